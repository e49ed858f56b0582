/*
 * Binds each string of the turtle-game thread list into the tv_thread text of its row; null
 * entries leave the row unchanged.
 */
package cn.lannenia.peanut.message.lantaren.turtlegame.adapter

import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TurtleGameThreadAdapter(list: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_room_turtle_score_item, list) {
    override fun convert(helper: BaseViewHolder, s: String?) {
        s?.let {
            helper.setText(R.id.tv_thread, s)
        }
    }
}
