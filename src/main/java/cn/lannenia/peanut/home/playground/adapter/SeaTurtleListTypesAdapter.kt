/*
 * Shows each label string in its own small row; SeaTurtleListAdapter builds one of these for every
 * row that has labels. Null labels are skipped and leave their row unbound.
 */
package cn.lannenia.peanut.home.playground.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter

class SeaTurtleListTypesAdapter(list: List<String>?) : BaseQuickAdapter<String, DefaultViewHolder>(R.layout.adapter_seaturtle_typeslist_item, list) {

    override fun convert(helper: DefaultViewHolder, item: String?) {
        item?.let { label ->
            bindLabel(helper, label)
        }
    }

    private fun bindLabel(viewHolder: DefaultViewHolder, label: String) {
        viewHolder.setText(R.id.tv_seaturtle_item_type, label)
    }
}
