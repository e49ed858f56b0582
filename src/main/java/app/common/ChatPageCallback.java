package app.common;

/**
 * The callback a chat page gives its message list: besides the ChatCallback actions, a click on a
 * row (which closes the keyboard) and text to send from a row.
 */
public interface ChatPageCallback extends ChatCallback {

    default void onItemClick() {
        onClose();
    }

    default void onClose() {
    }

    default void onSendText(String content) {
    }
}
