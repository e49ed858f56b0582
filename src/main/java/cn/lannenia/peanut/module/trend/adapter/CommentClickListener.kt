package cn.lannenia.peanut.module.trend.adapter

import android.view.View
import cn.lannenia.peanut.bean.TrendCommentBean
import deeplink.route.RouteNavigator

/**
 * Opens the profile of the comment's author (a tap on the comment's avatar).
 */
class CommentClickListener(private val bean: TrendCommentBean) : View.OnClickListener {

    override fun onClick(v: View) {
        val author = bean.author ?: return
        RouteNavigator.openUserInfo(author.uid)
    }
}
