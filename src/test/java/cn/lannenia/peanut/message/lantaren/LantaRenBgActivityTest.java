/*
 * Drives the room background screen under Robolectric against an in-process RoomBackend. The test
 * seeds a room with two pictures, makes the second one current and enters the room. It then starts
 * the activity with the room id and name as extras and checks the tiles, the selection after a tap
 * and the guide intent. Each test builds a fresh backend in start and stops it in stop, so room
 * state never carries from one test to the next.
 */
package cn.lannenia.peanut.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.WebViewActivity;
import peanut.backend.RoomPaths;

/**
 * The room background screen (LantaRenBgActivity with MusicBgFragment) over the room the user is
 * in: the room's pictures with the one in use marked, then the "add" tile; a tap picks a picture;
 * the title's right text opens the upload guide page of this room.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenBgActivityTest {

    /**
     * The test writes room data straight into this backend's rooms, so the screen reads whatever
     * is seeded here.
     */
    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void listsTheRoomsBackgroundsAndOpensTheUploadGuide() throws Exception {
        long roomId = backend.rooms.createRoom(backend.userUid, "夜谈", "NORMAL");
        RoomPaths.Room room = backend.rooms.room(roomId);
        room.backgrounds.add("http://localhost/bg/1.png");
        room.backgrounds.add("http://localhost/bg/2.png");
        room.background = "http://localhost/bg/2.png";
        // The user enters before the screen starts, so the screen is built over a room the user is
        // already in.
        backend.enter(roomId);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenBgActivity.class)
                .putExtra("room_id", roomId).putExtra("room_name", "夜谈");
        LantaRenBgActivity screen = Robolectric.buildActivity(LantaRenBgActivity.class, intent).setup().get();
        assertEquals("房间背景", screen.mTvTitle.getText().toString());
        RecyclerView tiles = screen.findViewById(R.id.rv_list);
        // The list is measured and laid out at a fixed 1080x1920 size before any holder is looked
        // up by position, because findViewHolderForAdapterPosition only finds holders that layout
        // has bound.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        // Two pictures plus the trailing add tile make 3 items; position 1 is the picture stored
        // as room.background, so it carries the used and selected marks.
        assertEquals(3, tiles.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tile(tiles, 1, R.id.tv_used).getVisibility());
        assertEquals(View.VISIBLE, tile(tiles, 1, R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, tile(tiles, 2, R.id.iv_add).getVisibility());

        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Queued main-thread work runs here, and the layout after it rebinds the holders so the
        // moved selection mark can be read.
        shadowOf(Looper.getMainLooper()).idle();
        tiles.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, tile(tiles, 0, R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, tile(tiles, 1, R.id.iv_selected).getVisibility());

        screen.mTvTitleRight.performClick();
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("h5/upload_music_guide?voice_room_id=" + roomId + "&room_name=夜谈",
                guide.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    /**
     * Expects the holder at position to be laid out already; if it is not, the lookup gives null
     * and the call throws.
     */
    private static View tile(RecyclerView tiles, int position, int id) {
        return tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
