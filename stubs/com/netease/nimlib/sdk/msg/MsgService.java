// Stands in for com.netease.nimlib.sdk.msg.MsgService of the NetEase IM SDK (not served by any registry, and the
// real one talks only to its vendor's servers): P2P messages, history, recent contacts and unread counts of the
// logged-in account, kept by the in-process ImServer.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** For setChattingAccount: not in a chat, the message list is showing (no notifications). */
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    /** For setChattingAccount: not in any chat. */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    /** Fails with 1000 when not logged in, 404 when the recipient does not exist. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The newest message of the session, or null. */
    IMMessage queryLastMessage(String account, SessionTypeEnum sessionType);

    /** Newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /**
     * Up to limit messages of the anchor's session next to the anchor (older or newer), ordered oldest first when
     * asc. An anchor from MessageBuilder.createEmptyMessage with time 0 stands for "now".
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit,
                                                         boolean asc);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    /** Messages that arrive from the account being chatted with do not count as unread; its count is cleared. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** Tells the other side that every message it sent up to message has been read. */
    InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message);

    void deleteRecentContact(RecentContact recent);

    /** Hides the recent contact of the session, as deleteRecentContact does. */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /** Deletes the session's messages kept for the logged-in account. */
    void clearChatHistory(String account, SessionTypeEnum sessionType);

    /** Saves a changed tag or extension of a recent contact. */
    void updateRecent(RecentContact recent);

    /** Received custom attachments are rebuilt from their JSON with it (without one they are copied). */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
