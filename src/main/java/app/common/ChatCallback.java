package app.common;

import java.io.File;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;

/**
 * What a chat page does for its message list and input panel: each call is one user action. A page
 * implements the calls it handles; the others do nothing.
 */
public interface ChatCallback {

    /** The list reached its top: fetch older messages. */
    default void loadMoreMessages() {
    }

    /** An action on one message ("action_voice_message", "action_open_red_package", ...). */
    default void onMessageAction(String action, IMMessageWrapper message) {
    }

    /** An action of the page ("action_poke", "action_image", "action_gift", "action_video", ...). */
    default void onAction(String action) {
    }

    /** The avatar of a room message was clicked. */
    default void onAvatarClick(MessageWrapperAdapter message) {
    }

    default void sendText(String text, boolean free) {
    }

    default void sendFile(File file, boolean isImage) {
    }

    default void setInputPanelVisible(boolean visible) {
    }

    default void showMorePanel() {
    }

    /** A link in a message was clicked. */
    default void handleScheme(String scheme) {
    }
}
