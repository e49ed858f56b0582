/*
 * Renders each red-packet amount option as a cell with the amount text, an optional label image
 * and a selected or unselected look. Selection lives in each bean's isSelect flag, so code that
 * changes the selection must update the beans and refresh the adapter before the cells restyle.
 */
package cn.lannenia.peanut.message.voiceroom.redpacket.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import shared.media.image.ImageLoader
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenRedPacket
import com.chad.library.adapter.base.BaseQuickAdapter

class AmountListAdapter(data: List<LantaRenRedPacket.AmountInfosBean>) : BaseQuickAdapter<LantaRenRedPacket.AmountInfosBean, DefaultViewHolder>(R.layout.voice_room_red_packet_amount_item, data) {
    override fun convert(helper: DefaultViewHolder, item: LantaRenRedPacket.AmountInfosBean?) {
        if (item != null) {
            val mTextView = helper.getView<TextView>(R.id.item_tv)
            // The amount is shown through toString, so it appears in its plain numeric form.
            mTextView.text = item.amount.toString()
            val imageView = helper.getView<ImageView>(R.id.iv_label)
            // A null or empty label hides the image with GONE so it takes no space. Otherwise the
            // label is passed to ImageLoader as the image source.
            if (!TextUtils.isEmpty(item.label)) {
                imageView.visibility = View.VISIBLE
                ImageLoader.getInstance().load(mContext,imageView,item.label)
            } else {
                imageView.visibility = View.GONE
            }
            // Both branches set isSelected and the text color, because a recycled cell would
            // otherwise keep the previous item's styling.
            if (item.isSelect) {
                mTextView.isSelected = true
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white_ffffff))
            } else {
                mTextView.isSelected = false
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333))
            }
        }

    }
}
