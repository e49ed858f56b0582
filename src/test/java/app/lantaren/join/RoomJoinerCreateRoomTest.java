/*
 * Checks that RoomJoiner.createRoom, called on a plain Robolectric activity, ends in a started
 * room-screen intent. A RoomBackend is built before the test and stopped after it, and the room id
 * carried by that intent is looked up in the backend's room store. The test waits on the
 * application shadow's queue of started activities because the start comes after server work, not
 * directly from createRoom.
 */
package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import app.core.main.account.UserSession;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomPaths;

/**
 * Creating one's room: RoomJoiner.createRoom shows CreateRoomDialog, which makes the room on the
 * server and opens the room screen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJoinerCreateRoomTest {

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
    public void createRoomOpensTheNewRoom() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RoomJoiner.INSTANCE.createRoom(activity, "GAME");

        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // can still take it; await polls until the start has arrived.
        RoomBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        // The voice_room_id extra ties the opened screen to the stored room, so owner, type and
        // living state are checked against what the backend recorded.
        RoomPaths.Room room = backend.rooms.room(opened.getLongExtra("voice_room_id", 0));
        assertEquals(UserSession.getUid(), room.owner);
        assertEquals("GAME", room.type);
        assertTrue(room.living);
    }
}
