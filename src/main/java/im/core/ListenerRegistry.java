package im.core;

import android.content.Context;

import java.util.Observer;

import im.chat.panel.ChatActionHandler;
import im.chat.user.UserInfoCache;

/**
 * Registers a chat page for the IM cards its list shows: an Observer hears of each card fetched
 * (UserInfoCache) until it is unregistered. Unregistering also stops the page's sessions
 * (ChatActionHandler) listening to the IM client.
 */
public final class ListenerRegistry {

    private ListenerRegistry() {
    }

    public static void register(Context context, Object listener) {
        if (listener instanceof Observer) {
            UserInfoCache.addObserver((Observer) listener);
        }
    }

    public static void unregister(Context context, Object listener) {
        ChatActionHandler.release(listener);
        if (listener instanceof Observer) {
            UserInfoCache.removeObserver((Observer) listener);
        }
    }
}
