/*
 * Binds the selectable puzzle cards of the turtle game. Each card shows a title, a score, a
 * conundrum text and a horizontal row of tags that has its own nested TagsItemAdapter. The
 * isSelect flag switches both the card background and how much of the conundrum text is shown.
 */
package cn.lannenia.peanut.message.lantaren.turtlegame.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TurtleGamesBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectTurtleFaceAdapter(data: List<TurtleGamesBean.ContentBean>) : BaseQuickAdapter<TurtleGamesBean.ContentBean, BaseViewHolder>(R.layout.chat_room_turtle_item, data) {
    override fun convert(helper: BaseViewHolder, bean: TurtleGamesBean.ContentBean?) {
        bean?.let {
            helper.setText(R.id.tv_title, it.name)
            helper.setText(R.id.tv_mvp_members, it.score.toString())
            bindTags(helper, it.labels)
            val tvContent = helper.getView<TextView>(R.id.tv_content)
            tvContent.text = it.conundrum
            val container = helper.getView<ConstraintLayout>(R.id.container)
            if (it.isSelect) {
                container.setBackgroundResource(R.drawable.turtle_face_select_bg)
                // A selected card expands to as many as 100 lines of text, while an unselected
                // card is cut to 3.
                tvContent.maxLines = 100
            } else {
                container.setBackgroundResource(R.drawable.turtle_face_bg)
                tvContent.maxLines = 3
            }
        }
    }

    /**
     * A new horizontal layout manager and a new TagsItemAdapter are set on every bind, so a
     * recycled view shows this item's labels. A null list leaves the nested list unchanged.
     */
    private fun bindTags(holder: BaseViewHolder, list: MutableList<String>?) {
        list?.let {
            val rvLabels = holder.getView<RecyclerView>(R.id.rv_labels)
            rvLabels.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val labelsAdapter = TagsItemAdapter(list)
            rvLabels.adapter = labelsAdapter
        }
    }
}
