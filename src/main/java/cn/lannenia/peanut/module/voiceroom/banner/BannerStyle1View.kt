/*
 * Image-style banner that inflates banner_style1 and offers two detail slots, so detail entries
 * indexed from 2 up are skipped by bindBanner.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lannenia.peanut.R

import lib.app.core.databinding.BannerStyle1Binding

/**
 * 样式演示1图片形式
 */
class BannerStyle1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AStyleView(context, attrs, defStyleAttr) {

    private var binding: BannerStyle1Binding
    
    init {
        // Inflating with a null root discards the layout root's own layout params, so addView
        // gives the root FrameLayout's default match_parent params. Every getter below reads the
        // binding, which has to be assigned here before bindBanner runs.
        val view = inflate(context, R.layout.banner_style1,null)
        binding = BannerStyle1Binding.bind(view)
        addView(binding.root)
    }

    override val contentBgIv: ImageView
        get() = binding.contentBgIv

    override val foldView: View
        get() = binding.foldView

    /**
     * Only indices 0 and 1 map to views, and every other index yields null.
     */
    override fun getIndexedView(index: Int): View? {
        return when (index) {
            0 -> binding.firstDetailView
            1 -> binding.secondDetailView
            else -> null
        }
    }

    override val titleBgIv: ImageView
        get() = binding.titleBgIv
    override val titleView: TextView
        get() = binding.titleTv

}
