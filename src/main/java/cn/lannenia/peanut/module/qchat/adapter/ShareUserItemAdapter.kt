/*
 * Lists ListBean share targets with a name, an icon and a share button that reads 已分享 when
 * isSelect is true and 分享 otherwise. A NOTIFY_TEXTVIEW_COLOR payload updates only that button.
 * Only the button reports clicks.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.ListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader

class ShareUserItemAdapter(data: MutableList<ListBean>) :
    BaseQuickAdapter<ListBean, DefaultViewHolder>(
        R.layout.item_share_user_view, data
    ) {

    override fun convertPayloads(helper: DefaultViewHolder, item: ListBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        item?.let {
            payloads.forEach {
                when (it) {
                    "NOTIFY_TEXTVIEW_COLOR" -> {
                        val shareTv = helper.getView<TextView>(R.id.item_share_send)
                        // Only the selected case is handled, so an unselected item leaves the
                        // button as it was. The selected look here uses a different background and
                        // colour from the one convert sets.
                        if (item.isSelect) {
                            shareTv.text = "已分享"
                            shareTv.setBackgroundResource(R.drawable.shape_round_share_send3_bg)
                            shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_515151))
                        }
                    }
                }
            }
        }
    }

    override fun convert(helper: DefaultViewHolder, item: ListBean?) {
        item?.let {
            helper.setText(R.id.tv_nick_name, item.name)
            val friendHead = helper.getView<RoundedImageView>(R.id.item_iv_head)
            val avatar = item.icon
            ImageLoader.getInstance().displayImage(mContext, friendHead, avatar)
            val shareTv = helper.getView<TextView>(R.id.item_share_send)
            // Both branches set the text, background and colour, so a recycled view never keeps
            // the previous row's state.
            if (item.isSelect) {
                shareTv.text = "已分享"
                shareTv.setBackgroundResource(R.drawable.shape_share_room_user_select_bg)
                shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_share_selected))
            } else {
                shareTv.text = "分享"
                shareTv.setBackgroundResource(R.drawable.shape_share_room_user_bg)
                shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_9))
            }
        }
        // This is registered outside the null check, so the button reports clicks even when the
        // item is null.
        helper.addOnClickListener(R.id.item_share_send)
    }
}
