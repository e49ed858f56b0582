/*
 * Shows one of three user lists for a voice room, chosen by the type argument: "manager",
 * "blacklist" or "online". The manager and blacklist lists page through
 * RoomEnterRequest.fetchUsers using the base class's page number. The online list keeps its own
 * page counters and chains two LantaRenManager sources, the normal list and then the guest list,
 * switching between them with useAlternatePaging. Clicks on a row's settings icon trigger per-type
 * actions and update the adapter in place. All arguments are read with !! in onViewCreated, so
 * they must be set first.
 */
package app.lantaren.join

import android.os.Bundle
import android.view.View
import app.ui.common.StateView
import app.base.mvp.BaseListFragment2
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.dialog.DefaultDialogListener
import app.dialog.SeatMenuDialog
import app.dialog.SimpleDialog
import app.im.nim.callback.RequestCallbackAdapter
import deeplink.route.RouteNavigator
import app.ui.util.showToast
import app.core.main.widget.EmptyErrorView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenOnlineUserWrapper
import cn.lannenia.peanut.message.lantaren.LantaRenActivity
import cn.lannenia.peanut.message.lantaren.LantaRenUserListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceSeatWaitListFragment : BaseListFragment2<VoiceSeatWaitUser, DefaultViewHolder>() {
    /**
     * Live record id from the arguments; passed to fetchUsers and removeBlacklisted.
     */
    private var recordId: Long = 0
        set(value) {
            field = value
        }
    var roomId: Long = 0
        private set

    var chatId: Long = 0
        private set

    private var type: String = ""
        set(value) {
            field = value
        }

    private var showSetting = false
        set(value) {
            field = value
        }

    /**
     * False while the online list pages through fetchNormalList, and true once a normal page comes
     * back with fewer than 20 users, so later loads read fetchGuestList; onDestroyView and onRetry
     * set it back to false.
     */
    var useAlternatePaging = false
        set(value) {
            field = value
        }

    /**
     * Page counters for the two online sources, separate from the base class's page; both start at
     * 1.
     */
    private var onlinePage = 1
        set(value) {
            field = value
        }

    private var waitPage = 1
        set(value) {
            field = value
        }

    /**
     * Created on first use with activity!!, so it may only be touched while the fragment is
     * attached.
     */
    private val presenter by lazy { RoomEnterRequest(activity!!) }

    // Named apart from BaseListFragment2's own adapter field, which a property named adapter would
    // leave in its place (null until createAdapter has run).
    private val userListAdapter: LantaRenUserListAdapter by lazy { LantaRenUserListAdapter() }

    override fun createAdapter(): BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder> = userListAdapter

    override fun createStateView(): StateView = EmptyErrorView(requireContext(), getString(R.string.seat_empty_user), R.drawable.ic_empty_default)

    /**
     * Advances only the counter of the source that is active before the base load runs. For
     * example, after a short normal page has set useAlternatePaging, the next load-more moves
     * waitPage from 1 to 2.
     */
    override fun onLoadMore() {
        if (!useAlternatePaging) {
            onlinePage++
        } else {
            waitPage++
        }
        super.onLoadMore()
    }

    /**
     * Resets paging so a recreated view starts again from page 1 of the normal list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onlinePage = 1
        waitPage = 1
        useAlternatePaging = false
    }

    /**
     * The reset must happen before super.onRetry so the reload it triggers reads page 1 of the
     * normal list.
     */
    override fun onRetry() {
        onlinePage = 1
        waitPage = 1
        useAlternatePaging = false
        super.onRetry()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, c: Int) {
        super.onItemChildClick(adapter, view, c)
        // c is the adapter position; a null data list ends the click with no action.
        val user = data?.get(c) ?: return
        when (view?.id) {
            R.id.iv_manager_set -> when (type) {
                "online" -> {
                    val seatMenuDialog = SeatMenuDialog()
                    seatMenuDialog.addMenuItem("邀请上麦", object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // accid!! throws if the row has no accid; the completion callback is
                            // empty.
                            LantaRenManager.getInstance().inviteSeat(user.accid!!) {

                            }
                        }
                    })
                    seatMenuDialog.addMenuItem("踢出房间", object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            val dialog = SimpleDialog(activity!!)
                            dialog.setTitleText("是否将该用户踢出房间")
                            dialog.setMessageText("拉黑后，该用户将无法进入当前直播间，可到房管设置-黑名单移除该用户")
                            dialog.setConfirmText("踢出并拉黑")
                            dialog.setCancelText("踢出10分钟")
                            dialog.setListener(object : DefaultDialogListener(){
                                // Cancel passes false as the last argument of requestMessageExt
                                // and confirm passes true; only this path also calls the super
                                // handler.
                                override fun onCancel() {
                                    super.onCancel()
                                    LantaRenManager.getInstance().requestMessageExt(
                                        roomId,
                                        chatId,
                                        null,
                                        user.uid,
                                        user.accid,
                                        false)
                                }

                                override fun onConfirmed() {
                                    LantaRenManager.getInstance().requestMessageExt(
                                        roomId,
                                        chatId,
                                        null,
                                        user.uid,
                                        user.accid,
                                        true)
                                }



                            })
                            dialog.setShowClose(true)
                            dialog.show()
                        }

                    })
                    // The add-manager item appears only when getCombineInfo returns non-null and
                    // isAnchor() is true.
                    val combineInfo = LantaRenManager.getInstance().getCombineInfo()
                    if (combineInfo?.isAnchor() == true) {
                        seatMenuDialog.addMenuItem("添加房管", object : View.OnClickListener{
                            override fun onClick(p0: View?) {
                                LantaRenManager.getInstance().updateManager(mContext, true, roomId, user.uid) {
                                    showToast(R.string.managers_added)
                                }
                            }
                        })
                    }
                    seatMenuDialog.setCancelItem("取消", object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            seatMenuDialog.dismiss()
                        }
                    })
                    // Anchors the menu on the fragment's root view with every item added above, in
                    // insertion order.
                    seatMenuDialog.show(requireView(), seatMenuDialog.menuItems)
                }

                "manager" -> LantaRenManager.getInstance().updateManager(mContext, false, roomId, user.uid) {
                    // Removes the row currently holding this user.
                    mAdapter.data.indexOf(user).takeIf { it >= 0 }?.let { mAdapter.remove(it) }
                }

                "blacklist" -> LantaRenManager.getInstance().removeBlacklisted(roomId, recordId, user.uid) {
                    // Looks the user up again instead of reusing c, because earlier removals
                    // during the request may have shifted rows; an index of -1 means the row is
                    // already gone, and nothing is removed.
                    mAdapter.data.indexOf(user).takeIf { it >= 0 }?.let { mAdapter.remove(it) }
                }
            }

            // Tapping the avatar opens the profile for every list type.
            R.id.emcee_avatar -> RouteNavigator.openUserInfo(user.uid)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i1: Int) {
        super.onItemClick(adapter, view, i1)
        // The as? cast skips items of any other type, and blacklist rows never open the user card.
        val user = adapter.getItem(i1) as? VoiceSeatWaitUser
        if (user != null && type != "blacklist") {
            (activity as? LantaRenActivity)?.showUserCard(user.uid)
        }
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Missing numeric arguments fall back to 0, but a missing "type" throws.
        recordId = arguments!!.getLong("recordId", 0)
        roomId = arguments!!.getLong("roomId", 0)
        chatId = arguments!!.getLong("chatId", 0)
        type = arguments!!.getString("type")!!
        // The adapter learns type and showSetting before reload() so the first rows render in the
        // right mode.
        userListAdapter.setType(type)
        showSetting = arguments!!.getBoolean("showSetting")
        userListAdapter.setShowSetting(showSetting)
        reload()
        userListAdapter.setOnItemChildClickListener(this)
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // The fourth fetchUsers argument is 1 for managers and 0 for the blacklist, and has_next
        // decides whether more pages load. The online list instead uses whichever source
        // useAlternatePaging selects.
        when (type) {
            "manager" -> presenter.fetchUsers(page, recordId, roomId,
                    1, object : ResultCallback<LantaRenOnlineUserWrapper>() {
                override fun onSuccess(content: LantaRenOnlineUserWrapper) {
                    super.onSuccess(content)
                    updateData(content.content, isLoadMore, content.has_next)
                }

                override fun onFailure(error: ApiError) {
                    super.onFailure(error)
                    onLoadFailed()
                }
            })

            "blacklist" -> presenter.fetchUsers(page, recordId, roomId, 0,
                    object : ResultCallback<LantaRenOnlineUserWrapper>() {
                        override fun onSuccess(content: LantaRenOnlineUserWrapper) {
                            super.onSuccess(content)
                            updateData(content.content, isLoadMore, content.has_next)
                        }

                        override fun onFailure(error: ApiError) {
                            super.onFailure(error)
                            onLoadFailed()
                        }
                    })

            "online" -> if (!useAlternatePaging) loadOnlineList(isLoadMore) else loadWaitList()
        }
    }

    /**
     * A null or empty guest page is treated as a failure. Results are always appended, since
     * isLoadMore is passed as true, and exactly 20 users means more may follow.
     */
    private fun loadWaitList() {
        LantaRenManager.getInstance().fetchGuestList(waitPage, object : RequestCallbackAdapter<List<VoiceSeatWaitUser>>() {
            override fun onSuccess(data: List<VoiceSeatWaitUser>?) {
                if (data.isNullOrEmpty()) {
                    onLoadFailed()
                } else {
                    updateData(data, true, data.size == 20)
                }
            }
        })
    }

    // Pages through the normal list first and switches to the guest list once a page comes back short
    private fun loadOnlineList(isLoadMore: Boolean) {
        // With 20 users the page is shown with more to come, and the flag stays false. With, say,
        // 12 users the page is shown with no more to come, the flag flips, and guest page waitPage
        // is fetched and appended at once. A null result fails, but an empty list counts as short
        // and switches sources.
        LantaRenManager.getInstance().fetchNormalList(onlinePage, object : RequestCallbackAdapter<List<VoiceSeatWaitUser>>() {
            override fun onSuccess(data: List<VoiceSeatWaitUser>?) {
                if (data != null) {
                    updateData(data, isLoadMore, data.size == 20)
                    if (data.size < 20) {
                        useAlternatePaging = true
                        loadWaitList()
                    } else {
                        useAlternatePaging = false
                    }
                } else {
                    onLoadFailed()
                }
            }
        })

    }
}
