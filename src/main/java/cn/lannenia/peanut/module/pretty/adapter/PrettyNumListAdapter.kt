/*
 * Binds shop pretty numbers to item_pretty_num_layout rows, writing each bean's number, days_str
 * and diamond value as text; a null item is skipped and the recycled row keeps its old text.
 */
package cn.lannenia.peanut.module.pretty.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.pretty.PrettyNumBean

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 靓号-商城靓号列表
 *
 */
class PrettyNumListAdapter : BaseQuickAdapter<PrettyNumBean, DefaultViewHolder>(
    R.layout.item_pretty_num_layout
) {

    override fun convert(helper: DefaultViewHolder, item: PrettyNumBean?) {
        item?.let {
            helper.setText(R.id.itemPrettyNumLayoutTV, it.number.toString())
            helper.setText(R.id.itemPrettyNumLayoutHintTV, it.days_str.toString())
            helper.setText(R.id.itemPrettyNumLayoutPriceTV, item.diamond.toString())
        }
    }
}
