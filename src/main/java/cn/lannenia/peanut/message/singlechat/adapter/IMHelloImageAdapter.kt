/*
 * Shows a list of drawable resource IDs as rounded images, one per row; each Int item goes
 * straight to setImageResource, and a null item leaves the row unchanged.
 */
package cn.lannenia.peanut.message.singlechat.adapter

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IMHelloImageAdapter(data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_im_hello_bg, data) {
    override fun convert(helper: BaseViewHolder, item: Int?) {
        item?.let {
            helper.getView<RoundedImageView>(R.id.imageView)
                .setImageResource(it)
        }
    }
}
