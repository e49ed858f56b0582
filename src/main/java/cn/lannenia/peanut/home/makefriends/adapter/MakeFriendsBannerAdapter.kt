/*
 * Binds banner beans to SVGAImageView items. It plays URLs ending in svga as animations through
 * the SVGA parser and loads other image URLs with ImageLoader2. convert picks the loader per bean.
 * onBindViewHolder runs the base bind, then sizes each item's container from the total banner
 * count.
 */
package cn.lannenia.peanut.home.makefriends.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import common.DensityUtil
import app.image.ImageLoader2
import app.ui.util.dpToPx
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.BannersBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.net.URL

class MakeFriendsBannerAdapter(data: List<BannersBean>) :
    BaseQuickAdapter<BannersBean, BaseViewHolder>(R.layout.item_make_friends_banner, data) {

    override fun convert(helper: BaseViewHolder, bean: BannersBean?) {
        if (bean == null) return
        helper.getView<SVGAImageView>(R.id.img_banner)?.let { imageView ->
            val imageUrl = bean.image_url
            if (imageUrl != null) {
                // The check is only on the URL suffix. A null image_url leaves the view unchanged.
                if (imageUrl.endsWith("svga")) {
                    loadSvgaFromUrl(imageView, imageUrl)
                } else {
                    ImageLoader2.getInstance().load(imageView.context, imageView, imageUrl)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val rootContainer = holder.getView<ConstraintLayout>(R.id.container)
        // Example: if dpToPx(15) is 45 and dpToPx(12) is 36 on a 1080 px screen, the width is
        // (1080 - 90 - 72) / 3.15 ≈ 291 px, so just over three items fit across. The params object
        // is changed in place.
        val params = rootContainer.layoutParams
        // with more than three banners each item takes a fixed share of the screen width
        params.width = if (data.isNotEmpty() && data.size > 3) {
            ((DensityUtil.getScreenWidth(mContext) - dpToPx(15) * 2 - dpToPx(12) * 2) / 3.15f).toInt()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Returns whatever decodeFromURL returns; convert ignores it. SvgaCallback sets and starts the
     * animation once decoding completes.
     */
    fun loadSvgaFromUrl(view: SVGAImageView, url: String): (() -> Unit)? {
        return SVGAParser.shareParser().decodeFromURL(URL(url), SvgaCallback(view))
    }
}
