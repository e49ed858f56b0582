/*
 * Binds each user who praised a trend to a row with nickname, a formatted sex/age/constellation
 * line, an optional praise time and an avatar; the follow button and avatar are registered as
 * child clicks.
 */
package cn.lannenia.peanut.module.trend.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TrendPraiseUsersBean

import com.chad.library.adapter.base.BaseQuickAdapter

import lib.core.common.time.TimeUtils

class TrendPraiseListAdapter(data: List<TrendPraiseUsersBean>) :
    BaseQuickAdapter<TrendPraiseUsersBean, DefaultViewHolder>(R.layout.item_trend_praise_list, data) {

    override fun convert(helper: DefaultViewHolder, bean: TrendPraiseUsersBean?) {

        bean?.let { item ->
            val userInfo = item.user_info
            helper.setText(R.id.tv_nickname, userInfo.nick_name)
            // Sex 1 maps to the male label; any other value, including 0, maps to female.
            val userInfoStr = mContext.getString(
                R.string.format_min_user_info,
                if (userInfo.sex == 1) "男" else "女", userInfo.age, userInfo.constellation
            )

            helper.setText(R.id.tv_min_user_info, userInfoStr)
            // setGone with true shows the view, so the time appears only for a positive
            // create_time.
            if (item.create_time > 0) {
                helper.setGone(R.id.tv_time, true)
                helper.setText(R.id.tv_time, TimeUtils.formatTime(item.create_time.toLong()))
            } else {
                helper.setGone(R.id.tv_time, false)
            }
            //头像
            val ivAvatar = helper.getView<AvatarView>(R.id.iv_avatar)
            ivAvatar.loadAvatar(userInfo.avatar)
        }
        // Runs even for a null bean, so every row registers both click targets.
        helper.addOnClickListener(R.id.tv_focus_on, R.id.iv_avatar)
    }
}
