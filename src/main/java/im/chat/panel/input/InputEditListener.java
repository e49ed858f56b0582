package im.chat.panel.input;

/**
 * Edits of the chat input's text from outside the text box.
 */
public interface InputEditListener {

    void insertText(String key, int start, int end);

    void deleteRange(int start, int end);
}
