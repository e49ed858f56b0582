/*
 * Binds each FansBean into a follow/fans list row: avatar, name, content, location, a room-enter
 * icon, an online tag and the relation button. convert does the full bind and ends with
 * bindRelationButton. A partial refresh with the "FOLLOW" payload calls only bindRelationButton,
 * so the follow state can change without rebinding the rest of the row. Row, avatar and enter-icon
 * clicks are registered as child clicks for the adapter's owner to handle.
 */
package cn.lannenia.peanut.my.attention

import android.view.View
import android.widget.TextView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.FansBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.util.bindButtonState

class FansAdapter : BaseQuickAdapter<FansBean, DefaultViewHolder>(R.layout.item_my_attention_list_layout) {

    override fun convert(helper: DefaultViewHolder, bean: FansBean) {
        // While the fan is live, the dress argument is an empty string instead of avatar_dress.
        helper.getView<AvatarView>(R.id.avatar_view).loadAvatar(bean.avatar, if (bean.onLive()) "" else bean.avatar_dress)
        helper.setText(R.id.tv_name, bean.nick_name)
                .setGone(R.id.iv_enter, bean.voice_room_id != 0L)
                .setText(R.id.tv_today_attention, bean.content)
                .setText(R.id.tv_loc, bean.desc)
                .addOnClickListener(R.id.item_layout, R.id.avatar_view, R.id.iv_enter)
        helper.setGone(R.id.tv_online_state, bean.onLive())
        bindRelationButton(helper, bean)
    }

    fun bindRelationButton(
        helper: DefaultViewHolder,
        bean: FansBean
    ) {
        val button = helper.getView<TextView>(R.id.tv_follow)
        val attentionStateLayout = helper.getView<View>(R.id.item_layout)
        bindButtonState(mContext, attentionStateLayout, button, bean.relation)
    }

    //关注状态变化
    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: FansBean,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        for (payload in payloads) {
            if (payload == "FOLLOW") {
                bindRelationButton(helper, item)
            }
        }
    }

}
