package cn.lannenia.peanut.dialog;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import kotlin.Unit;
import peanut.backend.RoomPaths;

/** The seat queue sheet (LantaRenWaitSeatListDialog) over the room screen: a member gives up its place. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenWaitSeatListDialogTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void cancellingTheQueueLeavesTheSeat() throws Exception {
        backend = new RoomBackend();
        RoomPaths rooms = backend.rooms;
        long uid = backend.userUid;
        long roomId = rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        LantaRenActivity activity = backend.enter(roomId);
        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> rooms.room(roomId).seatOf(uid) > 0);
        long record = rooms.room(roomId).liveRecordId;

        boolean[] cancelled = new boolean[1];
        LantaRenWaitSeatListDialog.Companion.show(activity, record, 0L, activity.getSupportFragmentManager(),
                () -> {
                    cancelled[0] = true;
                    return Unit.INSTANCE;
                }, false, seats -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        LantaRenWaitSeatListDialog dialog = (LantaRenWaitSeatListDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LantaRenWaitSeatListDialog.class.getName());
        TextView count = dialog.getView().findViewById(R.id.tv_wait_count);
        await(() -> "0人".equals(count.getText().toString()));
        TextView action = dialog.getView().findViewById(R.id.tv_action);
        assertEquals("取消排麦", action.getText().toString());

        action.performClick();
        await(() -> cancelled[0]);
        assertEquals(-1, rooms.room(roomId).seatOf(uid));
    }
}
