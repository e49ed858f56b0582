/*
 * Loads contract-wall data from ContractRepository and turns it into the cell list the fragment
 * shows. Edits are sent to the repository, and on success the view is told to reload. Failures
 * only show a toast.
 */
package app.contract

import app.network.ApiCallback
import app.core.base.contract.presenter.BasePresenter
import app.dialog.ContractRepository
import app.network.ListCallback
import app.core.main.account.UserSession
import app.core.common.toast.ToastUtil
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.bean.ContractWalWrapper
import java.util.ArrayList

/**
 * 契约墙
 */
class ContractWallPresenter(val mView: ContractWallView) : BasePresenter {
    private val mContractModel = ContractRepository()

    fun getContractWallList(uid: Long) {
        mContractModel.getContractWall(uid, object : ListCallback<ContractWalWrapper?>() {
            override fun onStart() {

            }

            override fun onComplete() {
            }

            override fun onEmpty() {
            }

            override fun onCancel() {
            }

            override fun onFail(des: String, code: String) {
                ToastUtil.show(des)
            }

            // The list starts with the relations. On your own wall, one empty cell of type 1 is
            // added for each of empty_position slots, followed by a single unlock cell of type 2.
            // For example, 3 relations with empty_position 2 give 3 + 2 + 1 = 6 cells. An
            // empty_position of 0 or less adds no empty cells.
            override fun onSuccess(bean: ContractWalWrapper?) {
                bean?.let { contractWalWrapper ->
                    val arr = ArrayList<ContractInfoWrapper>()
                    arr.addAll(contractWalWrapper.relations)
                    if (uid == UserSession.getUid()) {
                        val start = 1
                        val end = contractWalWrapper.empty_position
                        if (start <= end) {
                            for (i in start..end) {
                                arr.add(ContractInfoWrapper(type = 1))
                            }
                        }
                        arr.add(ContractInfoWrapper(type = 2, unlock_position = contractWalWrapper.unlock_position))
                    }
                    mView.showContractWall(contractWalWrapper.unlock_position.toString(), arr)
                }

            }
        })
    }

    /**
     * The type is passed through unchanged to the repository. On success the presenter calls back
     * into the view to refetch the list.
     */
    fun editContract(id: Long, type: Int) {
        mContractModel.editContract(id, type, object : ApiCallback<Any?>() {
            override fun onFail(des: String, code: String) {
                ToastUtil.show(des)
            }

            override fun onSuccess(bean: Any?) {
                mView.loadContracts()
            }
        })
    }

    override fun clear() {}
}
