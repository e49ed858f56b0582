package im.chat.ui.emoji;

/**
 * What the emoji panel does to the chat input: an emoji into the text ("/DEL" deletes one
 * character), a sticker sent as a picture.
 */
public interface EmotionPanelListener {

    void insertEmoji(String emoji);

    void deleteChar();

    void sendEmojiImage(int resid);
}
