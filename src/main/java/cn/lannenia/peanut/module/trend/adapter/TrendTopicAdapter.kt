/*
 * Binds each topic to a row with its cover image loaded through the shared ImageLoader, its title
 * and its description; a null bean leaves the row unbound.
 */
package cn.lannenia.peanut.module.trend.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TopicsBean

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader

import java.util.ArrayList

class TrendTopicAdapter(list: ArrayList<TopicsBean>) :
    BaseQuickAdapter<TopicsBean, DefaultViewHolder>(R.layout.item_topics_list, list) {
    override fun convert(helper: DefaultViewHolder, bean: TopicsBean?) {
        bean?.let {
            //封面
            val ivCover = helper.getView<RoundedImageView>(R.id.iv_cover)
            // Uses the cover view's own context rather than the adapter's mContext.
            ImageLoader.getInstance().loadImage(ivCover.context, ivCover, bean.cover)
            helper.setText(R.id.tv_topic_title, bean.title)     // 标题
            helper.setText(R.id.tv_topic_content, bean.desc)       // 内容
        }
    }

}
