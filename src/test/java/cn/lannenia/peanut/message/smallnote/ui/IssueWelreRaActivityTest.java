/*
 * Exercises the note-writing screen end to end against the MeBackend server. The tests send a note
 * picked from the hints, send one with a recorded voice clip, and check the rules on empty text
 * and the daily count. open() navigates through ARouter and builds whichever activity that route
 * started, so each screen gets the route's intent. The daily count lives in CacheUtil under
 * publish_cnt, and tests either set it directly or run the splash and main screens, which refresh
 * it from the server. The writer signs in during setUp, and one test signs a second user in to
 * fish the note out.
 */
package cn.lannenia.peanut.message.smallnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.CacheUtil;
import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.main.MainActivity;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.VoiceInfoPublicBean;
import cn.lannenia.peanut.message.welrera.ui.WelreRaActivity;
import peanut.backend.SmallNotePaths;

/** Writing a small note at its route: the note is thrown into the sea, within today's count. */
@RunWith(RobolectricTestRunner.class)
public class IssueWelreRaActivityTest {
    private MeBackend backend;
    private SmallNotePaths notes;
    /**
     * The signed-in writer, whose uid is used to count and read the notes the server stored.
     */
    private AccountInfo writer;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        notes = backend.server.group(SmallNotePaths.class);
        writer = backend.signIn(RuntimeEnvironment.getApplication(), "13800000141");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    private static <T> T open(String route, Class<T> type) {
        // Under Robolectric the navigation only records the started intent, so the activity is
        // built below from that recorded intent.
        ARouter.getInstance().build(route).navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // asSubclass throws if type is not an Activity, and the cast hands the activity back as
        // the caller's type.
        return type.cast(Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), opened).setup().get());
    }

    @Test
    public void aNoteTakenFromTheHintsIsFishedByAnotherUser() {
        // A count of 3 leaves room to send; after one note the hint is expected to read 2.
        CacheUtil.putInt("publish_cnt", 3);
        IssueWelreRaActivity screen = open("/message/issue_drifting_bottle", IssueWelreRaActivity.class);
        screen.findViewById(R.id.inspiration_tv).performClick();
        // Advances the main looper clock three seconds so delayed work queued by the hint tap runs
        // before the danmaku view is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.danmaKu).performClick();
        screen.findViewById(R.id.issue_small_note_tv).performClick();
        // The hint changes from 3 to 2 only after the server accepts the note, so await polls on
        // it.
        MeBackend.await(() -> ((TextView) screen.findViewById(R.id.issue_small_note_hint_tv)).getText().toString()
                .equals(screen.getString(R.string.text_issue_small_note_hint_count, "2")));
        assertEquals(1, notes.published(writer.user_info.uid));

        // Signing in as a second user makes the next screen fetch notes as someone other than the
        // writer.
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000142");
        WelreRaActivity fishing = open("/message/watch_small_note", WelreRaActivity.class);
        RecyclerView list = fishing.findViewById(R.id.rv_list);
        // Both the row and its content view must exist before the text is read.
        MeBackend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_note_content) != null);
        // The fished note's text equals entry 2 of the hint array, the hint the taps above picked.
        assertEquals(screen.getResources().getStringArray(R.array.welre_ra_hints)[2],
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_note_content)).getText().toString());
    }

    @Test
    public void aNoteCarriesTheVoiceClipRecorded() throws Exception {
        CacheUtil.putInt("publish_cnt", 3);
        // Granting RECORD_AUDIO lets the first tap start recording at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IssueWelreRaActivity screen = open("/message/issue_drifting_bottle", IssueWelreRaActivity.class);
        View record = screen.findViewById(R.id.ActionIv);
        record.performClick();
        // The first tap is expected to create exactly one file in the cache's audio folder.
        File[] takes = new File(screen.getCacheDir(), "audio").listFiles();
        assertEquals(1, takes.length);
        // Four bytes give the take some content before the clip is uploaded.
        Files.write(takes[0].toPath(), new byte[] {1, 2, 3, 4});
        // Six seconds of looper time make the clip six seconds long, which the note later carries
        // as voice_duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The second tap stops recording, and a visible retry_tv shows a clip is held.
        record.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry_tv).getVisibility());
        // voiceInfo is private, so reflection reads the bean the screen fills with the uploaded
        // clip's URL.
        Field field = IssueWelreRaActivity.class.getDeclaredField("voiceInfo");
        field.setAccessible(true);
        VoiceInfoPublicBean voice = (VoiceInfoPublicBean) field.get(screen);
        // The URL stays empty until the upload's answer arrives.
        MeBackend.await(() -> !voice.getVoice_url().isEmpty());
        String url = voice.getVoice_url();

        ((TextView) screen.findViewById(R.id.content_et)).setText("listen");
        screen.findViewById(R.id.issue_small_note_tv).performClick();
        MeBackend.await(() -> notes.published(writer.user_info.uid) == 1);
        JsonObject note = notes.notesBy(writer.user_info.uid).get(0);
        // The sent note must carry the same URL the upload returned and the six-second duration.
        assertEquals(url, note.get("voice_url").getAsString());
        assertEquals(6, note.get("voice_duration").getAsInt());
    }

    /**
     * Runs the splash screen and then the activity it starts, the path by which the app refreshes
     * the daily count from the server.
     */
    private static void startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void sendingNeedsTextAndANoteLeftOfTodaysCount() {
        // The server will report a publish_cnt of 1.
        backend.server.state().setSmallNoteLimit("publish_cnt", 1);
        // A stored date one day back with a fly count of 4 makes the start below treat today as a
        // new day, and it resets the fly count to 0.
        CacheUtil.put("bottle_local_date", System.currentTimeMillis() - 86_400_000L);
        CacheUtil.put("bottle_everyday_fly_count", 4);
        startMain();
        MeBackend.await(() -> CacheUtil.getInt("publish_cnt") == 1);
        assertEquals(0, CacheUtil.getInt("bottle_everyday_fly_count"));

        IssueWelreRaActivity screen = open("/message/issue_drifting_bottle", IssueWelreRaActivity.class);
        TextView content = screen.findViewById(R.id.content_et);
        View send = screen.findViewById(R.id.issue_small_note_tv);
        // Whitespace-only text keeps send disabled, while real text enables it.
        content.setText("   ");
        assertFalse(send.isEnabled());
        content.setText("one note");
        assertTrue(send.isEnabled());
        send.performClick();
        MeBackend.await(() -> notes.published(writer.user_info.uid) == 1);

        // The local 5 is replaced on the next start by the server's 0, since today's one note used
        // up the limit of 1.
        CacheUtil.putInt("publish_cnt", 5);
        startMain();
        MeBackend.await(() -> CacheUtil.getInt("publish_cnt") == 0);
        IssueWelreRaActivity again = open("/message/issue_drifting_bottle", IssueWelreRaActivity.class);
        ((TextView) again.findViewById(R.id.content_et)).setText("another note");
        // With no notes left for today, send stays disabled even though text is present.
        assertFalse(again.findViewById(R.id.issue_small_note_tv).isEnabled());
    }
}
