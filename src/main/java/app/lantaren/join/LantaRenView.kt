/*
 * Declares the callbacks a presenter uses to drive a room screen: loading and error feedback, seat
 * and microphone state, message-list updates, manager and online-user lists, and room-end or leave
 * events. It extends PresenterView with RxLifecycle's ActivityEvent as its type argument.
 */
package app.lantaren.join

import app.base.mvp.view.PresenterView
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.LantaRenInfoSetting
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.bean.MatchRoomBean
import cn.lannenia.peanut.bean.LantaRenEndBean
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.ArrayList

/**
 * 语聊房View
 */
interface LantaRenView : PresenterView<ActivityEvent> {
    fun showLoading()

    fun hideLoading()

    fun setSeatState(roomId:Int, gotSeat: Boolean)

    fun onUserJoined(user: BaseUser)

    fun setMicState(enabled: Boolean, on: Boolean)

    fun showRoomSettings(setting: LantaRenInfoSetting)

    /**
     * Gives both the old and the new seat in one call, plus an online flag, so the view can update
     * the two seats together.
     */
    fun onSeatSwapped(oldSeat: LantaRenSeat, newSeat: LantaRenSeat, online: Boolean)

    fun showMatchRoom(bean: MatchRoomBean?)

    fun onRoomEnded(content: String, stats: LantaRenEndBean)

    fun onAttributeChanged(it: MutableMap.MutableEntry<String, String>)

    fun showManagers(refresh: Boolean, managers: ArrayList<IMManagerInfo>)

    fun updateManagerList(refresh: Boolean, managed: Boolean, managers: ArrayList<IMManagerInfo>)

    /**
     * One of only two members here that hands a value back to its caller; the other is
     * getCurrentUser.
     */
    fun handleAttachment(message: IMessageWrapper, attachment: IAttachmentBean): Boolean

    fun appendMessage(message: IMessageWrapper)

    fun showToast(msg: String)

    fun showOnlineUsers(users: List<IMUserInfo>)

    fun setOnlineCount(count: Int)

    fun showMessages(data: MutableList<IMessageWrapper>)

    fun onResult(result: Any?)

    fun appendMessages(data: List<IMessageWrapper>)

    fun onChatCleared()

    fun showError(msg: String)

    fun dismissDialog()

    fun onLeaveChatRoom(closed: Boolean)

    fun onMuteLocalAudio(mute: Boolean)

    fun onSeatClosed()

    fun onSeatMuted(muted: Boolean)

    fun onUpdateSeats(seats: List<LantaRenSeat>)

    fun getCurrentUser(): BaseUser

    fun refreshSeats()

    fun showEmpty()
}
