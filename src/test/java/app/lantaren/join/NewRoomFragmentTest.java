/*
 * Checks that NewRoomFragment, on a NewRoom event from the EventBus, waits for its host activity
 * to be destroyed before it starts the room screen. Nothing is started while the host lives. After
 * pause, stop and destroy, the started intent must target LantaRenActivity and carry the new
 * room's id.
 */
package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.lannenia.peanut.bean.NewRoom;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

/**
 * Switching rooms: NewRoomFragment takes the NewRoom event and enters the new room once it is
 * destroyed with the screen it is on (outside a room, with no seat, there is nothing to confirm).
 */
@RunWith(RobolectricTestRunner.class)
public class NewRoomFragmentTest {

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
    public void theNewRoomIsEnteredWhenTheOldScreenIsGone() throws Exception {
        long room = backend.rooms.createRoom(backend.ownerUid, "新房间", "NORMAL");
        // This second activity stays set up while roomScreen, the fragment's host, is torn down
        // below.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityController<AppCompatActivity> roomScreen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        roomScreen.get().getSupportFragmentManager().beginTransaction().add(new NewRoomFragment(), "new_room").commitNow();

        EventBus.getDefault().post(new NewRoom(room));
        ShadowLooper.idleMainLooper();
        // Idling the main looper delivers the event, yet no activity is started while the host is
        // alive.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Destroying the host lets the fragment open the room, and the wait runs the looper until
        // that start is seen.
        roomScreen.pause().stop().destroy();
        RoomBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(room, opened.getLongExtra("voice_room_id", 0));
    }
}
