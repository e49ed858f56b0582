/*
 * Fetches one turtle game card for a room through PlaygroundModel and routes it to TurtleListView.
 * The card goes to showTurtle, and network failures, empty data and server errors all end in
 * showRequestError.
 */
package app.playground.presenter

import app.core.base.contract.presenter.BasePresenter
import app.net.ApiSubscriber
import app.playground.model.PlaygroundModel
import app.seaturtle.preview.contract.TurtleListView
import cn.lannenia.peanut.bean.TurtleBean

class TurtleGamePresenter(private val mView: TurtleListView) : BasePresenter {

    private val mModel: PlaygroundModel = PlaygroundModel()

    /**
     * Disposes every request this presenter started that has not finished.
     */
    override fun clear() {
        mModel.clear()
    }

    fun getTurtleGameDetails(roomId: Long, gameId: Long) {
        // gameId is only sent as a query parameter, while roomId also selects the path.
        mModel.loadTurtleGameDetails(
            roomId,
            gameId,
            object : ApiSubscriber<TurtleBean>() {
                override fun onSuccess(data: TurtleBean?) {
                    mView.showTurtle(data)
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
