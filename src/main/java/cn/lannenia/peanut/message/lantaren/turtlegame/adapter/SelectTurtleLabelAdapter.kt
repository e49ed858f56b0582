/*
 * Binds the selectable label chips of the turtle game. Each chip shows its name, and its selected
 * state comes from isSelect.
 */
package cn.lannenia.peanut.message.lantaren.turtlegame.adapter

import android.widget.TextView

import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TypeLabelBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectTurtleLabelAdapter(data: List<TypeLabelBean>, val type: Int) :
    BaseQuickAdapter<TypeLabelBean, BaseViewHolder>(R.layout.chat_room_turtle_label_select_item, data) {
    override fun convert(helper: BaseViewHolder, bean: TypeLabelBean?) {
        bean?.let {
            val tvLabel = helper.getView<TextView>(R.id.tv_label)
            tvLabel.text = it.name
            // The selected state lets the layout's selector drawables and colors mark the chosen
            // label.
            tvLabel.isSelected = it.isSelect
        }
    }
}
