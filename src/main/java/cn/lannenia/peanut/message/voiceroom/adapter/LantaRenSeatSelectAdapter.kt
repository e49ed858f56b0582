/*
 * Lets the user pick seats from a list. Each row shows an avatar or an empty-seat icon, a label
 * from getSeatLabel, and a select mark driven by the seat's select flag. A full bind sets
 * everything, while a partial update with the REFRESH_SELECT payload only re-applies the select
 * mark. Callers changing select can therefore notify with that payload and avoid reloading
 * avatars. Taps on the avatar and the empty-seat icon go to the child click listener.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.annotation.SuppressLint
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 语聊房麦位选择
 */
class LantaRenSeatSelectAdapter(list: ArrayList<LantaRenSeat>) :
        BaseQuickAdapter<LantaRenSeat, DefaultViewHolder>(R.layout.item_voice_room_seat_select, list) {

    companion object {
        private const val MASTER: String = "主持"
        private const val SEAT_NUMBER: String = "号麦位"
    }

    @SuppressLint("SetTextI18n")
    override fun convertPayloads(helper: DefaultViewHolder, item: LantaRenSeat?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // Payloads other than REFRESH_SELECT are ignored, and a null item leaves the mark as it
        // was.
        for (p in payloads) {
            when (p) {
                "REFRESH_SELECT" -> {
                    if (item != null) {
                        // setGone's flag means visible: true shows iv_select and false sets it
                        // GONE.
                        if (item.select) {
                            helper.setGone(R.id.iv_select, true)
                        } else {
                            helper.setGone(R.id.iv_select, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Index 0 gets MASTER, a positive index gets the number followed by SEAT_NUMBER (3 gives "3"
     * plus SEAT_NUMBER), and a negative index gets an empty label.
     */
    fun getSeatLabel(index: Int): String {
        if (index < 0) {
            return ""
        } else if (index == 0) {
            return MASTER
        } else {
            return index.toString() + SEAT_NUMBER
        }
    }

    override fun convert(viewHolder: DefaultViewHolder, seat: LantaRenSeat) {
        val user = seat.user
        val avatar = viewHolder.getView<AvatarView>(R.id.iv_avatar)
        // An occupied seat shows the avatar and sets iv_prohibited_speaking GONE. An empty seat
        // makes the avatar INVISIBLE, so it keeps its space, and reuses iv_prohibited_speaking to
        // show icon_seat_empty.
        if (seat.isOn) {
            viewHolder.setVisible(R.id.iv_avatar, true)
                    .setVisible(R.id.iv_seat_frame,false)
                    .setText(R.id.tv_nick_name, getSeatLabel(seat.index))
                    .setGone(R.id.iv_prohibited_speaking,false)
            // A missing user or missing avatar fields fall back to empty strings.
            avatar.loadAvatar(user?.avatar ?: "", user?.avatar_dress ?: "")
        } else {
            viewHolder.setVisible(R.id.iv_avatar, false)
                    .setVisible(R.id.iv_seat_frame,false)
                    .setText(R.id.tv_nick_name, getSeatLabel(seat.index))
                    .setVisible(R.id.iv_prohibited_speaking, true)
                    .setImageResource(R.id.iv_prohibited_speaking, R.drawable.icon_seat_empty)
        }
        if (seat.select) {
            viewHolder.setGone(R.id.iv_select, true)
        } else {
            viewHolder.setGone(R.id.iv_select, false)
        }
        // Both ids are registered on every bind, though only one of the two views is shown in each
        // state.
        viewHolder.addOnClickListener(R.id.iv_prohibited_speaking, R.id.iv_avatar)
    }
}
