package cn.lannenia.peanut.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import app.lantaren.join.LantaRenManager;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import com.base.router.helper.ArgsHelper;
import im.chat.IMSession;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/**
 * The voice room screen as the route /chat/voice_room opens it: entering a room made in the backend
 * stand-in through LantaRenManager, its chat over the IM stand-in's chat room, a seat, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenActivityTest {

    private BackendServer server;
    private RoomPaths rooms;
    private long ownerUid;
    private long uid;
    private long roomId;
    private ActivityController<LantaRenActivity> controller;

    @Before
    public void enterAsAudience() throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        rooms = server.group(RoomPaths.class);
        ownerUid = account("13900000001").user_info.uid;
        AccountInfo me = account("13900000002");
        uid = me.user_info.uid;
        UserSession.saveSession(me, false);
        ImServer.get().registerAccount(RoomPaths.accid(uid), "t");
        IMSession.login(new LoginInfo(RoomPaths.accid(uid), "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        roomId = rooms.createRoom(ownerUid, "夜谈电台", "NORMAL");

        // The extras that RoomJoiner and the room links open the route /chat/voice_room with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        controller = Robolectric.buildActivity(LantaRenActivity.class, intent).setup();
        await(() -> rooms.room(roomId).members.contains(uid));
    }

    @After
    public void stop() throws Exception {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        if (manager.getCombineInfo() != null) {
            manager.quitRoom(false, true, true, null);
            await(() -> manager.getCombineInfo() == null);
        }
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    private AccountInfo account(String phone) {
        String code = server.state().sendCode(phone);
        return new Gson().fromJson(server.state().login(phone, code), AccountInfo.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 5000);
    }

    private static void await(BooleanSupplier done, int millis) throws InterruptedException {
        for (int i = 0; i < millis / 5 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
        assertTrue("not reached", done.getAsBoolean());
    }

    private String shownMessages() {
        ViewGroup list = controller.get().findViewById(R.id.voice_room_messages);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void entersTheRoomAndExitRoomLeavesIt() throws Exception {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        assertTrue(manager.isCurrentRoom(roomId));
        assertEquals("夜谈电台", ((TextView) controller.get().findViewById(R.id.voice_room_name)).getText().toString());

        // MainActivity's logout path: leave without ending the room.
        manager.quitRoom(false, true, true, null);
        await(() -> manager.getCombineInfo() == null);
        assertFalse(rooms.room(roomId).members.contains(uid));
        assertTrue(controller.get().isFinishing());
        assertTrue(rooms.room(roomId).living);
    }

    @Test
    public void whatOneMemberSendsTheOthersSee() throws Exception {
        EditText input = controller.get().findViewById(R.id.voice_room_input);
        input.setText("大家好");
        controller.get().findViewById(R.id.voice_room_send).performClick();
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
        TextView seatAction = controller.get().findViewById(R.id.voice_room_seat_action);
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
    public void theSeatsUserMutesAndUnmutesTheirMic() throws Exception {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        controller.get().findViewById(R.id.voice_room_seat_action).performClick();
        await(manager::isOnSeat);

        manager.toggleSelfMute();
        await(() -> manager.getMySeat() != null && manager.getMySeat().isMuteBySelf());
        assertEquals(5, rooms.room(roomId).seatStatus[1]);

        manager.toggleSelfMute();
        await(() -> manager.getMySeat() != null && !manager.getMySeat().isMuteBySelf());
        assertEquals(2, rooms.room(roomId).seatStatus[1]);
    }
}
