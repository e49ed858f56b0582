/*
 * Creates a room and marks it TURTLE on the server before entering, so the screen uses game seats,
 * then has the user take a seat with the seat action. The top group holds only the host's seat,
 * recognised by its wave view, and game seat n sits at child n - 1 of the left group. Once taken,
 * that seat's name text becomes the numbered label from game_voice_seat_label instead of the
 * nickname, and its avatar becomes visible.
 */
package app.room.treasure;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

/** A sea-turtle room's game seats (SeatViewPresenter over SeatViewManager) on the room screen. */
@RunWith(RobolectricTestRunner.class)
public class SeatViewPresenterTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theHostSeatSitsOnTopAndTheFirstSeatsOnTheLeft() throws Exception {
        // The backend is created inside the test and stopped by the @After method.
        backend = new RoomBackend();
        long roomId = backend.rooms.createRoom(backend.ownerUid, "海龟汤", "NORMAL");
        // The game type is changed on the server's room record before enter, so the screen reads
        // TURTLE when it loads.
        backend.rooms.room(roomId).gameType = "TURTLE";
        LantaRenActivity activity = backend.enter(roomId);

        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> LantaRenManager.Companion.getInstance().isOnSeat());
        // The seat number comes from LantaRenManager; seat 1, for example, is checked at left
        // child 0.
        int index = LantaRenManager.Companion.getInstance().getMySeat().index;

        ViewGroup top = activity.findViewById(R.id.lay_top);
        ViewGroup left = activity.findViewById(R.id.lay_top_left);
        assertEquals(1, top.getChildCount());
        assertTrue(top.getChildAt(0).findViewById(R.id.hostWaveView) != null);
        // A taken game seat shows its player's number, not the nick.
        String label = activity.getString(R.string.game_voice_seat_label, index);
        // The label changes after the seat update arrives, so it is polled for rather than read
        // once.
        await(() -> label.equals(((TextView) left.getChildAt(index - 1).findViewById(R.id.userNameView)).getText().toString()));
        assertEquals(android.view.View.VISIBLE, left.getChildAt(index - 1).findViewById(R.id.seatAvatarView).getVisibility());
    }
}
