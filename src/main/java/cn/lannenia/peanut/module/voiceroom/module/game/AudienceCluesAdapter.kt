/*
 * Binds the clue list shown to spectators, using the same row layout as the host's list but with
 * different visibility rules. An unconsumed clue hides its content behind the unknown text and
 * shows the seat icon. A consumed clue shows its content and the btn_ask label. This adapter
 * registers no child click on btn_ask.
 */
package cn.lannenia.peanut.module.voiceroom.module.game

import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import core.common.app.module.voiceroom.game.clue.ClueItem
import lib.app.main.util.ResUtil

/**
 * 观战线索列表
 */
class AudienceCluesAdapter : BaseQuickAdapter<ClueItem, BaseViewHolder>(
    R.layout.item_voice_room_clues_list,
    null
) {

    override fun convert(helper: BaseViewHolder, item: ClueItem) {
        // BaseViewHolder.setGone takes a visibility flag, so btn_ask is visible only for consumed
        // clues and iv_seat only for unconsumed ones. For a consumed clue, a background or image
        // resource of 0 clears the view.
        helper.setText(R.id.tv_name, if (item.isConsumed()) item.content() else mContext.getString(R.string.text_unknown))
            .setTextColor(
                R.id.tv_name,
                ResUtil.getColor(mContext, if (item.isConsumed()) R.color.color_262525 else R.color.color_9b9b9b)
            )
            .setTextColor(
                R.id.btn_ask,
                ResUtil.getColor(mContext, R.color.color_777777)
            )
            .setText(R.id.btn_ask, if (item.isConsumed()) R.string.peanut_had_consumed else R.string.peanut_consumed)
            .setBackgroundRes(R.id.btn_ask, if (item.isConsumed()) 0 else R.drawable.game_clue_btn_selector)
            .setGone(R.id.btn_ask, item.isConsumed())
            .setGone(R.id.iv_seat, !item.isConsumed())
            .setImageResource(R.id.iv_seat, if (!item.isConsumed()) R.drawable.chairs_ic else 0)
    }
}
