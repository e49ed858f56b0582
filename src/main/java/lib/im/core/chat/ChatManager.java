package lib.im.core.chat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import im.chat.ui.list.holder.ChatRoomCleaner;

/**
 * The chat state of the app while it runs: release (the app's main screen goes) stops a voice
 * message that plays and tells the IM client that no session is open any more, so new messages
 * count as unread again.
 */
public final class ChatManager {

    private ChatManager() {
    }

    public static void release() {
        ChatRoomCleaner.cleanup();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
}
