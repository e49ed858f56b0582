package app.core.main.chat

import deeplink.route.RouteNavigator

/** Opens a one-to-one chat. */
object ChatHelper {

    /** The chat with the user uid (its card is read by the chat screen). */
    @JvmStatic
    fun openChat(uid: Long) {
        RouteNavigator.openChat(false, null, null, null, uid)
    }
}
