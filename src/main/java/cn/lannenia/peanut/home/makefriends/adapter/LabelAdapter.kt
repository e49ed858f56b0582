/*
 * Binds tag beans to item_accompany_tag rows, showing tag_name in tv_label and mirroring isSelect
 * as the label's selected state. A full bind goes through convert. A partial update carrying the
 * REFRESH_SELECTED payload only resets the selected state.
 */
package cn.lannenia.peanut.home.makefriends.adapter

import android.widget.TextView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LabelAdapter(data: List<AccompanyTagVoListBean>) :
    BaseQuickAdapter<AccompanyTagVoListBean, BaseViewHolder>(R.layout.item_accompany_tag, data) {

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: AccompanyTagVoListBean?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        // Each payload equal to REFRESH_SELECTED re-applies isSelect without rebinding the text.
        // Other payloads do nothing here, and a null item skips the update.
        payloads.forEach {
            if (it == "REFRESH_SELECTED" && item != null) {
                val tvTagName = helper.getView<TextView>(R.id.tv_label)
                tvTagName.isSelected = item.isSelect
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: AccompanyTagVoListBean?) {
        if (item == null) return
        helper.setText(R.id.tv_label, item.tag_name)
        val tvTagName = helper.getView<TextView>(R.id.tv_label)
        tvTagName.isSelected = item.isSelect
    }
}
