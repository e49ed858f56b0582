/*
 * Lists room-setting entries, loading each entry's image URL into the icon view and writing its
 * title underneath.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.widget.ImageView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import lib.app.core.module.voiceroom.setting.VoiceRoomSetItem

class LantaRenSetAdapter(data: List<VoiceRoomSetItem>) :
    BaseQuickAdapter<VoiceRoomSetItem, DefaultViewHolder>(R.layout.item_voice_room_set, data) {
    override fun convert(helper: DefaultViewHolder, item: VoiceRoomSetItem) {
        val imageView = helper.getView<ImageView>(R.id.iv_item_room_set)
        // mContext is the adapter's context, supplied by BaseQuickAdapter once the adapter is
        // attached to a RecyclerView.
        ImageLoader.getInstance().loadImage(mContext, imageView, item.imageUrl)
        helper.setText(R.id.tv_item_room_set, item.title)
    }
}
