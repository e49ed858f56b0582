/*
 * Binds one chat page to one IM session. The constructor registers five MsgServiceObserve
 * observers and adds the host as a UserInfoCache observer. Most observers filter IM events to this
 * session before forwarding them to the host. Registered handlers sit in a static list, so release
 * can find every handler of a page by host identity and unregister it. The callback field maps
 * ChatCallback panel events onto ChatPageHost calls. Each handler must be stopped with
 * register(false) or release, or its observers stay attached to the IM client.
 */
package im.chat.panel;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.ChatCallback;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import im.chat.user.UserInfoCache;

/**
 * The session of a chat page (an account and a session type): it listens to the IM client for
 * this session while the page lives (register / unregister) and hands the page what arrives, and
 * its callback turns the panels' user actions into the page's calls.
 */
public class ChatActionHandler {
    public final ChatPageHost host;
    public final String sessionId;
    public final SessionTypeEnum sessionType;
    private boolean registered;
    /** The handlers that listen to the IM client, so that a page's can be stopped when it goes. */
    private static final List<ChatActionHandler> listening = new ArrayList<>();

    /**
     * Each message in the batch is matched by both session type and id; matching ones reach the
     * host wrapped with the sender's cached user info.
     */
    private final Observer<List<IMMessage>> receiveObserver = messages -> {
        for (IMMessage message : messages) {
            if (isOfSession(message)) {
                getHost().onReceiveMessage(new IMMessageWrapper(message, UserInfoCache.getUserInfo(message.getFromAccount())));
            }
        }
    };
    private final Observer<IMMessage> statusObserver = message -> {
        if (isOfSession(message)) {
            getHost().updateMessageStatus(message);
        }
    };
    /**
     * Receipts are matched on session id alone; the host is called once per batch, and not at all
     * when none belong here.
     */
    private final Observer<List<MessageReceipt>> receiptObserver = receipts -> {
        List<MessageReceipt> mine = new ArrayList<>();
        for (MessageReceipt receipt : receipts) {
            if (TextUtils.equals(receipt.getSessionId(), getSessionId())) {
                mine.add(receipt);
            }
        }
        if (!mine.isEmpty()) {
            getHost().onMessageReceipts(mine);
        }
    };
    /**
     * Attachment progress is forwarded without filtering, whatever session it belongs to.
     */
    private final Observer<AttachmentProgress> progressObserver = progress -> getHost().onAttachmentProgress(progress);
    /**
     * The host always gets the whole recent-contact list, then one more call for each contact
     * whose id equals this session's id.
     */
    private final Observer<List<RecentContact>> recentObserver = contacts -> {
        getHost().onRecentContactsUpdated(contacts);
        for (RecentContact contact : contacts) {
            if (TextUtils.equals(contact.getContactId(), getSessionId())) {
                getHost().onRecentContactChanged(contact);
            }
        }
    };

    private final ChatCallback callback = new ChatCallback() {
        @Override
        public void loadMoreMessages() {
            host.loadServerMessages();
        }

        @Override
        public void onMessageAction(String action, IMMessageWrapper message) {
            host.onMessageAction(action, message);
        }

        @Override
        public void onAction(String action) {
            host.onActionClick(action);
        }

        @Override
        public void sendText(String text, boolean free) {
            host.sendTextMessage(text, free);
        }

        @Override
        public void sendFile(File file, boolean isImage) {
            // The gif flag comes only from the file name: "Photo.GIF" lowercases to end with
            // ".gif" and gives true.
            host.sendImageMessage(file, file.getName().toLowerCase().endsWith(".gif"));
        }

        @Override
        public void setInputPanelVisible(boolean visible) {
            // the list keeps its last message in sight above the opened panel
            host.setListLoading(false);
        }

        @Override
        public void showMorePanel() {
            host.onMessageInputAction();
        }

        @Override
        public void onAvatarClick(MessageWrapperAdapter message) {
            host.onMessageClick(message);
        }
    };

    public ChatActionHandler(ChatPageHost host, String sessionId, SessionTypeEnum sessionType) {
        this.host = host;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        // Listening starts at construction, so a handler receives events as soon as it exists.
        register(true);
    }

    public ChatPageHost getHost() {
        return host;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public ChatCallback getCallback() {
        return callback;
    }

    /** Stops the handlers of a page (the page goes away). */
    public static void release(Object host) {
        // Matches are copied first because register(false) removes from listening, which would
        // disturb the iteration if done inside the loop.
        List<ChatActionHandler> of = new ArrayList<>();
        synchronized (listening) {
            for (ChatActionHandler handler : listening) {
                // Identity comparison: only handlers built with this exact host object are
                // stopped.
                if (handler.host == host) {
                    of.add(handler);
                }
            }
        }
        for (ChatActionHandler handler : of) {
            handler.register(false);
        }
    }

    private boolean isOfSession(IMMessage message) {
        return message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId);
    }

    /** Starts (true) or stops (false) listening to the IM client for this session. */
    public void register(boolean register) {
        // A repeated call with the same value does nothing, so observers are never added twice or
        // removed when not added.
        if (registered == register) {
            return;
        }
        registered = register;
        synchronized (listening) {
            if (register) {
                listening.add(this);
            } else {
                listening.remove(this);
            }
        }
        // The same flag subscribes or unsubscribes each observer, so starting and stopping use the
        // same calls.
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, register);
        observe.observeMsgStatus(statusObserver, register);
        observe.observeMessageReceipt(receiptObserver, register);
        observe.observeAttachmentProgress(progressObserver, register);
        observe.observeRecentContact(recentObserver, register);
        // The host is a java.util.Observer; it is added to UserInfoCache so that user info changes
        // reach it only while listening.
        if (register) {
            UserInfoCache.addObserver(host);
        } else {
            UserInfoCache.removeObserver(host);
        }
    }
}
