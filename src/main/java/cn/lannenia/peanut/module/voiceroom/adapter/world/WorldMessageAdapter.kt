/*
 * Shows world chat messages as rows with the sender's avatar, an icon for the room type, the
 * nickname and the message text. Taps on the avatar and on the enter-room control go to the
 * adapter's item-child click listener.
 */
package cn.lannenia.peanut.module.voiceroom.adapter.world

import android.text.TextUtils

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import shared.media.image.ImageLoader

class WorldMessageAdapter(data: List<IMessageWrapper>) :
    BaseQuickAdapter<IMessageWrapper, BaseViewHolder>(R.layout.item_world_message, data) {

    override fun convert(helper: BaseViewHolder, wrapper: IMessageWrapper?) {
        // A null wrapper binds nothing, so the row keeps whatever it showed before.
        wrapper?.let {
            val imageView: RoundedImageView = helper.getView(R.id.iv_world_user_avatar)
            ImageLoader.getInstance().loadImage(imageView.context, imageView, it.avatar)
            // Items must be ChatRoomMessageWrapper instances, because the as cast throws
            // ClassCastException for any other IMessageWrapper.
            val message = it as ChatRoomMessageWrapper
            val roomType = message.worldRoomType
            if (!TextUtils.isEmpty(roomType)) {
                helper.setImageResource(R.id.iv_world_room_type, getRoomTypeIcon(roomType))
            } else {
                // The icon is cleared when the room type is null or empty, so a recycled row does
                // not show a stale one.
                helper.setImageDrawable(R.id.iv_world_room_type, null)
            }
            helper.setText(R.id.tv_world_user_nickname, message.nickName.toString())
            helper.setText(R.id.tv_world_message, message.message)

            helper.addOnClickListener(R.id.tv_world_enter_room, R.id.iv_world_user_avatar)
        }
    }

    /**
     * Any type not listed, including an unknown one, falls back to the same icon as "GODDESS".
     */
    fun getRoomTypeIcon(roomType: String): Int {
        return when (roomType) {
            "MALEGOD" -> R.drawable.ic_room_male
            "FUN" -> R.drawable.ic_room_fun
            "RADIO" -> R.drawable.ic_room_audio_big
            "GODDESS" -> R.drawable.ic_room_female
            "MUSIC" -> R.drawable.ic_room_singing
            "EXTENSION" -> R.drawable.ic_room_group
            "BLIND_DATE" -> R.drawable.ic_room_couple
            else -> R.drawable.ic_room_female
        }
    }
}
