/*
 * Binds each QChatServerMember to a row with its nickname and avatar, and draws a divider above
 * every row except the first. A null member binds nothing, so the recycled row keeps its old
 * content.
 */
package cn.lannenia.peanut.module.qchat.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.qchat.model.QChatServerMember
import shared.media.image.ImageLoader

class AddAtUserItemAdapter(data: List<QChatServerMember>) :
    BaseQuickAdapter<QChatServerMember, DefaultViewHolder>(
        R.layout.item_add_at_user_layout, data
    ) {
    override fun convert(helper: DefaultViewHolder, item: QChatServerMember?) {
        item?.let {
            // setGone's second argument is the visible flag. The divider is hidden at position 0
            // and shown on position 1 and every later row.
            if (helper.position == 0) {
                helper.setGone(R.id.main_head_divider_view, false)
            } else {
                helper.setGone(R.id.main_head_divider_view, true)
            }
            helper.setText(R.id.nick_name_item_tv, it.nick)
            val avatarIv = helper.getView<RoundedImageView>(R.id.avatar_iv)
            ImageLoader.getInstance()
                .displayImage(mContext, avatarIv, it.avatar)
        }
    }
}
