/*
 * Registers a ContentProvider under the MediaStore authority that returns one music row pointing
 * at a 2048-byte temp file, and signs in through the server state. It shows UploadMusicFragment in
 * a bare activity and waits for the list to hold that row. It then taps the row and checks that
 * the backend recorded a file with that name and size.
 */
package app.lantaren.bgmusic.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import peanut.backend.BackendServer;
import peanut.backend.MusicPaths;

/** The upload dialog lists the music MediaStore holds, and a tap uploads the file to the backend. */
@RunWith(RobolectricTestRunner.class)
public class UploadMusicFragmentTest {

    /**
     * Started and pointed at in setUp, stopped in tearDown.
     */
    private BackendServer server;

    /** MediaStore with one music row whose file exists. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp assigns it before
         * registering the provider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Song", "Singer", path, 2048L});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        UserSession.init(RuntimeEnvironment.getApplication());
        String phone = "13900000011";
        JsonObject login = server.state().login(phone, server.state().sendCode(phone));
        // Built by hand from the login JSON, with only acctk and the uid filled in.
        AccountInfo account = new AccountInfo();
        account.acctk = login.get("acctk").getAsString();
        account.user_info = new UserInfo();
        account.user_info.uid = login.getAsJsonObject("user_info").get("uid").getAsLong();
        UserSession.saveSession(account, false);
        // Holds 2048 zero bytes, matching the size in the provider row and in the final assertion.
        File song = File.createTempFile("song", ".mp3");
        Files.write(song.toPath(), new byte[2048]);
        Media.path = song.getPath();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * idleFor advances the main looper's clock by 100 ms each round, so delayed posts also run;
     * after about 1000 rounds it fails with "no answer".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no answer", condition.getAsBoolean());
    }

    @Test
    public void listsLocalMusicAndUploadsTheTappedSong() throws Exception {
        // Storage permissions are granted before the fragment is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UploadMusicFragment fragment = new UploadMusicFragment();
        fragment.show(activity.getSupportFragmentManager(), "upload");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.requireView().findViewById(R.id.select_music_item_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        MusicPaths music = server.group(MusicPaths.class);

        // A measure with 0 specs is unspecified; together with the layout it gives the list a view
        // holder for position 0 to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // One upload is expected; its record carries the temp file's name and the 2048-byte size.
        await(() -> music.files.size() == 1);
        JsonObject file = music.files.values().iterator().next();
        assertEquals(new File(Media.path).getName(), file.get("file_name").getAsString());
        assertEquals(2048L, file.get("size").getAsLong());
    }
}
