/*
 * Shows the viewed user's gift suits as a spaced list and lets a viewer who is not that user send
 * one gift from a suit after confirming a dialog. The list first comes from the "gift_suit"
 * argument set by the parent; when that list is empty the fragment shows its failed state, and
 * retrying reloads the gift wall for "uid" from the network. A successful send raises the gift's
 * received count, recounts the suit's tip, refreshes that row and posts a GiftSentEvent tagged
 * with this class. Matching events from other sources update the same counters here, and EventBus
 * registration spans onViewCreated to onDestroyView.
 */
package app.contract

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfigure
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.base.mvp.BaseListFragment2
import app.base.request.RequestHelper
import app.dialog.ConfirmDialog
import app.dialog.InsufficientBalanceDialog
import app.dialog.NoopDialogListener
import app.core.main.feature.gift.WalletGiftSender
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.common.track.EventTracker
import app.ui.common.StateView
import app.core.main.widget.EmptyErrorView
import app.core.main.account.UserSession
import common.DensityUtil
import app.core.common.JsonObjectBuilder
import app.core.common.toast.ToastUtil
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.bean.GiftGroupBean as GiftSuitBean
import cn.lannenia.peanut.bean.GiftWallBean
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.my.GiftSuitAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import event.GiftSentEvent
import com.fondesa.recyclerviewdivider.dividerBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftSuitFragment : BaseListFragment2<GiftSuitBean, BaseViewHolder>() {
    /**
     * Suit list read from arguments; it is replaced, not merged, each time initArguments runs.
     */
    private var giftSuits = arrayListOf<GiftSuitBean>()
    /**
     * Set in onAttach by casting the host, so the host must be an AppCompatActivity; tracking
     * calls made before onAttach would fail on this lateinit field.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Target user for both the gift-wall request and the send call; it is 0 when the argument is
     * missing.
     */
    private var uid: Long = 0
    /**
     * When true, tapping a gift does nothing, so the give dialog never opens on the user's own
     * wall.
     */
    private var isMyself = false

    override fun createAdapter(): BaseQuickAdapter<GiftSuitBean, BaseViewHolder> {
        // The adapter calls this with the tapped gift and its owning suit; the suit is kept so its
        // row can be found again after a send.
        return GiftSuitAdapter(mutableListOf(), object : ((GiftItemBean, GiftSuitBean) -> Unit) {
            override fun invoke(giftItem: GiftItemBean, giftSuit: GiftSuitBean) {
                if (!isMyself) {
                    val builder = JsonObjectBuilder.newInstance()
                    builder.put("gift_id", giftItem.id)
                    val subject = builder.build().toString()
                    // Logs the click with the gift id as a JSON subject before the dialog opens.
                    EventTracker.trackClick(activity, -104, 24, subject)

                    // One dialog covers both cases: with can_give it shows give_dialog_tip and a
                    // give button, otherwise it shows forbidden_give_tip (empty if null) with an
                    // acknowledge button, and can_give is also passed through as canGive.
                    ConfirmDialog.show(
                        childFragmentManager,
                        if (giftItem.can_give)
                            giftItem.give_dialog_tip
                        else
                            giftItem.forbidden_give_tip ?: "",
                        getString(if (giftItem.can_give) R.string.give else R.string.iknow),
                        giftItem.icon,
                        canGive = giftItem.can_give
                    ).setDialogListener(object : NoopDialogListener() {
                        override fun onCancel() {
                            super.onCancel()
                        }

                        // Only confirmation sends, using the gift and suit captured at tap time.
                        override fun onConfirmed() {
                            super.onConfirmed()
                            giveGift(giftItem, giftSuit)
                        }
                    })
                }
            }
        })
    }

    override fun createStateView(): StateView {
        return EmptyErrorView(context2, "暂无礼物套装", R.drawable.default_state_ic_no_data)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // context!! throws if the fragment is detached at this point; the divider is blank space
        // 20dp high between suits.
        val builder = context!!.dividerBuilder()
        builder.asSpace()
        builder.size(DensityUtil.dp2px(context2, 20f))
        return builder.build()
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so counter changes and row refreshes happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftSentEvent?) {
        // Events posted by this class are skipped because giveGift has already updated its own
        // item and row.
        if (event != null && event.source != GiftSuitFragment::class.java) {
            // A gift id can appear in several suits, and each match copies the sender's count and
            // recounts its suit; for example, the same id in suits 0 and 2 refreshes both rows.
            getData()?.forEachIndexed { index, giftSuit ->
                giftSuit.group_gifts?.forEach { giftItem ->
                    if (giftItem.id == event.gift.id) {
                        giftItem.receive_gift_num = event.gift.receive_gift_num
                        updateSuitTip(giftSuit, index)
                    }
                }
            }
        }
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity as AppCompatActivity
    }

    override fun markResumed() {
        super.markResumed()
        EventTracker.trackResume(activity, -254, 6)
    }

    override fun markPaused() {
        super.markPaused()
        EventTracker.trackPause(activity, -254, 6)
    }

    private fun initArguments() {
        // Missing arguments fall back to uid 0, not myself, and an empty list.
        uid = arguments?.getLong("uid") ?: 0
        isMyself = arguments?.getBoolean("is_myself") ?: false
        giftSuits = arguments?.getParcelableArrayList("gift_suit") ?: arrayListOf<GiftSuitBean>()
        // A non-empty list replaces the adapter data, while an empty one switches to the failed
        // state, from which onRetry fetches the list.
        if (giftSuits.size > 0) {
            updateData(giftSuits, isIncrement = false, isEmpty = false)
        } else {
            onLoadFailed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before data is set so that later gift events reach this fragment;
        // onDestroyView unregisters it to match.
        EventBus.getDefault().register(this)
        initArguments()
        reload()
    }

    private fun giveGift(giftItem: GiftItemBean, giftSuit: GiftSuitBean) {
        val callback = object : ResultCallback<WalletBean>() {
            override fun onSuccess(bean: WalletBean?) {
                ToastUtil.show(context2, "")
                // Checked before the increment: a count of 0 becomes 1 with isFirst true, while 2
                // becomes 3 with isFirst false.
                val isFirst = giftItem.receive_gift_num == 0
                giftItem.receive_gift_num++
                EventBus.getDefault().post(GiftSentEvent(giftItem, isFirst, this@GiftSuitFragment.javaClass))
                // The suit is looked up again in the adapter data; if the list was replaced since
                // the tap, indexOf returns -1 and the row update is skipped.
                val index = mAdapter.data.indexOf(giftSuit)
                if (index >= 0) {
                    updateSuitTip(giftSuit, index)
                }
                // The returned wallet's diamond value updates the session balance, and a null body
                // leaves the balance as it was.
                bean?.let { UserSession.updateDiamond(it.diamond) }
            }

            override fun onFailure(error: ApiError?) {
                if (error == null) {
                    ToastUtil.show(context2, "")
                } else {
                    // Error code 6600 shows the balance tip toast and opens
                    // InsufficientBalanceDialog through the parent fragment manager; any other
                    // error shows its message.
                    if (error.code == 6600) {
                        ToastUtil.show(R.string.balance_insufficient_tip)
                        DialogManager.show(
                            fragmentManager,
                            InsufficientBalanceDialog::class.java, null
                        )
                    } else {
                        ToastUtil.show(context2, error.message)
                    }
                }
            }

        }
        // The request is tied to this fragment, and its outcome is handled only by the callback
        // above.
        WalletGiftSender.sendGift(context2, this, 0, "CHAT", giftItem.id, 1, uid, 0, callback)
    }

    /**
     * Retry fetches the whole gift wall for uid but uses only its gift_groups, replacing the list;
     * a failure returns to the failed state.
     */
    override fun onRetry() {
        super.onRetry()
        val builder = RequestParamsBuilder()
        builder.put("target_uid", uid)
        val params = builder.build(context2)
        val request = ApiRequestBuilder.instance().get(
            ApiConfigure.GIFT_WALL,
            params,
            ClassTypeParser(
                GiftWallBean::class.java
            )
        )
        RequestHelper.request(this, request, object : ResultCallback<GiftWallBean>() {
            override fun onSuccess(giftWall: GiftWallBean) {
                super.onSuccess(giftWall)
                updateData(giftWall.gift_groups, isIncrement = false, isEmpty = false)
            }

            override fun onFailure(error: ApiError) {
                super.onFailure(error)
                onLoadFailed()
            }
        })
    }

    /**
     * Recounts a suit's tip and refreshes its row. A null amount_tip is left as is, though the row
     * still refreshes; a tip that matches the pattern becomes received/total, so 4 gifts with 2
     * having receive_gift_num above 0 give "2/4".
     */
    private fun updateSuitTip(giftSuit: GiftSuitBean, position: Int) {
        try {
            giftSuit.amount_tip?.let { amountTip ->
                if (amountTip.contains("".toRegex())) {
                    var count = giftSuit.group_gifts?.let {
                        it.filter { giftItem ->
                            giftItem.receive_gift_num > 0
                        }
                    }?.size
                    giftSuit.amount_tip = "${count}/${giftSuit.group_gifts?.size}"
                }
            }
            refreshItem(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
