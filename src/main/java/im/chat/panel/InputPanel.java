package im.chat.panel;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;

import app.common.ChatPageCallback;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * The message list of a chat room: what the room's members send while the page is open (a chat
 * room keeps no history for the page), the user's own messages as they are sent. It hears the
 * room's messages from the IM client and hands each to its handler's page until release.
 */
public class InputPanel extends MessageListPanel {
    private final Observer<List<ChatRoomMessage>> roomObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            if (host != null && host.getSessionId().equals(message.getSessionId())) {
                host.getHost().onReceiveMessage(new ChatRoomMessageWrapper(message));
            }
        }
    };

    public InputPanel(ChatActionHandler handler, View rootView, ChatPageCallback callback) {
        super(handler, rootView, callback, "CHAT_ROOM");
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomObserver, true);
    }

    @Override
    public void initData() {
        fetchFromLatest = false;
    }

    @Override
    public void initAdapter() {
        setFetchEnabled(false);
    }

    @Override
    public void queryMessages(long endTime, MsgTypeEnum[] types) {
        loading = false;
        canLoadMore = false;
    }

    /** The user's own message, listed as sent. */
    public void addSentMessage(IMessageWrapper message) {
        appendMessage(message);
        scrollToLast(false);
    }

    /** A member's message that arrived. */
    public void addReceivedMessage(IMessageWrapper message) {
        appendMessage(message);
    }

    /** Stops hearing the room. */
    public void release() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomObserver, false);
    }
}
