/*
 * Adapts a chat-room page to ChatPageHost. Input events become the overridable onSendText and
 * onSendFile hooks, page actions go to the ChatActionListener, and message status and attachment
 * progress go to the InputPanel set with setPanel. Most IM callbacks here do nothing, leaving
 * subclasses to override them. Every panel call is guarded because the panel may not be set yet.
 */
package im.chat.panel;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.List;
import java.util.Observable;

import app.im.chat.action.ChatActionListener;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;

/**
 * The chat-room page as its ChatActionHandler sees it: what the input sends and what the room
 * says goes to the page (a subclass) and its list panel; the actions go to the page's
 * ChatActionListener.
 */
public class ChatMessageListener implements ChatPageHost {
    public final String sessionId;
    public final ChatActionListener listener;
    /**
     * Null until setPanel runs; status, progress and refresh events that arrive before then are
     * dropped.
     */
    public InputPanel panel;

    public ChatMessageListener(String sessionId, ChatActionListener listener) {
        this.sessionId = sessionId;
        this.listener = listener;
    }

    public void setPanel(InputPanel panel) {
        this.panel = panel;
    }

    /** A message row (its sender) was clicked. */
    public void onMessageClick(MessageWrapperAdapter wrapperAdapter) {
    }

    /** The user sends a text; stickTop pins it on top of the room. */
    public void onSendText(String msg, boolean stickTop) {
    }

    /**
     * full carries the gif flag of a picture and is false for a voice file.
     */
    public void onSendFile(File file, boolean full) {
    }

    public boolean isChatRoom() {
        return false;
    }

    @Override
    public void onReceiveMessage(IMessageWrapper message) {
    }

    @Override
    public String getImAccount() {
        // The session id serves as the IM account.
        return sessionId;
    }

    @Override
    public void closePage() {
        listener.onPageHidden();
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onActionClick(String sign) {
        listener.onActionSelected(sign);
    }

    @Override
    public void loadServerMessages() {
    }

    @Override
    public void updateMessageStatus(IMMessage message) {
        if (panel != null) {
            panel.onMsgStatusChanged(message);
        }
    }

    @Override
    public void onMessageReceipts(List<MessageReceipt> receipts) {
    }

    @Override
    public void onMessageInputAction() {
        // The more-panel action, reached through showMorePanel, is turned into a refresh on the
        // listener.
        listener.onRefresh();
    }

    @Override
    public void onMessageUpdated(IMMessage message) {
        // An updated message is redrawn the same way as a status change.
        updateMessageStatus(message);
    }

    @Override
    public void onMessageAction(String action, IMMessageWrapper message) {
        listener.onMessageAction(action, message);
    }

    @Override
    public void sendTextMessage(String content, boolean free) {
        onSendText(content, free);
    }

    @Override
    public void sendVoiceMessage(File file, long length) {
        // The voice length is not passed on, so a voice file takes the same path as a non-GIF
        // picture.
        onSendFile(file, false);
    }

    @Override
    public void sendImageMessage(File file, boolean isGif) {
        onSendFile(file, isGif);
    }

    @Override
    public void setListLoading(boolean loading) {
    }

    @Override
    public void onRecentContactsUpdated(List<RecentContact> contacts) {
    }

    @Override
    public void onRecentContactChanged(RecentContact contact) {
    }

    @Override
    public void onAdapterChanged(MessageWrapperAdapter adapter) {
    }

    @Override
    public void onAttachmentProgress(AttachmentProgress progress) {
        if (panel != null) {
            panel.onStatusChanged(progress);
        }
    }

    /**
     * Any notification from an Observable that the page is added to reloads the panel's messages,
     * so changed user info shows in the rows.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (panel != null) {
            panel.refreshMessages();
        }
    }
}
