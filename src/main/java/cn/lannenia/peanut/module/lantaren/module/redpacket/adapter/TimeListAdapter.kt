/*
 * Shows the countdown choices for a red packet. It reuses the same cell layout and highlight
 * colours as the amount list, driven by each bean's isSelect flag.
 */
package cn.lannenia.peanut.module.lantaren.module.redpacket.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenRedPacket

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @Description 红包倒计时列表
 */
class TimeListAdapter(data: List<LantaRenRedPacket.TimeInfosBean>) : BaseQuickAdapter<LantaRenRedPacket.TimeInfosBean, DefaultViewHolder>(R.layout.item_group_deploy, data) {
    override fun convert(helper: DefaultViewHolder, bean: LantaRenRedPacket.TimeInfosBean?) {
        if (bean != null) {
            val tvTime = helper.getView<TextView>(R.id.tv_number)
            // The name goes into the same tv_number view that the amount list uses for its number.
            tvTime.text = bean.name.toString()
            if (bean.isSelect) {
                tvTime.isSelected = true
                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFD667))
            } else {
                tvTime.isSelected = false
                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_b7b7b7))
            }
        }
    }
}
