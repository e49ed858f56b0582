package im.chat.panel.mention;

import android.content.Context;
import android.widget.EditText;

/**
 * Puts mentions of users ("@name ") into a text box at its cursor, through the box's listener.
 */
public class MentionHelper {
    private final Context context;
    private final EditText editText;
    private final InputEditListener listener;

    public MentionHelper(Context context, EditText editText, InputEditListener listener) {
        this.context = context;
        this.editText = editText;
        this.listener = listener;
    }

    /** Inserts "@name " for the user uid at the cursor (at the end when the box has none). */
    public void addMention(long uid, String name) {
        if (listener == null || name == null || name.isEmpty()) {
            return;
        }
        String mention = "@" + name + " ";
        int at = editText.getSelectionStart();
        if (at < 0 || at > editText.length()) {
            at = editText.length();
        }
        listener.insertMention(mention, at, at + mention.length());
    }
}
