/*
 * Fills planet recommendation rows from QChatStarInfoBean with the planet icon, name and
 * introduction text.
 */
package cn.lannenia.peanut.module.qchat.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader

/**
 * 星球推荐列表适配器
 */
class PlanetRecommendAdapter(qChatStarInfoArray: ArrayList<QChatStarInfoBean>) : BaseQuickAdapter<QChatStarInfoBean, DefaultViewHolder>(
    R.layout.item_planet_recommend_layout,
    qChatStarInfoArray
) {
    override fun convert(helper: DefaultViewHolder, bean: QChatStarInfoBean?) {
        // A null bean binds nothing, so the row keeps what its recycled views last showed.
        bean?.let {
            val avatarView = helper.getView<RoundedImageView>(R.id.item_iv_planet_icon)
            // The icon is loaded with the image view's own context rather than the adapter's
            // mContext.
            ImageLoader.getInstance().displayImage(avatarView.context, avatarView, bean.icon)
            helper.setText(R.id.item_tv_name, bean.name)
            helper.setText(R.id.item_tv_member_desc, bean.introduction)
        }

    }
}
