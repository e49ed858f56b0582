package app.core.main.message.voiceroom.redpacket.view

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.RedPacketDetailBean
import com.trello.rxlifecycle2.android.ActivityEvent

/** The lucky red packet detail screen as its presenter sees it. */
interface RedPacketDetailView : PresenterView<ActivityEvent> {
    /** The detail of one page of the packet's shares; null when the answer held none. */
    fun showRedPacketDetail(detailBean: RedPacketDetailBean?, isLuckyOk: Boolean)

    /** The detail could not be loaded: the server's words, or null. */
    fun showError(e: String?)
}
