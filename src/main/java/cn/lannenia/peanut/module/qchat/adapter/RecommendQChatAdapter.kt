/*
 * Shows recommended planets on a background that cycles through three drawables by position, with
 * cover, name and introduction on top. Each bind also records a tracking event that carries the
 * planet's server_id.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import shared.media.image.ImageLoader
import app.common.JSONObjectBuilder
import app.common.track.EventTracker

/**
 * 推荐星球列表
 */
class RecommendQChatAdapter(list: MutableList<QChatStarInfoBean>) :
    BaseQuickAdapter<QChatStarInfoBean, BaseViewHolder>(R.layout.item_recommend_qchat_layout, list) {

    val backgroundResIds = listOf(
        R.drawable.expand_planet_first,
        R.drawable.expand_planet_second,
        R.drawable.expand_planet_third
    )

    override fun convert(helper: BaseViewHolder, item: QChatStarInfoBean) {
        // 按位置轮流使用背景
        val model = backgroundResIds.size
        // Position 0 uses the first drawable, 1 the second and 2 the third, and 3 starts over. For
        // example, position 4 gives 4 % 3 = 1, which picks the second drawable.
        helper.itemView.setBackgroundResource(backgroundResIds[helper.adapterPosition % model])
        val avatarView = helper.getView<ImageView>(R.id.cover_iv)
        // Each view is null-checked, so a layout missing one of these ids skips that field instead
        // of failing.
        if (avatarView != null) {
            ImageLoader.getInstance().displayImage(mContext, avatarView, item.cover)
        }
        val titleView = helper.getView<TextView>(R.id.item_search_name)
        if (titleView != null) {
            titleView.text = item.name
        }
        val descView = helper.getView<TextView>(R.id.introduction_tv)
        if (descView != null) {
            descView.text = item.introduction
        }

        val jsonObject = JSONObjectBuilder.build().put("star_id", item.server_id).create().toString()
        // This fires on every bind. Scrolling a row back into view or refreshing it records the
        // event again.
        EventTracker.track(mContext, -212, 26, jsonObject)
    }
}
