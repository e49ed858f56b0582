/*
 * Binds profile media items into photo cells that each have a remove button. Items without a
 * frame_url show neither view. Taps on ivRemove are reported through the adapter's child-click
 * listener.
 */
package cn.lannenia.peanut.my

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.MediaBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader
import app.image.ImageLoader2

internal class UserProfileMediaAdapter(avatars: List<MediaBean>?) : BaseQuickAdapter<MediaBean, DefaultViewHolder>(
    R.layout.item_avatar_upload, avatars
) {
    override fun convert(helper: DefaultViewHolder, item: MediaBean?) {
        // Both views are hidden first because recycled cells may still show a previous item, and
        // they are shown again only once a frame URL is loaded.
        helper.setGone(R.id.ivPhoto, false)
            .setGone(R.id.ivRemove, false)
        if (item != null && item.frame_url != null) {
            ImageLoader2.getInstance().loadImage(
                mContext, helper.getView<NetImageView>(R.id.ivPhoto), item.frame_url,
                ImageLoader.ImageLoadOptions(R.color.color_image_placeholder, R.color.color_image_placeholder)
            )
            helper.setVisible(R.id.ivPhoto, true)
                .setVisible(R.id.ivRemove, true)
            helper.addOnClickListener(R.id.ivRemove)
        }
    }
}
