package lib.im.core;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * What the IM client keeps of the user's messages, as the app's badges read it.
 */
public final class MessageStore {

    private MessageStore() {
    }

    /** Unread messages of all the user's sessions (0 before the IM login). */
    public static int getUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }
}
