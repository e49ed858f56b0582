/*
 * Binds each tag string of a turtle-game card into a small label view inside the card's horizontal
 * tag list; null entries are skipped.
 */
package cn.lannenia.peanut.message.lantaren.turtlegame.adapter

import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TagsItemAdapter(list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_room_turtle_face_tag_item, list) {
    override fun convert(helper: BaseViewHolder, s: String?) {
        s?.let {
            helper.setText(R.id.tv_label, it)
        }
    }
}
