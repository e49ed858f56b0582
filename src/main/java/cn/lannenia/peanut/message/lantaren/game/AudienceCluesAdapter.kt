/*
 * Renders treasure-game clues for the audience. A public clue shows its text in the light color; a
 * non-public one shows the text_no_clue placeholder in gray with a lock icon. tv_action and
 * iv_lock get opposite visibility flags from isPublic, so exactly one of them shows per row. A 0
 * background or image resource clears whatever a recycled row held.
 */
package cn.lannenia.peanut.message.lantaren.game

import app.room.treasure.Clue
import app.core.main.util.ColorUtil
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 观众线索适配器
 */
class AudienceCluesAdapter : BaseQuickAdapter<Clue, BaseViewHolder>(
    R.layout.item_audience_treasure_clue, null
) {
    override fun convert(helper: BaseViewHolder, item: Clue) {
        // No child clicks are registered here, so audience rows only display clues.
        helper
            .setText(
                R.id.tv_clue_text, if (item.isPublic) item.clue else mContext.getString(R.string.text_no_clue)
            )
            .setTextColor(
                R.id.tv_clue_text, ColorUtil.getColor(
                mContext, if (item.isPublic) R.color.color_B3FFFFFF else R.color.color_666666
            )
            )
            .setTextColor(
                R.id.tv_action, ColorUtil.getColor(mContext, R.color.color_FFCB4F))
            .setText(
                R.id.tv_action, if (item.isPublic) R.string.text_is_public else R.string.text_can_public
            )
            .setBackgroundRes(R.id.tv_action, if (item.isPublic) 0 else R.drawable.shape_r4_ffcb4f_stroke_1dp)
            .setGone(R.id.tv_action, item.isPublic)
            .setGone(R.id.iv_lock, !item.isPublic)
            .setImageResource(R.id.iv_lock, if (!item.isPublic) R.drawable.ic_locked else 0)
    }
}
