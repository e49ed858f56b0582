/*
 * Shows guard privileges as rows of a drawable icon and a name whose selected state follows each
 * entry's isSelect flag.
 */
package cn.lannenia.peanut.module.lantaren.mode.guard.adapter

import android.widget.TextView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.guard.GuardPrivilegeBean

import com.chad.library.adapter.base.BaseQuickAdapter

import lib.app.main.util.ResUtil

class GuardPrivilegeAdapter(guardPrivilegeList: ArrayList<GuardPrivilegeBean>) :
    BaseQuickAdapter<GuardPrivilegeBean, DefaultViewHolder>(
        R.layout.layout_rv_item_guard_privilege,
        guardPrivilegeList
    ) {

    override fun convert(helper: DefaultViewHolder, item: GuardPrivilegeBean) {
        val layout = helper.itemView
        val context = layout.context
        // privilegeIcon is resolved into a drawable through ResUtil using the row's context.
        helper.setImageDrawable(R.id.privilege_icon, ResUtil.getDrawable(context, item.privilegeIcon))
        // Text and selected state are set on every bind, so recycled rows never keep another
        // entry's values.
        helper.getView<TextView>(R.id.tv_privilege_name).let { textView ->
            textView.text = item.privilegeName
            textView.isSelected = item.isSelect
        }
    }
}
