/*
 * Shows one user's contract wall in a three-column grid and handles taps on its cells. The uid
 * from the fragment arguments drives every load. Both loadData and loadContracts ask
 * ContractWallPresenter for the whole list, which comes back through showContractWall and replaces
 * the adapter's contents. Tapping a contract on your own wall opens a bottom menu whose actions
 * call presenter.editContract, while on someone else's wall it opens that user's profile. Tapping
 * the unlock cell asks for confirmation, then unlocks a slot through ContractRepository and
 * reloads on success.
 */
package app.contract

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.mvp.PresenterListFragment
import app.dialog.ContractRepository
import app.dialog.ContractUpdateDialog
import app.dialog.DefaultDialogListener
import app.dialog.SimpleDialog
import event.RelationRefreshEvent
import app.network.ListCallback
import deeplink.route.RouteNavigator
import app.ui.util.createDividerDecoration
import app.core.main.account.UserSession
import app.util.ClickUtils
import app.core.common.toast.ToastUtil
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.module.user.profile.adapter.ContractWallAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 契约墙
 */
class ContractWallFragment : PresenterListFragment<ContractWallPresenter,
        ContractWallView, ContractInfoWrapper, BaseViewHolder>(), ContractWallView {

    /**
     * Whose wall is shown. It stays 0 when no "uid" argument was passed.
     */
    private var uid: Long = 0

    /**
     * The unlock count last received from the presenter. It is shown in the unlock confirmation
     * dialog.
     */
    private var unlockText = ""

    private val contractModel = ContractRepository()

    override fun getLayoutId(): Int {
        return R.layout.layout_arc_list
    }

    override fun getPresenterClass(): Class<ContractWallPresenter> {
        return ContractWallPresenter::class.java
    }

    override fun getViewClass(): Class<ContractWallView> {
        return ContractWallView::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        uid = bundle?.getLong("uid") ?: 0
        // The first load starts only after uid has been read from the arguments.
        reload()
    }

    /**
     * Paging flags are ignored, and each load fetches the whole wall again.
     */
    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        presenter.getContractWallList(uid)
    }

    override fun createAdapter(): BaseQuickAdapter<ContractInfoWrapper, BaseViewHolder> {
        return ContractWallAdapter(ArrayList())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(context!!, 12, true)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Item types come from the presenter: 0 is a contract, 1 is an empty slot, 2 is the unlock
        // cell. Type 1 has no branch, so taps on it do nothing.
        val item = getItemIgnoringHeader(position)
        when (item?.type) {
            0 -> {
                // Fast repeat taps are dropped so the menu opens only once.
                if (ClickUtils.isFastClick())
                    return
                item?.let { contract ->
                    val dialog = BottomDialog(mContext)
                    // The edit menu appears only when the wall belongs to the logged-in user.
                    if (uid == UserSession.getUid()) {
                        dialog.addItem(getString(if (contract.is_default == 0) R.string.contract_set_default else R.string.contract_cancel_default),
                                View.OnClickListener {
                                    // Edit codes sent to the server: 0 sets default and 2 cancels
                                    // it, 3 and 4 toggle is_hide, and 5 and 6 toggle
                                    // is_level_hide. Each label and code is chosen from the item's
                                    // current flag.
                                    presenter.editContract(contract.id, if (contract.is_default == 0) 0 else 2)
                                })
                        dialog.addItem(getString(if (contract.is_hide == 0) R.string.hide_level else R.string.show_level),
                                View.OnClickListener {
                                    presenter.editContract(contract.id, if (contract.is_hide == 0) 3 else 4)
                                })
                        dialog.addItem(getString(if (contract.is_level_hide == 0) R.string.hide_contract else R.string.show_contract),
                                View.OnClickListener {
                                    presenter.editContract(contract.id, if (contract.is_level_hide == 0) 5 else 6)
                                })

                        // Opens the partner's profile, the same action a visitor gets by tapping
                        // the cell.
                        dialog.addItem(getString(R.string.view_mine), UidClickListener(contract))

                        dialog.addItem(getString(R.string.register_agreement), View.OnClickListener {
                            // The update dialog calls reload when it finishes, so the wall
                            // reflects the change.
                            val updateDialog = ContractUpdateDialog(contract) { reload() }
                            updateDialog.show(activity!!.supportFragmentManager, updateDialog.tag)
                        })
                        dialog.show()
                    } else {
                        RouteNavigator.openUserInfo(contract.uid)
                    }
                }
            }
            2 -> {
                if (ClickUtils.isFastClick())
                    return
                val dialog = SimpleDialog(mContext).apply {
                    setTitleText(getString(R.string.unlock_contract))
                    setContentText(getString(R.string.can_unlock_contract, unlockText))
                    setShowCancel(true)
                    setCancelText(getString(R.string.cancel))
                    setConfirmText(getString(R.string.register))
                }
                dialog.setListener(object : DefaultDialogListener() {
                    override fun onConfirmed() {
                        // Unlocking always uses the logged-in uid, not the uid of the wall being
                        // viewed.
                        contractModel.unlockPosition(UserSession.getUid(), object : ListCallback<Any?>() {
                            override fun onFail(des: String, code: String) {
                                ToastUtil.show(des)
                            }

                            override fun onSuccess(t: Any?) {
                                // A successful unlock refetches the wall, which adds the new empty
                                // slot.
                                reload()
                            }

                            override fun onStart() {
                            }

                            override fun onComplete() {
                            }

                            override fun onCancel() {
                            }

                            override fun onEmpty() {
                            }

                        })
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * Passing false to updateData replaces the list rather than appending to it.
     */
    override fun showContractWall(unlock: String, contractWall: ArrayList<ContractInfoWrapper>) {
        unlockText = unlock
        updateData(contractWall, false)
    }

    /**
     * Called after a successful edit. It refetches the wall and posts RelationRefreshEvent so
     * other screens can refresh their relation data.
     */
    override fun loadContracts() {
        presenter.getContractWallList(uid)
        EventBus.getDefault().post(RelationRefreshEvent())
    }
}
