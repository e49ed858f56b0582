package app.ui.util

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.FansBean

/**
 * Shows the relation (FansBean.RELATION_*) on a follow button: "互相关注" both ways, "已关注" when the
 * viewer follows, else "关注"; the button and its row are selected while the viewer follows.
 */
fun bindButtonState(context: Context, layout: View, button: TextView, relation: Int) {
    val following = relation == FansBean.RELATION_FOLLOWING || relation == FansBean.RELATION_MUTUAL
    button.text = context.getString(
        when (relation) {
            FansBean.RELATION_MUTUAL -> R.string.follow_each_other
            FansBean.RELATION_FOLLOWING -> R.string.followed
            else -> R.string.follow
        }
    )
    button.isSelected = following
    layout.isSelected = following
}
