/*
 * Binds room seats to item_diy_gift_seat rows, showing the seated user's avatar and whether the
 * seat is selected. The showSeatNo flag, fixed at construction, decides whether a seat-number
 * label is drawn. When the label is shown, updateSeatNo colors it by selection first, then convert
 * fills in its text and width.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lib.app.main.util.ResUtil
import core.common.util.DensityUtils
import shared.media.image.ImageLoader

class DiyGiftSeatAdapter(data: List<LantaRenSeat>?, private val showSeatNo: Boolean) :
    BaseQuickAdapter<LantaRenSeat, DefaultViewHolder>(R.layout.item_diy_gift_seat, data) {

    override fun convert(helper: DefaultViewHolder, item: LantaRenSeat?) {
        item?.run {
            val userView = helper.getView<NetImageView>(R.id.iv_user)
            // An empty seat makes no image request.
            if (item.user != null) {
                ImageLoader.get()
                    .loadImageWithOptions(mContext, userView, ResUtil.avatarUrl(item.user!!.avatar), ResUtil.avatarOptions())
            }
            val tvNo = helper.getView<TextView>(R.id.tv_seat_no)

            // This runs before the branch below, so the selection colors are applied before the
            // label text and width are set.
            updateSeatNo(tvNo, helper, item)
            if (showSeatNo) {
                val index = item.index
                tvNo.text = formatSeatNo(index)
                // The host label needs a wider box than a digit: index 0 gets 27dp and any other
                // index gets 12dp.
                val width = DensityUtils.dp2px(mContext, if (index == 0) 27f else 12f)
                tvNo.layoutParams.width = width
                tvNo.visibility = View.VISIBLE
            } else {
                tvNo.visibility = View.GONE
            }
        }
    }

    /**
     * Index 0 maps to the host label, a positive index to its own digits (3 gives "3"), and a
     * negative index to an empty string.
     */
    private fun formatSeatNo(index: Int) =
        when {
            index == 0 -> "主持"
            index > 0 -> "$index"
            else -> ""
        }

    /**
     * The tv_select_seat marker follows selection in every case, but the background and text color
     * of the number are changed only when numbers are shown.
     */
    private fun updateSeatNo(it: TextView, helper: BaseViewHolder, item: LantaRenSeat) {
        helper.setVisible(R.id.tv_select_seat, item.select)
        if (showSeatNo) {
            it.setBackgroundResource(if (item.select) R.drawable.shape_send_gift_seat_select else R.drawable.shape_send_gift_seat_no_select)
            helper.setTextColor(R.id.tv_seat_no, if (item.select) Color.WHITE else Color.BLACK)
        }
    }
}
