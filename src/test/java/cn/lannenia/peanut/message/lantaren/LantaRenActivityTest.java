package cn.lannenia.peanut.message.lantaren;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.GiftDialog;
import app.dialog.WelfareAnimDialog;
import app.dialog.WelfareInfoDialog;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import app.room.ended.LiveEndFragment;
import cn.lannenia.im.bean.keep.LantaRenInfoSetting;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.ChatRoomInfoSettingAttachment;
import cn.lannenia.peanut.R;
import deeplink.route.RouteNavigator;
import peanut.backend.RoomPaths;

/**
 * The voice room screen as the route /chat/voice_room opens it: entering a room made in the backend
 * stand-in through LantaRenManager, its chat over the IM stand-in's chat room, a seat, and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenActivityTest {

    /**
     * Made fresh for each test in enterAsAudience and stopped in stop.
     */
    private RoomBackend backend;
    private RoomPaths rooms;
    private long ownerUid;
    private long uid;
    private long roomId;
    /**
     * The screen the user entered in setup; theTheGiftLink test replaces it with a reopened
     * screen, and the welfare test enters a second one.
     */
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
        // Entering through the tab is expected to make this room the manager's current room, with
        // the room's name shown.
        assertTrue(manager.isCurrentRoom(roomId));
        assertEquals("夜谈电台", ((TextView) activity.findViewById(R.id.voice_room_name)).getText().toString());

        // MainActivity's logout path: leave without ending the room.
        manager.quitRoom(false, true, true, null);
        // Once the manager drops its room info, the user is no longer a member and the screen is
        // finishing, yet the room stays live because it was not ended.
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
        // Idling lets the sent message reach the shown list; the input is expected to be cleared
        // after sending.
        idle();
        assertTrue(shownMessages().contains("大家好"));
        assertEquals("", input.getText().toString());

        String chatRoom = rooms.room(roomId).nimChatRoomId;
        // The owner's message goes into the room's IM chat room and should appear on the user's
        // screen.
        ImServer.get().sendAs(RoomPaths.accid(ownerUid), ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoom, "欢迎"));
        idle();
        assertTrue(shownMessages().contains("欢迎"));
    }

    @Test
    public void takesTheFirstFreeSeatAndLeavesIt() throws Exception {
        TextView seatAction = activity.findViewById(R.id.voice_room_seat_action);
        seatAction.performClick();
        await(() -> LantaRenManager.Companion.getInstance().isOnSeat());
        // The first click is expected to seat the user at seat 1 and turn the button's text to
        // "下麦". A second click should free the seat (seatOf gives -1) while the user stays in the
        // room.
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
        // The mic control is hidden until the user takes a seat.
        assertEquals(View.GONE, mic.getVisibility());
        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> mic.getVisibility() == View.VISIBLE);
        assertEquals("闭麦", mic.getText().toString());

        mic.performClick();
        await(() -> "开麦".equals(mic.getText().toString()));
        // Each click flips the text and changes the backend's status for seat 1, between 5 and 2.
        assertEquals(5, rooms.room(roomId).seatStatus[1]);

        mic.performClick();
        await(() -> "闭麦".equals(mic.getText().toString()));
        assertEquals(2, rooms.room(roomId).seatStatus[1]);
    }

    @Test
    public void aRoomSwitchedToTheGameBecomesOneForAMember() throws Exception {
        // the owner's 设置 > 游戏模式 > 确定 (SwitchRoomDialog): the room's update, then its setting told to the room
        JsonObject update = new JsonObject();
        update.addProperty("voice_room_id", roomId);
        update.addProperty("game_type", "TURTLE");
        // Mirrors the owner's switch: the update response's data is parsed into a setting, wrapped
        // in a command and sent to the chat room. The member's manager is expected to turn the
        // room into a game room from it.
        CommandAttachment command = new CommandAttachment(ChatConstant.VOICE_ROOM_INFO_SETTING, 1);
        command.setData(new ChatRoomInfoSettingAttachment(new Gson().fromJson(
                backend.send(ownerUid, "POST", "voice_room/update", update).get("data"), LantaRenInfoSetting.class)));
        ImServer.get().sendAs(RoomPaths.accid(ownerUid),
                ChatRoomMessageBuilder.createChatRoomCustomMessage(rooms.room(roomId).nimChatRoomId, command));
        await(() -> LantaRenManager.Companion.getInstance().isGameRoom());
        assertEquals("TURTLE", rooms.room(roomId).gameType);
        // Only the game's seat layout has help_iv.
        assertNotNull(activity.findViewById(R.id.help_iv)); // the game's seats
    }

    @Test
    public void theGiftLinkOpensTheGiftPanelOnTheReopenedScreenWhichShowsTheRoomsEnd() throws Exception {
        // The first screen is kept so it can be destroyed after the link reopens the room in a new
        // screen.
        ActivityController<LantaRenActivity> first = backend.controller;
        RouteNavigator.openLink("wlpeanut://voice/room/gift", null);
        // The link starts a new LantaRenActivity; backend.enter builds it from that started
        // intent, and the gift dialog is expected on it.
        LantaRenActivity reopened = backend.enter(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        first.pause().stop().destroy(); // the screen under it, reclaimed
        // Ending the room after the first screen is gone should still make the reopened screen
        // show LiveEndFragment.
        backend.send(ownerUid, "POST", "voice_room/live/end", backend.record(roomId));
        await(() -> RoomBackend.shown(reopened, LiveEndFragment.class) != null);
    }

    @Test
    public void theSecondEntryOfTheFirstDayShowsTheWelfareOffer() throws Exception {
        activity.findViewById(R.id.voice_room_quit).performClick();
        await(() -> LantaRenManager.Companion.getInstance().getCombineInfo() == null);
        // Three seconds of fake time give a delayed offer time to appear, so its absence on the
        // first entry means something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, RoomBackend.shown(activity, WelfareAnimDialog.class)); // not on the first entry
        backend.controller.pause().stop().destroy();

        // A second entry the same day is expected to show WelfareAnimDialog. Its button opens
        // WelfareInfoDialog, whose close button dismisses it.
        LantaRenActivity again = backend.enterFromTab(roomId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> RoomBackend.shown(again, WelfareAnimDialog.class) != null);
        RoomBackend.shown(again, WelfareAnimDialog.class).requireView().findViewById(R.id.svga_welfare_button).performClick();
        await(() -> RoomBackend.shown(again, WelfareInfoDialog.class) != null);
        RoomBackend.shown(again, WelfareInfoDialog.class).requireView().findViewById(R.id.iv_welfare_close).performClick();
        await(() -> RoomBackend.shown(again, WelfareInfoDialog.class) == null);
    }
}
