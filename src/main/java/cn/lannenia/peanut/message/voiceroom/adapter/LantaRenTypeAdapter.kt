/*
 * Binds room type options as name labels, setting the root layout's selected state from each
 * item's selected flag and leaving the styling to the views' state handling.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LantaRenTypeAdapter(val type:String,data: MutableList<LantaRenType>) : BaseQuickAdapter<LantaRenType,BaseViewHolder>(R.layout.item_voice_room_type,data) {

    override fun convert(helper: BaseViewHolder, type: LantaRenType?) {
        val clRoot:ConstraintLayout = helper.getView(R.id.cl_root)
        val tvName:TextView = helper.getView(R.id.tv_name)
        type?.let {
            tvName.text = it.name
            // ViewGroup passes setSelected to its children, so tvName also takes on the selected
            // state.
            clRoot.isSelected = it.selected
        }
    }
}
