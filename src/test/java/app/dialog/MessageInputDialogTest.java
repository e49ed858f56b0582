/*
 * Opens the room's message box on a fresh activity. A callback records what it sends and to whom.
 * One test starts with a mention and the other with an empty box. After each test the companion's
 * pending arguments are cleared and the looper is drained, so state left by one dialog does not
 * reach the next.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.im.bean.AtBean;
import cn.lannenia.peanut.R;

/**
 * The room's message box: a message to a user starts with its mention and goes out with that user;
 * an empty box sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInputDialogTest {
    /**
     * The text and the mention target passed to the send callback are recorded in parallel, one
     * entry per send.
     */
    private final List<String> sent = new ArrayList<>();
    private final List<AtBean> sentTo = new ArrayList<>();

    @After
    public void tearDown() {
        // The pending arguments live on the companion, so they outlast a test unless they are
        // cleared here.
        if (MessageInputDialog.Companion.getPendingArguments() != null) {
            MessageInputDialog.Companion.getPendingArguments().clear();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MessageInputDialog open(AtBean at) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The mention target (null means none) and the send callback are passed in, and the looper
        // is drained so the dialog's view exists.
        MessageInputDialog dialog = MessageInputDialog.Companion.show(activity.getSupportFragmentManager(), at, null,
                (content, atBean) -> {
                    sent.add(content);
                    sentTo.add(atBean);
                });
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aMessageToAUserStartsWithItsMentionAndGoesOutWithIt() {
        MessageInputDialog dialog = open(new AtBean("bob", 7));
        EditText box = dialog.requireView().findViewById(R.id.et_message);
        // The box starts with the mention followed by one space. Appended text follows it, so the
        // sent text keeps the mention.
        assertEquals("@bob ", box.getText().toString());
        box.append("你好");
        dialog.requireView().findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@bob 你好", sent.get(0));
        // The send carries the mention's user, uid 7, and closes the box afterwards.
        assertEquals(7, sentTo.get(0).uid);
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void anEmptyBoxSendsNothing() {
        MessageInputDialog dialog = open(null);
        EditText box = dialog.requireView().findViewById(R.id.et_message);
        // With no mention the box stays empty and only shows its hint. Sending then never calls
        // the callback.
        assertEquals("说点什么吧", box.getHint().toString());
        dialog.requireView().findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());
    }
}
