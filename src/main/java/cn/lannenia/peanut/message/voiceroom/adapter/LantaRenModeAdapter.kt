/*
 * Renders room mode options as labels whose look follows each item's selected flag. A selected
 * mode gets white text on a gradient background, and any other gets grey text on a light rounded
 * background. Text colour and background are both set on every bind, so recycled rows never carry
 * over the previous item's style. The adapter keeps no selection of its own; callers change
 * selected on the beans and rebind.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.getColor
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 语聊房模式Adapter
 */
class LantaRenModeAdapter : BaseQuickAdapter<LantaRenType, BaseViewHolder>(R.layout.item_voice_room_type) {

    override fun convert(helper: BaseViewHolder, type: LantaRenType?) {
        val clRoot: ConstraintLayout = helper.getView(R.id.cl_root)
        val tvName: TextView = helper.getView(R.id.tv_name)
        type?.let {
            tvName.text = it.name
            if (it.selected) {
                tvName.setTextColor(getColor(R.color.white))
                clRoot.setBackgroundResource(R.drawable.bg_gradient_da36bf_d539b6)
            } else {
                tvName.setTextColor(getColor(R.color.color_999999))
                clRoot.setBackgroundResource(R.drawable.bg_corner_f3ebf8)
            }
        }
    }
}
