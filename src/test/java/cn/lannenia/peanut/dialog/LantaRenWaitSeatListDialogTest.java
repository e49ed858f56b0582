/*
 * Creates a room through RoomBackend's room paths with userUid as owner, and sets it to take seats
 * by request. requestASeat then opens the room screen and has the ownerUid account enter and ask
 * for seat 1, in that order. The first test accepts the queued request from the sheet, and checks
 * that both the server and LantaRenManager seat that account on seat 1. The second recreates the
 * activity and checks that the sheet and its count come back. Each test creates its own backend,
 * and stop() shuts it down.
 */
package cn.lannenia.peanut.dialog;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomPaths;

/** The seat queue sheet (LantaRenWaitSeatListDialog) that a seat request brings up on the owner's room screen. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenWaitSeatListDialogTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aSeatRequestReachesTheOwnersWaitListWhichLetsTheUserOnASeat() throws Exception {
        backend = new RoomBackend();
        RoomPaths rooms = backend.rooms;
        // ownerUid is the account that asks for a seat here, while the room itself is created by
        // userUid.
        long other = backend.ownerUid;
        long roomId = rooms.createRoom(backend.userUid, "夜谈电台", "NORMAL");
        LantaRenActivity activity = requestASeat(roomId);

        LantaRenWaitSeatListDialog[] sheet = new LantaRenWaitSeatListDialog[1];
        // The sheet appears once the request arrives. The test waits until the sheet is shown and
        // its count reads 1人, keeping it in a one-element array so it can be used after the
        // lambda.
        await(() -> (sheet[0] = RoomBackend.shown(activity, LantaRenWaitSeatListDialog.class)) != null
                && "1人".equals(((TextView) sheet[0].requireView().findViewById(R.id.tv_wait_count)).getText().toString()));
        RecyclerView list = sheet[0].requireView().findViewById(R.id.rv_list);
        // The list is laid out so that getChildAt(0) is the request row, and laid out again after
        // the check box click before tv_action is pressed.
        RoomBackend.layout(list);
        list.getChildAt(0).findViewById(R.id.checkView).performClick();
        RoomBackend.layout(list);
        sheet[0].requireView().findViewById(R.id.tv_action).performClick();

        // The server seats the account on 1 first and the client's LantaRenManager follows, hence
        // two separate waits.
        await(() -> rooms.room(roomId).seatOf(other) == 1);
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        await(() -> manager.getSeats().get(1).getUser() != null && manager.getSeats().get(1).getUser().uid == other);
        // Accepting the request removes it from the room's applies.
        assertEquals(0, rooms.room(roomId).applies.size());
    }

    @Test
    public void theWaitListStaysWhenTheRoomScreenIsMadeAgain() throws Exception {
        backend = new RoomBackend();
        LantaRenActivity activity = requestASeat(backend.rooms.createRoom(backend.userUid, "夜谈电台", "NORMAL"));
        await(() -> RoomBackend.shown(activity, LantaRenWaitSeatListDialog.class) != null);

        activity.recreate(); // as a turn of the phone does
        shadowOf(Looper.getMainLooper()).idle();
        LantaRenWaitSeatListDialog[] sheet = new LantaRenWaitSeatListDialog[1];
        // After recreate, backend.controller.get() gives the activity now showing, and the sheet
        // has to be found again there with the same count.
        await(() -> (sheet[0] = RoomBackend.shown(backend.controller.get(), LantaRenWaitSeatListDialog.class)) != null
                && "1人".equals(((TextView) sheet[0].requireView().findViewById(R.id.tv_wait_count)).getText().toString()));
        assertEquals("上麦申请：", ((TextView) sheet[0].requireView().findViewById(R.id.tv_title)).getText().toString());
    }

    /** The owner's room screen on room roomId (taking seats by request) once the other account has entered and asked for seat 1. */
    private LantaRenActivity requestASeat(long roomId) throws Exception {
        // With APPLY set, the seat operation below places a request in the queue instead of
        // seating the account.
        backend.rooms.room(roomId).servingType = "APPLY";
        LantaRenActivity activity = backend.enterFromTab(roomId);
        // The account enters the room before asking for a seat. record(roomId) is the body of both
        // requests, with operate and apply_mike added for the second.
        backend.send(backend.ownerUid, "POST", "voice_room/enter", backend.record(roomId));
        JsonObject apply = backend.record(roomId);
        apply.addProperty("operate", "APPLY");
        apply.addProperty("apply_mike", 1);
        backend.send(backend.ownerUid, "POST", "voice_room/seat/operate", apply);
        return activity;
    }
}
