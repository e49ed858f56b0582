/*
 * Base class for the room banner views, each of which inflates its own layout and exposes named
 * child views through abstract members. bindBanner fills those views: two background images from a
 * BannerBean, plus a title and indexed detail entries from a DynamicBannerBean. As an Observer,
 * the view hides or shows its fold view when an Observable it is registered with broadcasts a
 * Boolean.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.peanut.bean.BannerBean

import shared.media.image.ImageLoader
import lib.app.main.util.ResUtil

import java.util.Observable
import java.util.Observer

/**
 * 直播间背景图样父view
 * 不同样式的子view实现此view方便统一管理
 */
abstract class AStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Observer {


    companion object {

        /**
         * A null style or any unrecognised style produces BannerStyle1View.
         */
        fun createStyleView(context: Context, style: String?): AStyleView {
            return when (style) {
                "STYLE2" -> BannerStyle2View(context)
                "STYLE3" -> BannerStyle3View(context)
                else -> BannerStyle1View(context)
            }
        }
    }

    abstract val titleBgIv: ImageView

    /**
     * Returns the child view for a detail slot, or null when the style has no such slot.
     */
    abstract fun getIndexedView(index: Int): View?

    abstract val contentBgIv: ImageView

    abstract val titleView: TextView

    abstract val foldView: View?


    fun bindBanner(bannerBean: BannerBean?, dynamicBannerBean: DynamicBannerBean?) {
        // A null bannerBean leaves both background images as they were.
        bannerBean?.let {
            ImageLoader.getInstance().loadImageWithOptions(context, titleBgIv, it.fold_image, ResUtil.defaultImageOptions())
            ImageLoader.getInstance().loadImageWithOptions(context, contentBgIv, it.urlPath, ResUtil.defaultImageOptions())
        }
        //标题
        dynamicBannerBean?.title?.apply {
            bindTitleText(title, color, titleView)
        }
        //指定index
        dynamicBannerBean?.detail?.forEach {
            // A detail with no index goes to slot 0. The entry is skipped when the slot is missing
            // or when its view is neither a TextView nor a ProgressBar.
            val view = getIndexedView(it.index ?: 0)
            when (view) {
                is TextView -> {
                    bindTitleText(it.content, it.color, view)
                }
                is ProgressBar -> {
                    bindProgress(it.cv, it.tv, view)
                }
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        when (arg) {
            is Boolean -> {
                foldView?.apply {
                    // An argument of true sets the fold view to GONE and false makes it VISIBLE.
                    // An argument that is not a Boolean is ignored.
                    val visible = if (arg) View.GONE else View.VISIBLE
                    visibility = visible
                }
            }
        }
    }

    fun bindTitleText(text: String?, color: String?, tv: TextView?) {
        tv?.apply {
            this.text = text
            // A null or empty color keeps the TextView's current color, while the text is set even
            // when it is null.
            if (!color.isNullOrEmpty()) {
                setTextColor(ResUtil.parseColor(color))
            }
        }
    }

    /**
     * With no total (tv null) the bar is left untouched. If cv is null and tv is 100, the bar gets
     * max 100 and progress 0. max is set first because ProgressBar clamps progress to the current
     * max.
     */
    fun bindProgress(cv: Int?, tv: Int?, view: ProgressBar) {
        if (tv != null) {
            val progress = cv ?: 0
            view.max = tv
            view.progress = progress
        }
    }
}
