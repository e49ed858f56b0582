/*
 * Shows AddVoiceDialog on a bare activity, which starts a take at once. The test finds the single
 * "voice_" file the dialog created in the cache directory, writes three bytes into it, advances
 * the main looper by four seconds and presses stop. The callback must then receive the uploaded
 * file's URL, the expected md5 string, the length 3 and a duration of 4 whole seconds. The URL is
 * read back from the files that MusicPaths stored on the server.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import peanut.backend.MusicPaths;

/** The add-voice dialog: it records at once, and a take ended is uploaded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddVoiceDialogTest {
    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // The upload needs a signed-in session, so every test starts signed in.
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000151");
    }

    @After
    public void tearDown() {
        // Runs any main-looper work still queued by the test before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void aTakeEndedIsUploadedAndHandedBack() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddVoiceDialog dialog = new AddVoiceDialog(activity);
        // saved[0] receives "url md5 length" and saved[1] receives the whole seconds; saved[0]
        // stays null until the callback has run.
        String[] saved = new String[2];
        dialog.setCallback((url, md5, length, duration) -> {
            // duration is in milliseconds: the 4-second idle gives 4000 ms, so 4000 / 1000 = 4 and
            // the text is "4 s". Integer division drops any remainder.
            saved[1] = (duration / 1000) + " s";
            saved[0] = url + " " + md5 + " " + length;
        });
        dialog.show();
        File[] takes = activity.getCacheDir().listFiles((dir, name) -> name.startsWith("voice_"));
        assertEquals(1, takes.length);
        // Three bytes, so the length handed back must be 3.
        Files.write(takes[0].toPath(), new byte[] {1, 2, 3});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        dialog.findViewById(R.id.record_stop).performClick();

        MeBackend.await(() -> saved[0] != null);
        // Only one file was uploaded, so the first value in files is that take.
        JsonObject file = backend.server.group(MusicPaths.class).files.values().iterator().next();
        assertEquals(file.get("url").getAsString() + " 5289df737df57326fcdd22597afb1fac 3", saved[0]);
        assertEquals("4 s", saved[1]);
        assertFalse(dialog.isShowing());
    }
}
