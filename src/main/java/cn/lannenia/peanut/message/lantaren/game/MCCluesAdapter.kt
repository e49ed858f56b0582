/*
 * Renders treasure-game clues for the host, who always sees the real clue text whatever isPublic
 * says. isPublic only switches the text and action colors, the action label and the outlined
 * background. The action view is registered as a child click on every bind, so taps on it reach
 * the item-child click listener.
 */
package cn.lannenia.peanut.message.lantaren.game

import app.room.treasure.Clue
import app.core.main.util.ColorUtil
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 主持人线索适配器
 */
class MCCluesAdapter : BaseQuickAdapter<Clue, BaseViewHolder>(
    R.layout.item_audience_treasure_clue, null
) {
    /**
     * Unlike the audience adapter, this one never sets tv_action's visibility or the lock icon, so
     * both stay as the shared layout defines them.
     */
    override fun convert(helper: BaseViewHolder, item: Clue) {
        helper.setText(R.id.tv_clue_text, item.clue)
            .setTextColor(
                R.id.tv_clue_text, ColorUtil.getColor(
                mContext, if (item.isPublic) R.color.color_CCCCCC else R.color.color_B3FFFFFF
            )
            )
            .setTextColor(
                R.id.tv_action, ColorUtil.getColor(
                mContext, if (item.isPublic) R.color.color_FFCB4F else R.color.color_clue_action
            )
            )
            .setText(R.id.tv_action, if (item.isPublic) R.string.text_is_public else R.string.text_can_public)
            .setBackgroundRes(R.id.tv_action, if (item.isPublic) 0 else R.drawable.shape_r4_ffcb4f_stroke_1dp)
            .addOnClickListener(R.id.tv_action)
    }
}
