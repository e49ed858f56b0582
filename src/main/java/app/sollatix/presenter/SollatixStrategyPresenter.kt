/*
 * Loads, saves and toggles strategies through SollatixMessageModel and hands the results to an
 * optional AccostStrategyView. Since the view may be null, every view call uses a safe call and is
 * skipped when no view is attached, while toasts still show. Failures on save and switch only show
 * a toast; only the list load also reports the error to the view.
 */
package app.sollatix.presenter

import app.core.base.contract.presenter.BasePresenter
import app.core.common.toast.ToastUtil
import app.sollatix.model.SollatixMessageModel
import app.core.main.my.accost.view.AccostStrategyView
import app.network.ListCallback
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import cn.lannenia.peanut.bean.PostSollatixBody

class SollatixStrategyPresenter(val mView: AccostStrategyView?) : BasePresenter {


    private val mISollatixMessageModel = SollatixMessageModel()


    fun getSollatixStrategyList(uid:Long) {
        mISollatixMessageModel.fetchStrategyList(uid, object : ListCallback<SollatixStrategyListBean>() {
            override fun onFail(des: String?, code: String?) {
                ToastUtil.show(des)
                mView?.showError(des)
            }

            override fun onSuccess(bean: SollatixStrategyListBean?) {
                mView?.showStrategyList(bean)
            }

            override fun onStart() {

            }

            override fun onComplete() {

            }

            override fun onNetError() {

            }

            override fun onCancel() {
            }

        })
    }

    /**
     * The model serializes the whole PostSollatixBody to JSON. On success, the strategy the server
     * returns is handed to the view.
     */
    fun postSollatixStrategy(postSollatixBody: PostSollatixBody){
        mISollatixMessageModel.postStrategy(postSollatixBody,object :ListCallback<SollatixStrategyBean>(){
            override fun onFail(des: String?, code: String?) {
                ToastUtil.show(des)
            }

            override fun onSuccess(bean: SollatixStrategyBean?) {
                mView?.showStrategy(bean)
            }

            override fun onStart() {
            }

            override fun onComplete() {
            }

            override fun onNetError() {
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * status is the value sent to the server. enabled is not sent and is only handed back with the
     * result, so the view learns which state it asked for.
     */
    fun postSollatixStrategySwitch(uid: Long, status: Int, strategyId: Int, enabled: Boolean) {
        mISollatixMessageModel.switchStrategy(uid, status,strategyId,object :ListCallback<Any>(){
            override fun onFail(des: String?, code: String?) {
                ToastUtil.show(des)
            }

            override fun onSuccess(bean: Any?) {
                mView?.showSwitchResult(bean,enabled)
            }

            override fun onStart() {
            }

            override fun onComplete() {
            }

            override fun onNetError() {
            }

            override fun onCancel() {
            }
        })
    }

    override fun clear() {
    }

}
