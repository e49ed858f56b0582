/*
 * Renders selectable QChatServerUserBean rows with nickname, avatar and a checkbox whose look
 * comes from the isCheck code. The row, avatar and checkbox all report taps to the adapter's
 * child-click listener, which has to update isCheck for the change to last.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.CheckBox
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.QChatServerUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader

class AddStarUserListAdapter(data: MutableList<QChatServerUserBean>) :
    BaseQuickAdapter<QChatServerUserBean, DefaultViewHolder>(R.layout.item_add_star_user, data) {
    override fun convert(helper: DefaultViewHolder, bean: QChatServerUserBean?) {
        bean?.let {
            helper.setText(R.id.tv_nick_name, bean.nick)
            val headIv = helper.getView<RoundedImageView>(R.id.item_iv_head)
            ImageLoader.getInstance().displayImage(mContext, headIv, bean.avatar)
            val checkbox = helper.getView<CheckBox>(R.id.item_new_friend_view)
            // An isCheck of 2 gives a checked box with the disabled drawable. Any other value uses
            // the default drawable and is checked unless it is 0, so 1 shows checked and 0
            // unchecked.
            if (bean.isCheck == 2) {
                checkbox.setButtonDrawable(R.drawable.svg_common_multiselect_disable)
                checkbox.isChecked = true
            } else {
                checkbox.setButtonDrawable(R.drawable.svg_common_multiselection_default)
                checkbox.isChecked = bean.isCheck != 0
            }
        }
        // This is registered outside the null check, so the three views report clicks even when
        // the bean is null.
        helper.addOnClickListener(R.id.item_layout, R.id.item_iv_head, R.id.item_new_friend_view)
    }
}
