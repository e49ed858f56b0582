/*
 * Lists guard privileges as rows, each with an icon drawable and a name whose selected state
 * follows isSelect.
 */
package cn.lannenia.peanut.message.voiceroom.guard.adapter

import android.widget.TextView
import app.main.core.util.ImageUtil
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.guard.GuardPrivilegeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.ArrayList

class GuardPrivilegeAdapter(guardPrivilegeList: ArrayList<GuardPrivilegeBean>) :
    BaseQuickAdapter<GuardPrivilegeBean, DefaultViewHolder>(
        R.layout.item_guard_privilege_layout,
        guardPrivilegeList
    ) {
    override fun convert(helper: DefaultViewHolder, item: GuardPrivilegeBean) {
        helper.itemView.let {
            val mContext = it.context
            // privilegeIcon is turned into a drawable by ImageUtil.getDrawable with the row's
            // context, and that drawable is set on the icon view.
            helper.setImageDrawable(
                R.id.tv_privilege_icon,
                ImageUtil.getDrawable(mContext, item.privilegeIcon)
            )
            helper.getView<TextView>(R.id.tv_privilege_name).apply {
                text = item.privilegeName
                // isSelect is assigned on every bind, so a recycled row always takes the current
                // item's selected state.
                isSelected = item.isSelect
            }
        }
    }
}
