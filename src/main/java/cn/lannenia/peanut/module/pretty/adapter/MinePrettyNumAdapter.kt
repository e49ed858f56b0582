/*
 * Binds the user's own pretty numbers to item_mine_pretty_num_layout rows, each showing the number
 * and how long it stays valid. For a non-null item, bindExpireInfo computes one overdue flag and
 * hands it to applyTextStyle for both the number and the hint, then the action view is registered
 * as a child click. Live numbers get a gold gradient with a dark hint, and expired ones turn grey.
 */
package cn.lannenia.peanut.module.pretty.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean

import com.chad.library.adapter.base.BaseQuickAdapter

import ext.tools.lang.core.text.StringUtils
import lib.app.common.util.TimeUtil
import lib.app.main.util.ResUtil

/**
 * 靓号-我的靓号
 *
 */
class MinePrettyNumAdapter :
    BaseQuickAdapter<MinePrettyNumBean, DefaultViewHolder>(R.layout.item_mine_pretty_num_layout) {

    override fun convert(helper: DefaultViewHolder, item: MinePrettyNumBean?) {
        if (item == null) return
        helper.apply {
            bindExpireInfo(this, item)
            bindClickListeners(this)
        }
    }

    private fun bindExpireInfo(holder: DefaultViewHolder, item: MinePrettyNumBean) {
        // Expired once now is at or past expire_time; a null expire_time counts as 0, so such an
        // item always reads as expired.
        val overdue =
            System.currentTimeMillis() - (item.expire_time ?: 0L) >= 0
        // 设置靓号
        val mineNumTV = holder.getView<TextView>(R.id.itemMinePrettyNumTV)
        mineNumTV.text = item.number.toString()
        applyTextStyle(mineNumTV, overdue)

        // 设置有效期
        val mineNumHintTV = holder.getView<TextView>(R.id.itemMinePrettyNumHintTV)
        mineNumHintTV.text = when {
            overdue -> {
                ResUtil.getString(R.string.expired)
            }
            else -> {
                // Remaining time runs from now to expire_time via formatTimeDiff with argument 3;
                // an empty result is shown as the under-24-hours text.
                val time = TimeUtil.formatTimeDiff(
                    System.currentTimeMillis(), item.expire_time ?: 0L, 3
                )
                if (StringUtils.isEmpty(time)) {
                    ResUtil.getString(R.string.less_24_hour)
                } else {
                    mineNumHintTV.context.getString(R.string.remaining_time, time)
                }
            }
        }

        applyTextStyle(mineNumHintTV, overdue, 1)
    }

    private fun bindClickListeners(holder: DefaultViewHolder) {
        holder.addOnClickListener(R.id.itemMinePrettyNumActionTV)
    }

    /**
     * index 0 styles the number view and any other value styles the hint view.
     */
    private fun applyTextStyle(view: TextView, overdue: Boolean, index: Int = 0) {
        when {
            overdue -> {
                if (index == 0) {
                    // The shader is cleared because a recycled view may still hold a live item's
                    // gradient, which would be drawn instead of the grey colour.
                    view.paint.shader = null
                }
                view.setTextColor(ResUtil.getColor(R.color.color_9a98ab))
            }
            else ->
                if (index == 0) {
                    val paint = view.paint
                    // Gradient width is estimated as text size times character count, e.g. 40px
                    // text of 6 digits spans 240px; past that, CLAMP repeats the end colour.
                    val width = paint.textSize * view.text.length
                    val shader = LinearGradient(
                        0f,
                        0f,
                        width,
                        0f,
                        ResUtil.getColor(R.color.color_DDA355),
                        ResUtil.getColor(R.color.color_BC7333),
                        Shader.TileMode.CLAMP
                    )
                    paint.shader = shader
                } else {
                    view.setTextColor(ResUtil.getColor(R.color.color_474552))
                }
        }
    }
}
