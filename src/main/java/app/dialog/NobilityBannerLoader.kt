/*
 * Supplies banner pages for the nobility dialog: each page is a 9dp-rounded, center-cropped image
 * view, and each path, which must be a String or the cast throws, is loaded through ImageLoader.
 */
package app.dialog

import android.content.Context
import android.widget.ImageView
import cn.lannenia.peanut.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import shared.media.image.ImageLoader
import app.ui.loader.BannerImageLoader
import common.DensityUtil

class NobilityBannerLoader : BannerImageLoader<NetImageView> {

    override fun createImageView(context: Context): RoundedImageView {
        return RoundedImageView(context).apply {
            setRadius(DensityUtil.dip2px(context, 9f))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun displayImage(context: Context, path: Any, multiple: Boolean, imageView: NetImageView) {
        (path as String).let {
            // An empty path shows a placeholder drawable instead of loading anything.
            if (it.isNotEmpty()) {
                ImageLoader.getInstance().loadImage(context, imageView, it)
            } else imageView.setImageResource(R.drawable.shape_empty_ring_bt_bg)
        }
    }
}
