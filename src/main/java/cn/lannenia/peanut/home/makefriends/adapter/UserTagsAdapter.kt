/*
 * Binds tag beans to item_personal_tag rows, showing only tag_name in tv_label. A null item
 * returns early without touching the row.
 */
package cn.lannenia.peanut.home.makefriends.adapter

import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UserTagsAdapter(data: List<AccompanyTagVoListBean>) :
    BaseQuickAdapter<AccompanyTagVoListBean, BaseViewHolder>(R.layout.item_personal_tag, data) {

    override fun convert(helper: BaseViewHolder, item: AccompanyTagVoListBean?) {
        if (item == null) return
        helper.setText(R.id.tv_label, item.tag_name)
    }
}
