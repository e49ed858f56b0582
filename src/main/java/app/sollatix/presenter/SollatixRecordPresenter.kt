/*
 * Fetches and deletes conversation records through SollatixMessageModel and routes each outcome to
 * an AccostRecordView. Each call creates its own ListCallback, so results reach the view in the
 * order the requests finish.
 */
package app.sollatix.presenter

import app.core.base.contract.presenter.BasePresenter
import app.core.common.toast.ToastUtil
import app.sollatix.model.SollatixMessageModel
import app.core.main.my.accost.view.AccostRecordView
import app.network.ListCallback
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.BasePageBean

class SollatixRecordPresenter(val mView: AccostRecordView) : BasePresenter {

    /**
     * Each presenter owns a fresh model, and with it a separate API proxy and disposable set.
     */
    private val mISollatixMessageModel = SollatixMessageModel()

    override fun clear() {
    }

    fun getSollatixRecordList(
        uid: Long,
        page: Int,
        size: Int,
        recordType: String,
       isRefresh: Boolean
    ) {
        mISollatixMessageModel.fetchRecordList(
            uid,
            page,
            size,
            recordType,
            object : ListCallback<BasePageBean<SollatixRecordListBean>>() {
                // A failed load shows the server's message and also tells the view the load
                // failed; onNetError, onCancel and the other hooks do nothing here.
                override fun onFail(des: String, code: String) {
                    ToastUtil.show(des)
                    mView.showLoadFailed()
                }

                override fun onSuccess(bean: BasePageBean<SollatixRecordListBean>?) {
                    // bean may be null, and the view decides what to do then. isRefresh is passed
                    // back unchanged from the caller's argument.
                    mView.showRecords(bean,isRefresh)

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

    fun deleteSollatixRecordItem(
        uid: Long,
        targetUid:Long,
        recordType:String,
        deleteType:String
    ) {
        mISollatixMessageModel.deleteRecord(uid, targetUid, recordType,deleteType,object :
            ListCallback<Any>() {
            // A failed delete only shows a toast; the view is not told, so the list stays as it
            // was.
            override fun onFail(des: String?, code: String?) {
                ToastUtil.show(des)
            }

            override fun onSuccess(any: Any) {
                mView.onDeleteSuccess()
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



}
