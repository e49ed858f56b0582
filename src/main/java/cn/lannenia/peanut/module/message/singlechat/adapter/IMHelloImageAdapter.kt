/*
 * Shows each drawable resource id in the list as the image of one item_hello_image row.
 */
package cn.lannenia.peanut.module.message.singlechat.adapter

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IMHelloImageAdapter(data: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_hello_image, data) {

    override fun convert(helper: BaseViewHolder, item: Int?) {
        // A null item skips binding, so the recycled view keeps the image it last showed.
        item?.let {
            val image: RoundedImageView = helper.getView(R.id.itemHelloMessageIV)
            image.setImageResource(it)
        }
    }
}
