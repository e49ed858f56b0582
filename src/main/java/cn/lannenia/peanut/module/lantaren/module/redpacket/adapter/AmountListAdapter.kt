/*
 * Shows the amounts a user can pick for a red packet, one number per cell, with an optional label
 * image behind it. The highlight comes only from each bean's isSelect flag. To move the selection,
 * the owner has to change the flags and refresh the adapter; nothing here toggles them.
 */
package cn.lannenia.peanut.module.lantaren.module.redpacket.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenRedPacket

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader

/**
 * @Description 红包金额列表
 */
class AmountListAdapter(data: List<LantaRenRedPacket.AmountInfosBean>) : BaseQuickAdapter<LantaRenRedPacket.AmountInfosBean, DefaultViewHolder>(R.layout.item_group_deploy, data) {
    override fun convert(helper: DefaultViewHolder, bean: LantaRenRedPacket.AmountInfosBean?) {
        if (bean != null) {
            val tvContent = helper.getView<TextView>(R.id.tv_number)
            tvContent.text = bean.amount.toString()
            val ivBg = helper.getView<ImageView>(R.id.iv_bg)
            // A null or empty label hides the image. Setting GONE in this branch matters because a
            // recycled cell would otherwise keep the image from an earlier item.
            if (!TextUtils.isEmpty(bean.label)) {
                ivBg.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(mContext, ivBg, bean.label)
            } else {
                ivBg.visibility = View.GONE
            }
            // Both branches set the selected state and the colour, so a recycled cell never keeps
            // the look of the item shown in it before.
            if (bean.isSelect) {
                tvContent.isSelected = true
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFD667))
            } else {
                tvContent.isSelected = false
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_b7b7b7))
            }
        }
    }
}
