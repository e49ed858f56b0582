/*
 * Binds each emoticon to a row with its icon, loaded from icon_url, and its name; a null entry
 * binds nothing.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.EmoticonBean
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenEmotionAdapter(data: MutableList<EmoticonBean>) : BaseQuickAdapter<EmoticonBean, DefaultViewHolder>(R.layout.item_voice_room_emotion,data) {

    override fun convert(helper: DefaultViewHolder, bean: EmoticonBean?) {
        val ivIcon:ImageView = helper.getView(R.id.emotion_icon)
        val tvName:TextView = helper.getView(R.id.emotion_name)
        bean?.let {
            // The icon is loaded without extra image options, unlike the adapters that pass
            // createEmptyOptions.
            ImageLoader2.getInstance().load(mContext,ivIcon,it.icon_url)
            tvName.text = it.name
        }
    }
}
