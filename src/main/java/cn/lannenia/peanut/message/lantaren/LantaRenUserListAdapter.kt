package cn.lannenia.peanut.message.lantaren

import android.widget.ImageView
import app.image.ImageLoader2
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Rows of a voice room's user list: the place in the list, the avatar and the nick; on the seat
 * queue ("apply" list) a remove button, and on the room's other lists (online, managers,
 * blacklist) a settings icon when the viewer may manage users. Taps on the remove button, the
 * settings icon and the avatar reach the child-click listener.
 */
class LantaRenUserListAdapter : BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.item_seat_wait_user) {

    private var listType: String? = null
    private var showSetting = false

    /** "apply" is the seat queue, whose rows can be removed. */
    fun setListType(type: String) {
        listType = type
    }

    /** The list's type: "online", "manager", "blacklist" (or "apply", the seat queue). */
    fun setType(type: String) {
        listType = type
    }

    /** Whether rows show the settings icon (the viewer manages the room's users). */
    fun setShowSetting(showSetting: Boolean) {
        this.showSetting = showSetting
    }

    override fun convert(helper: DefaultViewHolder, item: VoiceSeatWaitUser?) {
        helper.setText(R.id.tv_wait_index, (helper.adapterPosition - headerLayoutCount + 1).toString())
            .setText(R.id.tv_wait_nick, item?.nick ?: "")
            .setGone(R.id.rl_remove_wait_list, listType == "apply")
            .setGone(R.id.iv_manager_set, showSetting && listType != "apply")
            .addOnClickListener(R.id.rl_remove_wait_list)
            .addOnClickListener(R.id.iv_manager_set)
            .addOnClickListener(R.id.emcee_avatar)
        ImageLoader2.getInstance().load(mContext, helper.getView<ImageView>(R.id.emcee_avatar), item?.avatar)
    }
}
