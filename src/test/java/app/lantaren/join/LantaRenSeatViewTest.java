/*
 * Checks the room screen's seat grid in two ways. In the first, the user takes a seat in an
 * entered room: their row shows their nick and avatar, and a free seat shows its number label. In
 * the second, a member who comes in from the room tab sees the host already seated through the
 * owner's request.
 */
package app.lantaren.join;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

/** The room screen's seat grid (LantaRenSeatView over LantaRenSeatAdapter and SeatProvider). */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSeatViewTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aTakenSeatShowsItsUserAndTheOthersWaitByNumber() throws Exception {
        backend = new RoomBackend();
        LantaRenActivity activity = backend.enter(backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL"));

        // The seat action puts the user on a seat, and isOnSeat turns true once the answer is
        // handled.
        activity.findViewById(R.id.voice_room_seat_action).performClick();
        RoomBackend.await(() -> LantaRenManager.Companion.getInstance().isOnSeat());

        ViewGroup seats = activity.findViewById(R.id.voice_room_seats);
        RecyclerView grid = (RecyclerView) seats.getChildAt(0);
        // Laying the grid out at 1000 by 1000 makes it bind the rows read below.
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        grid.measure(exactly, exactly);
        grid.layout(0, 0, 1000, 1000);
        // The user's seat is expected at position 1, while position 0 belongs to the host, as the
        // second test shows.
        View mine = grid.findViewHolderForAdapterPosition(1).itemView;
        String nick = LantaRenManager.Companion.getInstance().getMySeat().user.nick;
        assertEquals(nick, ((TextView) mine.findViewById(R.id.userNameView)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.seatAvatarView).getVisibility());
        View free = grid.findViewHolderForAdapterPosition(2).itemView;
        // Free seat 2 is labeled by its number, 2号麦位, and its waiting view is shown.
        assertEquals("2号麦位", ((TextView) free.findViewById(R.id.userNameView)).getText().toString());
        assertEquals(View.VISIBLE, free.findViewById(R.id.waitingSeatView).getVisibility());
    }

    @Test
    public void anEnteringMemberSeesTheSeatedHost() throws Exception {
        backend = new RoomBackend();
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        // The owner's app applies for mike 0 with the room's live record and chat room fields.
        JsonObject apply = backend.record(roomId);
        apply.addProperty("operate", "APPLY");
        apply.addProperty("apply_mike", 0);
        backend.send(backend.ownerUid, "POST", "voice_room/seat/operate", apply);

        ViewGroup seats = backend.enterFromTab(roomId).findViewById(R.id.voice_room_seats);
        String nick = backend.server.state().userInfo(backend.ownerUid).get("nick_name").getAsString();
        // The grid is laid out again on each round because its rows fill only after the room's
        // data arrives.
        RoomBackend.await(() -> {
            if (seats.getChildCount() == 0) return false;
            RecyclerView grid = (RecyclerView) seats.getChildAt(0);
            RoomBackend.layout(grid);
            View host = grid.findViewHolderForAdapterPosition(0).itemView;
            return host.findViewById(R.id.seatAvatarView).getVisibility() == View.VISIBLE
                    && nick.equals(((TextView) host.findViewById(R.id.userNameView)).getText().toString());
        });
    }
}
