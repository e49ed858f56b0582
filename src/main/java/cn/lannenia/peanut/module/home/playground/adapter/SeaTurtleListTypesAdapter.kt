/*
 * Puts each label string into tv_type; a null item is skipped, so the recycled row keeps its
 * previous text.
 */
package cn.lannenia.peanut.module.home.playground.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

class SeaTurtleListTypesAdapter(list: List<String>?) :
    BaseQuickAdapter<String, DefaultViewHolder>(R.layout.item_sea_turtle_types, list) {

    override fun convert(helper: DefaultViewHolder, item: String?) {
        item?.run { bindType(helper, this) }
    }

    fun bindType(holder: DefaultViewHolder, item: String) {
        holder.setText(R.id.tv_type, item)
    }
}
