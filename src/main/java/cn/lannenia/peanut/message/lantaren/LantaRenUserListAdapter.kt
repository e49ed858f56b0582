package cn.lannenia.peanut.message.lantaren

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Rows of a voice room's user list: the place in the list, the nick and, on the seat queue
 * ("apply" list), a remove button whose taps reach the child-click listener.
 */
class LantaRenUserListAdapter : BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.item_seat_wait_user) {

    private var listType: String? = null

    /** "apply" is the seat queue, whose rows can be removed. */
    fun setListType(type: String) {
        listType = type
    }

    override fun convert(helper: DefaultViewHolder, item: VoiceSeatWaitUser?) {
        helper.setText(R.id.tv_wait_index, (helper.adapterPosition - headerLayoutCount + 1).toString())
            .setText(R.id.tv_wait_nick, item?.nick ?: "")
            .setGone(R.id.rl_remove_wait_list, listType == "apply")
            .addOnClickListener(R.id.rl_remove_wait_list)
    }
}
