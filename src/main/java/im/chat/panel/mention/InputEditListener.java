package im.chat.panel.mention;

/**
 * What a text box does when a mention ("@name ") is put into it or taken out of it.
 */
public interface InputEditListener {

    /** Puts the mention text at start (end = start + its length). */
    void insertMention(String mentionNames, int start, int end);

    /** Takes out the mention of length characters at start. */
    void deleteMention(int start, int length);
}
