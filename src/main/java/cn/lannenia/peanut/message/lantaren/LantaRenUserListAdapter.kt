package cn.lannenia.peanut.message.lantaren

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Rows of a voice room's user list: the place in the list, the nick and, on the seat queue
 * ("apply" list), a remove button whose taps reach the child-click listener. On the room's user
 * lists ("online", "manager", "blacklist") the avatar and, when settings are shown, the settings
 * icon reach it too.
 */
class LantaRenUserListAdapter : BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.item_seat_wait_user) {

    private var listType: String? = null
    private var showSetting = false

    /** "apply" is the seat queue, whose rows can be removed. */
    fun setListType(type: String) {
        listType = type
    }

    /** The room's user list shown: "online", "manager" or "blacklist". */
    fun setType(type: String) {
        listType = type
    }

    /** Whether each row shows its settings icon (the actions on that user). */
    fun setShowSetting(show: Boolean) {
        showSetting = show
    }

    override fun convert(helper: DefaultViewHolder, item: VoiceSeatWaitUser?) {
        helper.setText(R.id.tv_wait_index, (helper.adapterPosition - headerLayoutCount + 1).toString())
            .setText(R.id.tv_wait_nick, item?.nick ?: "")
            .setGone(R.id.rl_remove_wait_list, listType == "apply")
            .setGone(R.id.iv_manager_set, showSetting && listType != "apply")
            .addOnClickListener(R.id.rl_remove_wait_list)
            .addOnClickListener(R.id.iv_manager_set)
            .addOnClickListener(R.id.emcee_avatar)
    }
}
