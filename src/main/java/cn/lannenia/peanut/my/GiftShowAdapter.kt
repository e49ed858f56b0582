package cn.lannenia.peanut.my

import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import shared.media.image.ImageLoader

/**
 * The gifts of a profile's gift wall: each gift's icon, name and how many the user received (dimmed
 * when none). A tap on a gift (tv_manage) is to give it; the send button (iv_send_btn) opens the
 * whole wall. activated marks the cells as lit; itemWidth (px, 0: the layout's) sets their width;
 * fadeBackground dims the background of gifts not received as well.
 */
class GiftShowAdapter(
    data: MutableList<GiftItemBean>,
    private val activated: Boolean = false,
    private val itemWidth: Int = 0,
    private val fadeBackground: Boolean = false
) : BaseQuickAdapter<GiftItemBean, BaseViewHolder>(R.layout.item_gift_show, data) {

    override fun convert(helper: BaseViewHolder, item: GiftItemBean) {
        helper.setText(R.id.tv_manage, item.name)
            .setText(R.id.tv_gift_count, "x" + item.receive_gift_num)
            .addOnClickListener(R.id.tv_manage, R.id.iv_send_btn)
        val icon = helper.getView<NetImageView>(R.id.react_image)
        ImageLoader.getInstance().load(mContext, icon, item.icon)
        val alpha = if (item.receive_gift_num > 0) 1.0f else 0.4f
        helper.setAlpha(R.id.react_image, alpha)
        if (fadeBackground) {
            helper.itemView.background?.let { it.alpha = (0xff * alpha).toInt() }
        }
        if (itemWidth > 0) {
            helper.itemView.layoutParams?.width = itemWidth
        }
        helper.itemView.isActivated = activated
    }
}
