package im.chat.panel

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact
import java.util.Observable

/**
 * A listener of the IM client's recent contacts: once registered, every change of the recent
 * contacts (a message come in or sent) reaches onRecentContacts on the main thread. As an observer
 * of UserInfoCache it hears of a contact's card fetched later (nothing is done with it by default).
 */
abstract class RecentContactBase : java.util.Observer {

    private val recentObserver = Observer<List<RecentContact>> { contacts ->
        onRecentContacts(ArrayList(contacts))
    }

    /** Starts (true) or stops (false) hearing of the recent contacts. */
    open fun register(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentObserver, register)
    }

    abstract fun onRecentContacts(recentContacts: MutableList<RecentContact>)

    override fun update(o: Observable?, arg: Any?) {
    }
}
