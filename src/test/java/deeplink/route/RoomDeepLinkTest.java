/*
 * Opens a voice room through its link against a RoomBackend test server. A room is created on the
 * server and the link carries its id. The test then waits for the started Intent and checks that
 * it targets LantaRenActivity with the same id in voice_room_id.
 */
package deeplink.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

/** A room link (wlpeanut://voice/room/live) opens the voice room screen on that room. */
@RunWith(RobolectricTestRunner.class)
public class RoomDeepLinkTest {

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
    public void theRoomLinkOpensTheRoom() throws Exception {
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        // A resumed AppCompatActivity is present while the link is handled.
        Robolectric.buildActivity(AppCompatActivity.class).setup();

        DeepLinkHandler.handleLink("wlpeanut://voice/room/live?room_id=" + roomId + "&jump_from=link", null);

        // The room screen starts asynchronously; peeking keeps the Intent on the queue for the
        // next line.
        RoomBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(roomId, opened.getLongExtra("voice_room_id", 0));
    }
}
