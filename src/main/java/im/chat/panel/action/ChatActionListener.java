package im.chat.panel.action;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * The screen that hosts a chat fragment: it sends what the user writes, checks whether they may
 * write, and handles the actions of the page.
 */
public interface ChatActionListener {

    /** Sends a message the page made. */
    void onMessageSend(IMMessage message);

    void onSendText(String content);

    /** False when the user may not send this content now (the screen tells why). */
    boolean checkPermission(String content);

    void onMessageReceived();

    /** A message that arrived but is not shown in the list (a command for the screen). */
    void onReceiveFilterMsg(IMessageWrapper message);

    void onBlocked();

    void onAction(String action);

    void onInputAction();

    void onMessageAction(String action, IMMessageWrapper message);

    boolean canGoBack();
}
