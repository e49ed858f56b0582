/*
 * Binds the host's clue list, which always shows each clue's full content. The consumed state
 * recolors the text and turns btn_ask from a red action into a grey label with no background.
 */
package cn.lannenia.peanut.module.voiceroom.module.game

import cn.lannenia.peanut.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import core.common.app.module.voiceroom.game.clue.ClueItem
import lib.app.main.util.ResUtil

class MCCluesAdapter : BaseQuickAdapter<ClueItem, BaseViewHolder>(
    R.layout.item_voice_room_clues_list,
    null
) {

    override fun convert(helper: BaseViewHolder, item: ClueItem) {
        // Unlike the spectator list, the content is shown even before the clue is consumed.
        helper.setText(R.id.tv_name, item.content())
        helper.setTextColor(
            R.id.tv_name,
            ResUtil.getColor(mContext, if (item.isConsumed()) R.color.color_clue_consumed else R.color.color_262525)
        )
            .setTextColor(
                R.id.btn_ask,
                ResUtil.getColor(mContext, if (item.isConsumed()) R.color.color_777777 else R.color.color_ff2741)
            )
            .setText(R.id.btn_ask, if (item.isConsumed()) R.string.peanut_had_consumed else R.string.peanut_consumed)
            .setBackgroundRes(R.id.btn_ask, if (item.isConsumed()) 0 else R.drawable.game_clue_btn_selector)
            .addOnClickListener(R.id.btn_ask)

    }
}
