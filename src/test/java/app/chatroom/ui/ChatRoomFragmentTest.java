/*
 * Drives a chat room screen end to end with Robolectric. Each test signs in against a local
 * BackendServer, creates chat room 5 bound to IM room 7001, and opens ChatRoomActivity through the
 * deep-link handler. It then exchanges messages through ImServer. Helpers read list rows by
 * adapter position, and MeBackend.await runs the main looper until the expected row, dialog or
 * server state appears. The tests cover plain text in both directions, a gift sent from a member's
 * menu, a lucky red packet paid through its form, and custom top and entrance messages that show
 * in their own popup or dialog rather than in the list.
 */
package app.chatroom.ui;

import static app.contract.MeBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.im.ImMessageSender;
import app.dialog.GiftDialog;
import app.dialog.SendLuckyRedPacketDialog;
import app.lantaren.join.RoomBackend;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.peanut.dialog.BottomDialog;
import deeplink.route.DeepLinkHandler;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.chatroom.ChatRoomActivity;
import app.core.main.account.UserSession;
import peanut.backend.ChatRoomPaths;
import peanut.backend.GiftPaths;
import peanut.backend.RedPacketPaths;
import peanut.backend.WelfarePaths;

/**
 * A chat room's page (ChatRoomFragment in ChatRoomActivity, opened by the chat-room link) over the IM
 * stand-in's chat room 7001: what the signed-in member sends goes into the room for the others, and
 * what another member sends (a text, a gift) shows in the page's list; a lucky red packet goes to
 * the backend for the others to grab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomFragmentTest {
    private MeBackend backend;
    private ChatRoomActivity activity;

    @Before
    public void enterRoom() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        backend = new MeBackend(context);
        backend.signIn(context, "13900000021");
        // createRoom links backend room 5 to IM room 7001; the link handled below names the same
        // two ids.
        backend.server.group(ChatRoomPaths.class).createRoom(5, "7001", "host");
        // the chat-room link (a banner's, a message's) opens the route /chat/chat_room
        DeepLinkHandler.handleLink("wlpeanut://chat/chatroom?room_id=5&im_room_id=7001&name=闲聊", null);
        Intent[] opened = new Intent[1];
        // The started activity is polled through await because the link may start it only after
        // looper work; the one-element array carries the intent out of the lambda.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        assertEquals(ChatRoomActivity.class.getName(), opened[0].getComponent().getClassName());
        // Building the activity from the recorded intent hands it whatever the link put into that
        // intent.
        activity = Robolectric.buildActivity(ChatRoomActivity.class, opened[0]).setup().get();
    }

    @After
    public void leave() {
        activity.finish();
        // Idling after finish lets the callbacks queued by finishing run before the server is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    private String rowText(int position) {
        return rowText(position, R.id.tv_content);
    }

    /**
     * Returns null when the row is not bound or has no view with that id, so
     * assertNull(rowText(0)) means nothing is shown at position 0.
     */
    private String rowText(int position, int id) {
        View row = row(position);
        TextView text = row == null ? null : row.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // RoomBackend.layout is called before the lookup because findViewHolderForAdapterPosition
        // returns null for positions that are not yet bound.
        RoomBackend.layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    @Test
    public void whatOneMemberSendsTheOtherSees() {
        // the page told the server it is open
        await(() -> backend.server.group(ChatRoomPaths.class).openPages(UserSession.getUid()).contains(5L));

        ((EditText) activity.findViewById(R.id.et_message)).setText("大家好");
        // The room starts empty, so the sent text is expected at position 0.
        activity.findViewById(R.id.tv_send).performClick();
        await(() -> "大家好".equals(rowText(0)));

        Object[] history = new Object[1];
        // An end time one second past now keeps the just-sent message inside the window. Only
        // onSuccess stores a result, so a failure ends in await's timeout.
        NIMClient.getService(ChatRoomService.class).pullMessageHistory("7001", System.currentTimeMillis() + 1000, 10)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> param) {
                        history[0] = param;
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        await(() -> history[0] != null);
        List<?> messages = (List<?>) history[0];
        // Exactly one message in the history shows the text reached the room once.
        assertEquals(1, messages.size());
        assertEquals("大家好", ((ChatRoomMessage) messages.get(0)).getContent());

        // A message sent as host, another member, lands after the member's own row, at position 1.
        ImServer.get().sendAs("host", ChatRoomMessageBuilder.createChatRoomTextMessage("7001", "欢迎"));
        await(() -> "欢迎".equals(rowText(1)));
    }

    @Test
    public void aGiftGivenFromAMembersMenuShowsAsItsGiftRowAndALuckyPacketSentThereIsGrabbedByAnother() {
        // account creates the second member without saving a session, so the signed-in member
        // stays the one from enterRoom.
        long other = backend.account("13900000022");
        GiftPaths gifts = backend.server.group(GiftPaths.class);
        gifts.addGift(3, "玫瑰", 10, "rose.png");
        // With 100 diamonds, one gift leaves the 90 asserted below.
        gifts.setDiamonds(UserSession.getUid(), 100);
        ChatRoomMessage hello = ChatRoomMessageBuilder.createChatRoomTextMessage("7001", "你好");
        // The uid extension ties this message, and so its avatar's menu, to the second member.
        hello.setRemoteExtension(new HashMap<>(java.util.Collections.singletonMap("uid", String.valueOf(other))));
        ImServer.get().sendAs("host", hello);
        await(() -> "你好".equals(rowText(0)));

        // the member's avatar opens its menu, whose 送礼物 opens the gift panel; a gift picked there
        row(0).findViewById(R.id.iv_avatar).performClick();
        ((BottomDialog) ShadowDialog.getLatestDialog()).mContent.getChildAt(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        RecyclerView panel = ShadowDialog.getLatestDialog().findViewById(R.id.rv_gift);
        // The gift panel is laid out so its first cell exists as a child to click.
        RoomBackend.layout(panel);
        panel.getChildAt(0).performClick();
        // The gift row follows the greeting at position 1, and its nick is the second member's,
        // which shows the gift went to the member whose menu was opened.
        await(() -> "[玫瑰1".equals(rowText(1, R.id.tv_gift_name)));
        assertEquals(90, gifts.diamonds(UserSession.getUid()));
        assertEquals(backend.server.state().userInfo(other).get("nick_name").getAsString(), rowText(1, R.id.tv_gift_nick));

        RedPacketPaths packets = backend.server.group(RedPacketPaths.class);
        packets.setMoney(UserSession.getUid(), 1000);
        // the page's red packet action: no tap of the page hands it on (the first commit gives it no entry)
        page().onActionSelected("action_send_red_packet");
        SendLuckyRedPacketDialog form = (SendLuckyRedPacketDialog) ShadowDialog.getLatestDialog();
        form.getMBinding().etDiamond.setText("30");
        form.getMBinding().etPackageCount.setText("3");
        form.getMBinding().etMessage.setText("恭喜发财");
        form.getMBinding().btnSend.performClick();
        await(() -> !form.isShowing());
        // Going from 1000 to 700 is what sending 30 in 3 packets costs here, and the second
        // member's grab of the first lucky packet in room 5 yields 10.
        assertEquals(700, packets.money(UserSession.getUid()));
        assertEquals(10, packets.grabLucky(packets.luckyPackets(5).get(0), backend.account("13900000022")));
    }

    private ChatRoomFragment page() {
        return (ChatRoomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.chat_room_container);
    }

    @Test
    public void aTopMessageShowsInItsPopupNotInTheList() {
        ChatRoomTopMsgAttachment top = new ChatRoomTopMsgAttachment();
        top.max_show_seconds = 5;
        // The attachment goes out as a custom message with empty text; the popup shows the
        // sender's nick taken from the nick_name extension.
        ChatRoomMessage message = ImMessageSender.createCustomMessage("7001", "", top);
        Map<String, Object> sender = new HashMap<>();
        sender.put("nick_name", "房主");
        message.setRemoteExtension(sender);
        ImServer.get().sendAs("host", message);

        ChatRoomFragment page = page();
        await(() -> page.topMessagePopup != null && page.topMessagePopup.isShowing());
        assertEquals("房主", page.topMessagePopup.binding.nickNameText.getText().toString());
        // A top message adds no list row, so position 0 stays empty.
        assertNull(rowText(0));

        // it goes by itself after max_show_seconds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(!page.topMessagePopup.isShowing());
    }

    @Test
    public void anEnteringUsersAnimationPlaysInItsDialogNotInTheList() {
        ChatRoomEnterAttachment enter = new ChatRoomEnterAttachment();
        // The animation URL points at a path on the local server, so the dialog's fetch can
        // succeed.
        enter.income_animation = backend.server.baseUrl() + WelfarePaths.BUTTON;
        ImServer.get().sendAs("host", ImMessageSender.createCustomMessage("7001", "", enter));

        ChatRoomFragment page = page();
        await(() -> page.svgaPlayer != null && page.svgaPlayer.isShowing());
        // the animation is fetched and set on the dialog's player
        await(() -> page.svgaPlayer.svgaView.getDrawable() != null);
        // Like the top message, the entrance message adds no list row.
        assertNull(rowText(0));
    }
}
