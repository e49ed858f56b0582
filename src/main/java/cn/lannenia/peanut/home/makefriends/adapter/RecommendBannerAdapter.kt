package cn.lannenia.peanut.home.makefriends.adapter

import shared.media.image.ImageLoader
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.BannersBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * Each banner is drawn in one SVGAImageView, either as an SVGA animation or as a still image.
 * Items with a null imageUrl leave the view untouched.
 */
class RecommendBannerAdapter(data: MutableList<BannersBean>) :
    BaseQuickAdapter<BannersBean, BaseViewHolder>(R.layout.item_recommend_banner, data) {
    // Image URLs matching this marker are played as SVGA animations
    private val svgaMarker = "svga"
    override fun convert(helper: BaseViewHolder, item: BannersBean?) {
        item?.let { bean ->
            helper.getView<SVGAImageView?>(R.id.svga_imageView)?.let { svga ->
                bean.imageUrl?.let {
                    // Only URLs containing the marker are decoded as SVGA. Every other URL goes
                    // through the image loader.
                    if (it.contains(svgaMarker)) {
                        loadSvga(svga, it)
                    } else {
                        svga.setTag(R.id.svga_imageView, null)
                        ImageLoader.instance().loadImage(svga.context, svga, it)
                    }
                }
            }
        }
    }

    private fun loadSvga(view: SVGAImageView, url: String) =
        SVGAParser.shareParser().decodeFromURL(URL(url), SvgaCallback(view).also { view.setTag(R.id.svga_imageView, it) })

    class SvgaCallback(private val view: SVGAImageView) : SVGAParser.ParseCompletion {
        override fun onError() {

        }

        // Wraps the parsed entity in a drawable and starts playback on the view this callback was
        // built for, if the view has not been bound to another banner since.
        override fun onComplete(videoItem: SVGAVideoEntity) {
            if (view.getTag(R.id.svga_imageView) !== this) return
            val drawable = SVGADrawable(videoItem)
            view.setImageDrawable(drawable)
            view.startAnimation()
        }
    }
}
