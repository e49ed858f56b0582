/*
 * Opens the small notes screen through its route with a MeBackend that holds a server, and checks
 * that a note added on the server shows as a card, that an empty greeting is refused before a
 * typed one reaches the server, and how peeping spends a daily count kept in CacheUtil. setUp
 * signs in the note writer first and a second account after it, and notes are added under the
 * writer's uid. tearDown runs pending main-looper work before stopping the backend, so queued
 * callbacks still find the server up.
 */
package cn.lannenia.peanut.message.welrera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.CacheUtil;
import app.contract.MeBackend;
import app.welrera.dialog.WelreRaPeepDialog;
import app.welrera.dialog.WelreRaGreetFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import peanut.backend.SmallNotePaths;

/** The small notes at their route: fishing a note of another user, greeting its writer. */
@RunWith(RobolectricTestRunner.class)
public class WelreRaActivityTest {
    private MeBackend backend;
    private SmallNotePaths notes;
    private AccountInfo writer;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        notes = backend.server.group(SmallNotePaths.class);
        writer = backend.signIn(RuntimeEnvironment.getApplication(), "13800000131");
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000132");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * ARouter is called here without a context, so the started intent is taken from the
     * application's shadow rather than from an activity's.
     */
    private static WelreRaActivity open() {
        ARouter.getInstance().build("/message/watch_small_note").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WelreRaActivity.class, opened).setup().get();
    }

    @Test
    public void fishesANoteOfAnotherUser() {
        notes.addNote(writer.user_info.uid, "anyone out there?", null, 0);

        WelreRaActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Waiting for the content view as well as the child count makes sure the card is bound,
        // not only attached.
        MeBackend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_note_content) != null);
        View card = list.getChildAt(0);
        assertEquals("anyone out there?", ((TextView) card.findViewById(R.id.tv_note_content)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.cl_voice_note_content).getVisibility());
        // The count line is compared with the resource formatted for 5, the count the test expects
        // on opening.
        assertEquals(screen.getString(R.string.small_note_get_bottle, 5),
                ((TextView) screen.findViewById(R.id.welre_ra_get_count_txt)).getText().toString());
    }

    @Test
    public void aGreetingWithoutTextIsRefused() {
        long id = notes.addNote(writer.user_info.uid, "say hi", null, 0);
        WelreRaActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        MeBackend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_greet_btn) != null);
        list.getChildAt(0).findViewById(R.id.tv_greet_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The greet tap adds a WelreRaGreetFragment to the activity's fragment manager, and it is
        // picked out by type among all fragments.
        WelreRaGreetFragment greet = (WelreRaGreetFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WelreRaGreetFragment).findFirst().get();
        View send = greet.getView().findViewById(R.id.greet_send_message_txt);

        // With the message box still empty, the send is refused with a toast and the writer's
        // greetings stay empty.
        send.performClick();
        MeBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(notes.greetings(writer.user_info.uid).isEmpty());

        ((TextView) greet.getView().findViewById(R.id.greet_message_content_edt)).setText("hi there");
        send.performClick();
        // Once text is typed, the same send button posts it, and the wait holds until the server
        // has recorded the greeting.
        MeBackend.await(() -> !notes.greetings(writer.user_info.uid).isEmpty());
        assertEquals("hi there", notes.greetings(writer.user_info.uid).get(0).get("text_content").getAsString());
    }

    /**
     * Shows a peep dialog with noteId as the note to peep and lastNoteId as the one peeped before,
     * then taps its greet count text, running the main looper after each step.
     */
    private static void peep(WelreRaActivity screen, long noteId, long lastNoteId) {
        WelreRaPeepDialog dialog = new WelreRaPeepDialog();
        Bundle args = new Bundle();
        args.putLong("small_note_peek_uid", noteId);
        args.putLong("small_note_peek_old_uid", lastNoteId);
        dialog.setArguments(args);
        dialog.show(screen.getSupportFragmentManager(), "peep");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.peep_ta_greet_count_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void peepingAnotherNoteUsesOneOfTodaysPeeps() {
        WelreRaActivity screen = open();
        CacheUtil.putInt("peek_day_count", 3);

        // Starting from 3, a peep at note 7 after note 0 lowers the count to 2, and peeping 7
        // again with 7 as the last note leaves it at 2.
        peep(screen, 7L, 0L);
        assertEquals(2, CacheUtil.getInt("peek_day_count"));
        peep(screen, 7L, 7L);
        assertEquals(2, CacheUtil.getInt("peek_day_count"));

        // none left today: the greet button takes no tap
        CacheUtil.putInt("peek_day_count", 0);
        WelreRaPeepDialog none = new WelreRaPeepDialog();
        none.show(screen.getSupportFragmentManager(), "none");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(none.getView().findViewById(R.id.peep_ta_greet_count_txt).isClickable());
    }
}
