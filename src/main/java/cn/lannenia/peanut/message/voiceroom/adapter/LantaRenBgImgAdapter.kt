/*
 * Shows each background image with an optional tag badge loaded from the tag URL. The badge view
 * is made visible or GONE on every bind, so a recycled row never keeps an earlier item's badge.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.view.View
import app.image.ImageLoader2
import app.ui.util.createEmptyOptions
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenBgImg
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LantaRenBgImgAdapter : BaseQuickAdapter<LantaRenBgImg, BaseViewHolder>(R.layout.item_voice_room_bg_img) {

    override fun convert(helper: BaseViewHolder, img: LantaRenBgImg?) {
        val ivCover: NetImageView = helper.getView(R.id.iv_cover)
        val ivTag: NetImageView = helper.getView(R.id.iv_tag)
        img?.let {
            ImageLoader2.getInstance().load(mContext, ivCover, it.voice_room_bg_url)
            // A null or blank tag counts as no badge.
            if (img.tag.isNullOrBlank()) {
                ivTag.visibility = View.GONE
            } else {
                ivTag.visibility = View.VISIBLE
                ImageLoader2.getInstance().loadImage(mContext,ivTag,img.tag,createEmptyOptions())
            }
        }
    }
}
