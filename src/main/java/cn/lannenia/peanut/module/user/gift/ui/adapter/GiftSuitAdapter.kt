/*
 * Binds each GiftGroupBean into one item_gift_suit_layout row. The background image loads from
 * bg_url with placeholder and error drawables, and then the completion label, name and amount tip
 * are filled in. convertCompleteState picks both the label text and the badge background from the
 * same complete flag, so the two always agree.
 */
package cn.lannenia.peanut.module.user.gift.ui.adapter

import android.widget.TextView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftGroupBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import lib.app.main.util.ResUtil
import shared.media.image.ImageLoader

class GiftSuitAdapter(giftGroupList: List<GiftGroupBean>
) : BaseQuickAdapter<GiftGroupBean, BaseViewHolder>(R.layout.item_gift_suit_layout, giftGroupList) {
    override fun convert(helper: BaseViewHolder, item: GiftGroupBean) {
        val imageView = helper.getView<RoundedImageView>(R.id.iv_bg_gyt)
        ImageLoader.getInstance().loadWithOptions(mContext, imageView, item.bg_url, ResUtil.imageOptions(R.drawable.im_gyt_bg, R.drawable.im_gyt_bg_error))
        convertCompleteState(helper, item)
        helper.setText(R.id.iv_name, item.name)
        helper.setText(R.id.iv_amount_tip, item.amount_tip)
    }

    /**
     * 集齐状态
     *
     * @param helper 视图
     * @param bean   类型数据
     */
    private fun convertCompleteState(helper: BaseViewHolder, bean: GiftGroupBean) {
        val tvCompleteState = helper.getView<TextView>(R.id.tv_complete_state)
        // complete is compared with true, so a null flag counts as not complete and gets the
        // not-complete text and background.
        tvCompleteState.text = if (bean.complete == true) {
            tvCompleteState.context.getString(R.string.string_gift_gyt_complete)
        } else {
            tvCompleteState.context.getString(R.string.string_gift_gyt_no_complete)
        }
        tvCompleteState.setBackgroundResource(if (bean.complete == true) R.drawable.ic_gyt_hadcomplete else R.drawable.ic_gyt_nocomplete)
    }
}
