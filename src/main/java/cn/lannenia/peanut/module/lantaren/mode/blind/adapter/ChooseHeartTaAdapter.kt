/*
 * Binds a list of seats for a choose-a-heart step: each row shows the seat's avatar, index and
 * nickname, and the current account's own seat is dimmed. A partial update carrying the seat
 * payload refreshes only the selecting marker from the seat's select flag, without rebinding the
 * rest of the row.
 */
package cn.lannenia.peanut.module.lantaren.mode.blind.adapter

import android.text.TextUtils
import android.widget.TextView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import app.core.main.account.AccountManager
import lib.app.main.util.ResUtil

class ChooseHeartTaAdapter(lantaRenSeatList: ArrayList<LantaRenSeat>) :
    BaseQuickAdapter<LantaRenSeat, DefaultViewHolder>(
        R.layout.layout_rv_item_choose_heart_ta,
        lantaRenSeatList
    ) {
    override fun convert(helper: DefaultViewHolder, item: LantaRenSeat?) {
        item?.let {
            helper.getView<RoundedImageView>(R.id.riv_seat_head).let { view ->
                ImageLoader.getInstance().displayImage(view.context, view, it.user?.avatar, ResUtil.avatarOptions())
            }
            // Occupied seats are selected when the user's sex is 1; empty seats fall back to the
            // index, so seat 5 is selected and seat 3 is not.
            helper.getView<TextView>(R.id.tv_index).let { textView ->
                textView.isSelected = it.user?.let { data ->
                    data.sex == 1
                } ?: run {
                    it.index > 4
                }
                textView.text = it.index.toString()
            }
            // An empty or missing nickname shows the idle placeholder string instead.
            helper.setText(
                R.id.tv_user_nick,
                if (TextUtils.isEmpty(it.user?.nick)) ResUtil.getString(R.string.text_idle_nick)
                else it.user?.nick
            )
            val uid = AccountManager.getUid()
            // Alpha is reset to full first because a recycled holder may still carry the dimmed
            // value from another seat.
            helper.setAlpha(R.id.riv_seat_head, 1f)
            helper.setAlpha(R.id.tv_index, 1f)
            helper.setAlpha(R.id.tv_user_nick, 1f)
            // Dims only when the seat has a user whose uid equals the logged-in account's uid.
            it.user?.uid?.let { seatUid ->
                if (uid == seatUid) {
                    dimSeatView(R.id.riv_seat_head, helper)
                    dimSeatView(R.id.tv_index, helper)
                    dimSeatView(R.id.tv_user_nick, helper)
                }
            }
        }
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: LantaRenSeat?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // Payloads other than the seat string are ignored, and a null item hides the marker.
        payloads.forEach {
            when (it) {
                "PAYLOAD_CHOOSE_HEART_SEAT" -> {
                    helper.setVisible(R.id.iv_selecting, item?.select == true)
                }
            }
        }
    }

    /**
     * Applies a fixed 0.3 alpha to the given view in the holder.
     */
    fun dimSeatView(viewId: Int, helper: DefaultViewHolder) {
        helper.setAlpha(viewId, 0.3f)
    }
}
