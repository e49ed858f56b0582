/*
 * Binds each topic to a row with its title, a hot icon when hot is above 0, and a divider under
 * every row except the last data row.
 */
package cn.lannenia.peanut.module.trend.adapter

import android.view.View
import android.widget.ImageView

import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TopicInfoBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 话题列表
 */
class TopicListAdapter(data: List<TopicInfoBean>) : BaseQuickAdapter<TopicInfoBean, BaseViewHolder>(
    R.layout.item_trend_topic_list, data
) {

    /**
     * The last data row's adapter position is header count plus size minus 1. For example, 1
     * header and 3 topics give 3. setGone with true keeps the divider visible.
     */
    override fun convert(helper: BaseViewHolder, bean: TopicInfoBean?) {
        bean?.let { item ->
            helper.setText(R.id.tv_topic_info, item.title)
            val ivHot = helper.getView<ImageView>(R.id.iv_hot)
            ivHot.visibility = if (item.hot > 0) View.VISIBLE else View.GONE
            //底部分割线
            helper.setGone(R.id.v_divider, helper.position != headerLayoutCount + data.size - 1)
        }

    }
}
