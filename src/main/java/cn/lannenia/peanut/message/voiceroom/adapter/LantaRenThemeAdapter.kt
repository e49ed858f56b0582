/*
 * Binds each LantaRenType to a theme tile: a background image, a selection mark and a highlighted
 * frame, all driven by the entry's bg_img and selected fields.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import shared.media.image.ImageLoader
import app.main.core.util.ImageUtil
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenType
import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenThemeAdapter(lantaRenTypeList: MutableList<LantaRenType>) :
    BaseQuickAdapter<LantaRenType, DefaultViewHolder>(R.layout.item_create_voice_room_background_layout, lantaRenTypeList) {
    override fun convert(helper: DefaultViewHolder, type: LantaRenType?) {
        // A null or empty bg_img clears the image instead of loading one, so a recycled tile
        // doesn't keep another theme's background.
        type?.let { item ->
            helper.getView<ImageView>(R.id.iv_theme_bg).let { themeBg ->
                if (TextUtils.isEmpty(item.bg_img)) themeBg.setImageDrawable(null)
                else ImageLoader.instance().loadImage(themeBg.context, themeBg, item.bg_img)
            }
            helper.setVisible(R.id.iv_select_status, item.selected)
            helper.getView<ConstraintLayout>(R.id.constraint_layout).apply {
                // Only the selected tile gets the framed drawable; every other tile has its
                // background set to null, which also replaces any background from the layout.
                background = if (item.selected) ImageUtil.getDrawable(context, R.drawable.rectangle_bg_voice_room_theme_background) else null
            }
        }
    }
}
