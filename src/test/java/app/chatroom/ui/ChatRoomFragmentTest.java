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
import app.dialog.SendLuckyRedPacketDialog;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import deeplink.route.DeepLinkHandler;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.chatroom.ChatRoomActivity;
import app.core.main.account.UserSession;
import peanut.backend.ChatRoomPaths;
import peanut.backend.RedPacketPaths;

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
        ImServer.get().createChatRoom("7001", "host");
        // the chat-room link (a banner's, a message's) opens the route /chat/chat_room
        DeepLinkHandler.handleLink("wlpeanut://chat/chatroom?room_id=5&im_room_id=7001&name=闲聊", null);
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        assertEquals(ChatRoomActivity.class.getName(), opened[0].getComponent().getClassName());
        activity = Robolectric.buildActivity(ChatRoomActivity.class, opened[0]).setup().get();
    }

    @After
    public void leave() {
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    private String rowText(int position) {
        return rowText(position, R.id.tv_content);
    }

    private String rowText(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        TextView text = row == null ? null : row.itemView.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void whatOneMemberSendsTheOtherSees() {
        // the page told the server it is open
        await(() -> backend.server.group(ChatRoomPaths.class).openPages(UserSession.getUid()).contains(5L));

        ((EditText) activity.findViewById(R.id.et_message)).setText("大家好");
        activity.findViewById(R.id.tv_send).performClick();
        await(() -> "大家好".equals(rowText(0)));

        Object[] history = new Object[1];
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
        assertEquals(1, messages.size());
        assertEquals("大家好", ((ChatRoomMessage) messages.get(0)).getContent());

        ImServer.get().sendAs("host", ChatRoomMessageBuilder.createChatRoomTextMessage("7001", "欢迎"));
        await(() -> "欢迎".equals(rowText(1)));
    }

    @Test
    public void aGiftGivenThereShowsAsItsGiftRowAndALuckyPacketSentThereIsGrabbedByAnother() {
        GiftChatRoomAttachment given = new GiftChatRoomAttachment();
        given.gift = new GiftBean();
        given.gift.name = "玫瑰";
        given.gift.gift_num = 2;
        given.target_user = new IMUserInfo();
        given.target_user.nick_name = "小红";
        ImServer.get().sendAs("host", ImMessageSender.createCustomMessage("7001", "", given));
        await(() -> "[玫瑰2".equals(rowText(0, R.id.tv_gift_name)));
        assertEquals("小红", rowText(0, R.id.tv_gift_nick));

        RedPacketPaths packets = backend.server.group(RedPacketPaths.class);
        packets.setMoney(UserSession.getUid(), 1000);
        // the page's red packet action, as its input's "more" panel would hand it on (that panel is in no file)
        page().onActionSelected("action_send_red_packet");
        SendLuckyRedPacketDialog form = (SendLuckyRedPacketDialog) ShadowDialog.getLatestDialog();
        form.getMBinding().etDiamond.setText("30");
        form.getMBinding().etPackageCount.setText("3");
        form.getMBinding().etMessage.setText("恭喜发财");
        form.getMBinding().btnSend.performClick();
        await(() -> !form.isShowing());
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
        ChatRoomMessage message = ImMessageSender.createCustomMessage("7001", "", top);
        Map<String, Object> sender = new HashMap<>();
        sender.put("nick_name", "房主");
        message.setRemoteExtension(sender);
        ImServer.get().sendAs("host", message);

        ChatRoomFragment page = page();
        await(() -> page.topMessagePopup != null && page.topMessagePopup.isShowing());
        assertEquals("房主", page.topMessagePopup.binding.nickNameText.getText().toString());
        assertNull(rowText(0));

        // it goes by itself after max_show_seconds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertTrue(!page.topMessagePopup.isShowing());
    }
}
