/*
 * Shows settings entries as an icon and a name. Each item's code is passed straight to
 * setImageResource, so it must hold a drawable resource id.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.widget.ImageView
import android.widget.TextView
import app.lantaren.seat.TypedItem
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenSetAdapter(data: MutableList<TypedItem>) : BaseQuickAdapter<TypedItem, DefaultViewHolder>(R.layout.item_voice_room_set,data){

    override fun convert(helper: DefaultViewHolder, item: TypedItem?) {
        val ivIcon:ImageView = helper.getView(R.id.iv_icon)
        val tvName:TextView = helper.getView(R.id.tv_name)
        item?.let {
            ivIcon.setImageResource(it.code)
            tvName.text = it.name
        }
    }
}
