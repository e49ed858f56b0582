/*
 * Binds SollatixRecordListBean rows: nickname, message, avatar through ImageLoader2 with a default
 * placeholder, a formatted create_time and an online icon. A null bean leaves the row untouched.
 */
package cn.lannenia.peanut.my.sollatix.adapter

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.SollatixRecordListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.image.ImageLoader2
import app.core.common.time.TimeFormatter

/**
 * @Description: 搭讪记录的适配器
 */
class SollatixRecordListAdapter : BaseQuickAdapter<SollatixRecordListBean, BaseViewHolder>(R.layout.item_layout_sollatix_record_list_app) {
    override fun convert(helper: BaseViewHolder, bean: SollatixRecordListBean?) {
        bean?.let {
            helper.setText(R.id.tv_nickname, bean.nick_name)
            helper.setText(R.id.tv_message, bean.message)
            val rivAvatar = helper.getView<RoundedImageView>(R.id.riv_avatar)
            ImageLoader2.getInstance().loadImage(mContext, rivAvatar, bean.avatar, R.drawable.icon_avatar_default)
            helper.setText(R.id.tv_time, TimeFormatter.formatTime(bean.create_time))
            // The setGone flag means visible, so status 1 shows the icon and 0 hides it. For -1 or
            // lower the icon is not touched, so a recycled row keeps its previous state.
            if (bean.online_status > -1) { //大于-1才显示
                helper.setGone(R.id.iv_online_state, bean.online_status == 1)
            }
        }
    }
}
