package cn.lannenia.peanut.message.lantaren;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import peanut.backend.RoomPaths;

/**
 * The voice room screen as the route /chat/voice_room opens it: entering a room made in the backend
 * stand-in through LantaRenManager, its chat over the IM stand-in's chat room, a seat, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenActivityTest {

    private RoomBackend backend;
    private RoomPaths rooms;
    private long ownerUid;
    private long uid;
    private long roomId;
    private LantaRenActivity activity;

    @Before
    public void enterAsAudience() throws Exception {
        backend = new RoomBackend();
        rooms = backend.rooms;
        ownerUid = backend.ownerUid;
        uid = backend.userUid;
        roomId = rooms.createRoom(ownerUid, "夜谈电台", "NORMAL");
        // The user's way in: the saved session, the main screen's 语音房 tab, a tap on the room's row.
        activity = backend.enterFromTab(roomId);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownMessages() {
        return RoomBackend.shownMessages(activity);
    }

    @Test
    public void entersTheRoomAndExitRoomLeavesIt() throws Exception {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        assertTrue(manager.isCurrentRoom(roomId));
        assertEquals("夜谈电台", ((TextView) activity.findViewById(R.id.voice_room_name)).getText().toString());

        // MainActivity's logout path: leave without ending the room.
        manager.quitRoom(false, true, true, null);
        await(() -> manager.getCombineInfo() == null);
        assertFalse(rooms.room(roomId).members.contains(uid));
        assertTrue(activity.isFinishing());
        assertTrue(rooms.room(roomId).living);
    }

    @Test
    public void whatOneMemberSendsTheOthersSee() throws Exception {
        EditText input = activity.findViewById(R.id.voice_room_input);
        input.setText("大家好");
        activity.findViewById(R.id.voice_room_send).performClick();
        idle();
        assertTrue(shownMessages().contains("大家好"));
        assertEquals("", input.getText().toString());

        String chatRoom = rooms.room(roomId).nimChatRoomId;
        ImServer.get().sendAs(RoomPaths.accid(ownerUid), ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoom, "欢迎"));
        idle();
        assertTrue(shownMessages().contains("欢迎"));
    }

    @Test
    public void takesTheFirstFreeSeatAndLeavesIt() throws Exception {
        TextView seatAction = activity.findViewById(R.id.voice_room_seat_action);
        seatAction.performClick();
        await(() -> LantaRenManager.Companion.getInstance().isOnSeat());
        assertEquals(1, rooms.room(roomId).seatOf(uid));
        assertEquals("下麦", seatAction.getText().toString());

        seatAction.performClick();
        await(() -> !LantaRenManager.Companion.getInstance().isOnSeat());
        assertEquals(-1, rooms.room(roomId).seatOf(uid));
        assertFalse(rooms.room(roomId).members.isEmpty());
    }

    @Test
    public void theSeatsUserMutesAndUnmutesTheirMicFromTheMicControl() throws Exception {
        TextView mic = activity.findViewById(R.id.voice_room_mic);
        assertEquals(View.GONE, mic.getVisibility());
        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> mic.getVisibility() == View.VISIBLE);
        assertEquals("闭麦", mic.getText().toString());

        mic.performClick();
        await(() -> "开麦".equals(mic.getText().toString()));
        assertEquals(5, rooms.room(roomId).seatStatus[1]);

        mic.performClick();
        await(() -> "闭麦".equals(mic.getText().toString()));
        assertEquals(2, rooms.room(roomId).seatStatus[1]);
    }
}
