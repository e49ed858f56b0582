/*
 * Lists friends to share to. Each row shows a nickname, an avatar and a checkbox mirroring
 * FriendBean.isSelect, with a divider above every row except the first.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.CheckBox
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.func.FriendBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader

/**
 * 分享到好友
 */
class ShareFriendListAdapter(data: List<FriendBean>) :
    BaseQuickAdapter<FriendBean, DefaultViewHolder>(
        R.layout.item_share_friend_view,
        data
    ) {
    override fun convert(helper: DefaultViewHolder, bean: FriendBean?) {
        bean?.let {
            // Position 0 hides the divider and every later row shows it, because setGone's second
            // argument is the visible flag.
            if (helper.position == 0) {
                helper.setGone(R.id.main_head_divider_view, false)
            } else {
                helper.setGone(R.id.main_head_divider_view, true)
            }
            helper.setText(R.id.tv_nick_name, bean.nick_name)
            val headIv = helper.getView<RoundedImageView>(R.id.item_iv_head)
            ImageLoader.getInstance().displayImage(mContext, headIv, bean.avatar)
            val checkBox = helper.getView<CheckBox>(R.id.item_new_friend_view)
            // Each bind resets the box from isSelect. A tap that is not written back to the bean
            // is undone when the row binds again.
            checkBox.isChecked = bean.isSelect
        }
        // The row, avatar and checkbox all report to the child-click listener, even when the bean
        // is null.
        helper.addOnClickListener(R.id.item_layout, R.id.item_iv_head, R.id.item_new_friend_view)
    }
}
