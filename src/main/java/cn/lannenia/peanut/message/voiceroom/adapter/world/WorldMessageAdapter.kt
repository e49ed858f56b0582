/*
 * Renders world chat messages. Each row shows the sender avatar, an optional room-type tag, the
 * nickname and the message text, and it registers clicks on the join button and the avatar.
 * convert needs every item to be a ChatRoomMessageWrapper, and it maps that wrapper's
 * worldRoomType string to a tag drawable through getWorldRoomIcon.
 */
package cn.lannenia.peanut.message.voiceroom.adapter.world

import android.text.TextUtils
import shared.media.image.ImageLoader
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WorldMessageAdapter : BaseQuickAdapter<IMessageWrapper, BaseViewHolder> {
    constructor(data: List<IMessageWrapper>) : super(
        R.layout.item_world_message_wrapper,
        data
    )

    override fun convert(helper: BaseViewHolder, wrapper: IMessageWrapper?) {
        wrapper?.let { item ->
            helper.getView<RoundedImageView>(R.id.iv_voice_room_tag).apply {
                ImageLoader.instance().load(context, this, item.avatar)
            }

            // This cast smart-casts item for the rest of the block; any other IMessageWrapper type
            // throws ClassCastException here.
            item as ChatRoomMessageWrapper
            val worldRoomType = item.worldRoomType
            // The tag is hidden when worldRoomType is null or empty, and the icon is set only in
            // the other case, so the !! below never sees null.
            helper.setVisible(R.id.iv_world_tag, !TextUtils.isEmpty(worldRoomType))
            if (!TextUtils.isEmpty(worldRoomType)) {
                helper.setImageResource(R.id.iv_world_tag, getWorldRoomIcon(worldRoomType!!))
            }

            // Kotlin's toString() on a null nickName yields the text "null".
            helper.setText(R.id.tv_nick, item.nickName.toString())
            helper.setText(R.id.tv_char_content, item.getMessage())
            // Taps on both views are reported through the adapter's child-click listener, which
            // the caller sets.
            helper.addOnClickListener(R.id.tv_join_voice_room, R.id.iv_voice_room_tag)

        }
    }

    /**
     * Any unlisted type, such as "PARTY", falls back to the same female icon that "GODDESS" uses.
     */
    private fun getWorldRoomIcon(type: String): Int {
        return when (type) {
            "MUSIC" -> R.drawable.ic_world_music_logo
            "FUN" -> R.drawable.ic_world_fun_logo
            "EXTENSION" -> R.drawable.ic_world_expand_logo
            "MALEGOD" -> R.drawable.ic_world_male_logo
            "GODDESS" -> R.drawable.ic_world_female_logo
            "RADIO" -> R.drawable.ic_world_radio_logo
            else -> R.drawable.ic_world_female_logo
        }
    }

}
