/*
 * Opens the seat queue panel over a room screen served by RoomBackend and checks applying for seat
 * 3 and keeping a queued application across recreation. Each test builds its own RoomBackend,
 * creates a room owned by ownerUid and enters it as the signed-in member. The panel's counts and
 * the seat change come back from the server after the clicks, so results are polled with
 * RoomBackend.await instead of being asserted right after one idle.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.LantaRenCombineInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

/** The seat queue panel over the room screen: applying takes the member onto the chosen seat. */
@RunWith(RobolectricTestRunner.class)
public class SeatWaitListDialogTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void applyingFromTheEmptyQueueTakesTheSeat() throws Exception {
        backend = new RoomBackend();
        long owner = backend.ownerUid;
        long roomId = backend.rooms.createRoom(owner, "夜谈电台", "NORMAL");
        LantaRenActivity activity = backend.enter(roomId);
        // The manager singleton holds the room info loaded on enter; it supplies the live record
        // id passed to show.
        LantaRenCombineInfo info = LantaRenManager.Companion.getInstance().getCombineInfo();

        // Seat index 3 is the seat applied for; the final check reads seatUid[3] on the server's
        // room.
        SeatWaitListDialog.Companion.show(info.getLive_record().getLive_record_id(), owner, null,
                new LantaRenSeat(3), 0, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        SeatWaitListDialog dialog = (SeatWaitListDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SeatWaitListDialog.class.getName());
        TextView count = dialog.getView().findViewById(R.id.tv_wait_count);
        // The count reads 0 people once the empty queue has loaded; only then is the action label
        // checked.
        RoomBackend.await(() -> "0人".equals(count.getText().toString()));
        TextView action = dialog.getView().findViewById(R.id.tv_action);
        assertEquals("申请排麦", action.getText().toString());

        action.performClick();
        // From an empty queue, applying puts the member straight onto seat 3.
        RoomBackend.await(() -> backend.rooms.room(roomId).seatUid[3] == backend.userUid);
    }

    @Test
    public void theQueueStaysWhenTheRoomScreenIsMadeAgain() throws Exception {
        backend = new RoomBackend();
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        // With the APPLY serving type the member's operate call below joins the queue, so the
        // panel later counts one person.
        backend.rooms.room(roomId).servingType = "APPLY";
        LantaRenActivity activity = backend.enter(roomId);
        // The room's record fields come back as JSON; the operation and seat are added to it, and
        // its live_record_id is reused for show.
        JsonObject apply = backend.record(roomId);
        apply.addProperty("operate", "APPLY");
        apply.addProperty("apply_mike", 3);
        backend.send(backend.userUid, "POST", "voice_room/seat/operate", apply);
        SeatWaitListDialog.Companion.show(apply.get("live_record_id").getAsLong(), backend.ownerUid, null,
                new LantaRenSeat(3), 0, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        activity.recreate(); // as a turn of the phone does
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda store the dialog it finds, since locals captured by
        // a lambda must be effectively final.
        SeatWaitListDialog[] dialog = new SeatWaitListDialog[1];
        RoomBackend.await(() -> (dialog[0] = RoomBackend.shown(backend.controller.get(), SeatWaitListDialog.class)) != null
                && "1人".equals(((TextView) dialog[0].requireView().findViewById(R.id.tv_wait_count)).getText().toString()));
        // The member is already queued, so the action now offers to cancel.
        assertEquals("取消排麦", ((TextView) dialog[0].requireView().findViewById(R.id.tv_action)).getText().toString());
    }

}
