/*
 * Binds voice-room seats into a selectable grid. convert draws the whole cell: the avatar or an
 * add icon, the seat label and the selection mark. convertPayloads lets a caller pass
 * REFRESH_SELECT as the payload of a notifyItemChanged call, so only the selection mark is redrawn
 * and the avatar is not reloaded. Taps on the avatar and on the add icon go to the adapter's
 * item-child click listener.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.annotation.SuppressLint

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenSeatSelectAdapter(list: ArrayList<LantaRenSeat>) :
    BaseQuickAdapter<LantaRenSeat, DefaultViewHolder>(R.layout.item_seat_select, list) {

    @SuppressLint("SetTextI18n")
    override fun convertPayloads(helper: DefaultViewHolder, item: LantaRenSeat?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        payloads.forEach {
            if (it == REFRESH_SELECT) {
                item?.let { seat ->
                    if (seat.select) {
                        helper.setGone(R.id.iv_select, true)
                    } else {
                        helper.setGone(R.id.iv_select, false)
                    }
                }
            }
        }
    }

    /**
     * The avatar and add-icon views swap roles depending on seat.isOn. The selection mark is shown
     * when seat.select is true and set to GONE otherwise. The label always comes from
     * formatSeatLabel.
     */
    override fun convert(viewHolder: DefaultViewHolder, seat: LantaRenSeat) {
        val userInfoBean = seat.user
        val avatarView = viewHolder.getView<AvatarView>(R.id.iv_voice_room_seat_select_header)

        if (seat.isOn) {
            viewHolder.setVisible(R.id.iv_voice_room_seat_select_header, true)
                .setVisible(R.id.tv_voice_room_seat_select_state, false)
                .setText(R.id.tv_voice_room_seat_select_index, formatSeatLabel(seat.index))
                .setGone(R.id.iv_voice_room_close_seat, false)
            // A seat with no user still gets showAvatar with empty strings.
            avatarView.showAvatar(userInfoBean?.avatar ?: "", userInfoBean?.avatar_dress ?: "")
        } else {
            viewHolder.setVisible(R.id.iv_voice_room_seat_select_header, false)
                .setVisible(R.id.tv_voice_room_seat_select_state, false)
                .setText(R.id.tv_voice_room_seat_select_index, formatSeatLabel(seat.index))
                .setVisible(R.id.iv_voice_room_close_seat, true)
                .setImageResource(R.id.iv_voice_room_close_seat, R.drawable.icon_voice_room_seat_add)
        }

        when (seat.select) {
            true -> {
                viewHolder.setGone(R.id.iv_select, true)
            }
            else -> {
                viewHolder.setGone(R.id.iv_select, false)
            }
        }

        // Both ids go to the adapter's item-child click listener, which can tell a tap on an
        // occupied seat from a tap on an empty one.
        viewHolder.addOnClickListener(R.id.iv_voice_room_close_seat, R.id.iv_voice_room_seat_select_header)
    }

    /**
     * Seat 0 maps to "主持" and a positive index n maps to "n号麦位", so 3 gives "3号麦位". A negative
     * index gives an empty label.
     */
    fun formatSeatLabel(position: Int): String {
        if (position < 0) {
            return ""
        }
        return if (position == 0) {
            "主持"
        } else {
            "$position号麦位"
        }
    }

    companion object {
        const val REFRESH_SELECT = "REFRESH_SELECT"
    }
}
