/*
 * Asks PlaygroundModel for one page of turtle cards and routes the outcome to SeaTurtleListView.
 * Data goes to showSeaTurtleList, and network failures, empty data and server errors all end in
 * showRequestError.
 */
package app.playground.presenter

import app.core.base.contract.presenter.BasePresenter
import app.net.ApiSubscriber
import app.playground.model.PlaygroundModel
import app.seaturtle.preview.contract.SeaTurtleListView
import cn.lannenia.peanut.bean.home.playground.SeaTurtleListBean

class TurtleCardListPresenter(private val mView: SeaTurtleListView) :
    BasePresenter {

    private val mModel: PlaygroundModel = PlaygroundModel()

    /**
     * Cancels this presenter's pending requests through the model's composite.
     */
    override fun clear() {
        mModel.clear()
    }

    /**
     * The default empty degree is dropped by the model, so the request carries no degree filter.
     */
    fun getTurtleGameCardList(page: Int, degree: String = "") {
        mModel.loadTurtleList(degree, page, object : ApiSubscriber<SeaTurtleListBean>() {
            override fun onSuccess(data: SeaTurtleListBean?) {
                mView.showSeaTurtleList(data)
            }

            override fun onNetError() {
                mView.showRequestError()
            }

            override fun onEmptyData() {
                mView.showRequestError()
            }

            override fun onError(code: String?, msg: String?) {
                mView.showRequestError(msg, code)
            }
        })
    }
}
