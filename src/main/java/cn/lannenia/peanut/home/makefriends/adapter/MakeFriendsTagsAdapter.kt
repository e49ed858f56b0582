/*
 * Binds tag beans to item_make_friends_tag rows. It sets tv_label's text to tag_name and picks the
 * background by comparing the tag's first_tab with the tab the adapter was created for.
 */
package cn.lannenia.peanut.home.makefriends.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MakeFriendsTagsAdapter(data: List<AccompanyTagVoListBean>, private val currentTab: String) :
    BaseQuickAdapter<AccompanyTagVoListBean, BaseViewHolder>(R.layout.item_make_friends_tag, data) {
    override fun convert(helper: BaseViewHolder, accompanyTagVoListBean: AccompanyTagVoListBean) {
        val tvContent = helper.getView<TextView>(R.id.tv_label)
        tvContent.text = accompanyTagVoListBean.tag_name
        // Example: with currentTab "A", a tag whose first_tab is "A" gets the blue-cyan gradient,
        // and one with "B" gets the gray one. getTagDrawable returns a nullable drawable, and null
        // clears the background.
        val background =
            if (accompanyTagVoListBean.first_tab == currentTab) getTagDrawable(tvContent.context, R.drawable.bg_blue_cyan_radius15_gradient)
            else getTagDrawable(tvContent.context, R.drawable.bg_gray_radius15_gradient)
        tvContent.background = background
    }

    fun getTagDrawable(context: Context, resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }
}
