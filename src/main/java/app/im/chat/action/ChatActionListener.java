package app.im.chat.action;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * A chat-room page as its message listener (im.chat.panel.ChatMessageListener) sees it: whether it
 * takes actions now, the actions the input offers, the commands that arrive for the page instead
 * of the list, and its visibility.
 */
public interface ChatActionListener {

    /** False while the page can't take any action (e.g. gone). */
    boolean isAvailable();

    /** False when the user may not do callType (send this text, a picture) now. */
    boolean isActionAllowed(String callType);

    void onPageHidden();

    void onPageVisible();

    /** A link of a message was clicked. */
    void openLink(String uri);

    void onMessageSent(IMMessage msg);

    void scrollToBottom();

    /** A command that arrived for the page, not shown in the list. */
    void onReceiveFilterMsg(IMessageWrapper wrapper);

    /** An action of the input's panel ("action_photo", "action_send_red_packet", ...). */
    void onActionSelected(String action);

    /** An action on one message ("action_open_red_package", ...). */
    void onMessageAction(String action, IMMessageWrapper messageWrapper);

    /** The room's input is drawn again (its state changed). */
    void onRefresh();
}
