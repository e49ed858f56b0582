/*
 * Third banner style, built on banner_style3, with the same view contract as AStyleView and four
 * detail slots indexed 0 to 3.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lannenia.peanut.R

import lib.app.core.databinding.BannerStyle3Binding

/**
 * 样式3
 */
class BannerStyle3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AStyleView(context, attrs, defStyleAttr) {

    private var binding: BannerStyle3Binding
    
    init {
        // Inflated without a parent and then added with addView, so the root takes FrameLayout's
        // default params. The binding must exist before any getter below is read.
        val view = inflate(context, R.layout.banner_style3,null)
        binding = BannerStyle3Binding.bind(view)
        addView(binding.root)
    }

    override val contentBgIv: ImageView
        get() = binding.contentBgIv

    override val foldView: View
        get() = binding.foldView

    /**
     * Slots 0 to 3 are available. Any other index returns null, and bindBanner drops that detail
     * entry.
     */
    override fun getIndexedView(index: Int): View? {
        return when (index) {
            0 -> binding.firstDetailView
            1 -> binding.secondDetailView
            2 -> binding.thirdDetailView
            3 -> binding.fourthDetailView
            else -> null
        }
    }

    override val titleView: TextView
        get() = binding.titleTv
    override val titleBgIv: ImageView
        get() = binding.titleBgIv


}
