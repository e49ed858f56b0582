/*
 * Opens the single chat screen for two signed-in users against the MeBackend server and the IM
 * server, and checks what each side sees. setUp signs both phone numbers in once to learn their
 * uids. openChat signs the chosen phone in again so that user is current, then launches the
 * activity with the peer's uid. list() measures and lays out the list at a fixed size so its rows
 * exist as view holders, and MeBackend.await polls until server answers have been applied. Every
 * test destroys its activities before tearDown drains the looper and stops the backend.
 */
package cn.lannenia.peanut.message.singlechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.stub.ImServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import cn.lannenia.app.event.UserEvent;
import cn.lannenia.im.custom.command.FemaleMaleTipAttachment;
import im.chat.panel.BlacklistManager;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.func.ChatInfo;
import peanut.backend.GiftPaths;
import peanut.backend.ImPaths;

/**
 * The single chat screen between two users: what alice writes there passes the server's check and
 * shows in bob's chat with her; a message the server refuses goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatExActivityTest {
    private MeBackend backend;
    private long alice;
    private long bob;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // Signing bob in second leaves him as the current user, which is why each test goes
        // through openChat to choose its side.
        alice = backend.signIn(RuntimeEnvironment.getApplication(), "13800000061").user_info.uid;
        bob = backend.signIn(RuntimeEnvironment.getApplication(), "13800000062").user_info.uid;
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs before the backend stops, so no queued callback reaches a
        // stopped server.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Signs phone in (the app logs the IM in) and opens its chat with peer. */
    private ActivityController<SingleChatExActivity> openChat(String phone, long peer) {
        // Signing in again makes phone's owner the current user, replacing whoever signed in last.
        backend.signIn(RuntimeEnvironment.getApplication(), phone);
        // Idling lets the IM login started by the sign-in complete before the screen reads the
        // session.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatExActivity.class)
                .putExtra("PARAMS_UID", peer)
                .putExtra("PARAMS_NEED_BIND", false);
        return Robolectric.buildActivity(SingleChatExActivity.class, intent).setup();
    }

    private static RecyclerView list(SingleChatExActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // An exact 800 by 1600 measure gives the list a size, so its layout manager creates
        // holders for visible rows. Callers use this inside await, so each poll lays out items
        // that arrived since.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    private static void send(SingleChatExActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_message)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aliceWritesAndBobsChatShowsIt() {
        ActivityController<SingleChatExActivity> aliceChat = openChat("13800000061", bob);
        send(aliceChat.get(), "hi bob");
        // Alice's own list shows one item once the message is sent, and her screen is destroyed
        // before bob's opens so only one chat is alive at a time.
        MeBackend.await(() -> list(aliceChat.get()).getAdapter().getItemCount() == 1);
        aliceChat.pause().stop().destroy();

        // Bob is signed in here, so his chat with alice loads the message alice's send stored.
        ActivityController<SingleChatExActivity> bobChat = openChat("13800000062", alice);
        RecyclerView list = list(bobChat.get());
        // Waiting for the holder rather than the item count makes sure position 0 is bound before
        // its text is read.
        MeBackend.await(() -> list(bobChat.get()).findViewHolderForAdapterPosition(0) != null);
        TextView content = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("hi bob", content.getText().toString());
        bobChat.pause().stop().destroy();
    }

    @Test
    public void aRefusedMessageIsNotSent() {
        // Set before the chat opens, so alice's first send already meets the refusal.
        backend.server.group(ImPaths.class).refuseChat(bob, alice);
        ActivityController<SingleChatExActivity> aliceChat = openChat("13800000061", bob);
        send(aliceChat.get(), "hi bob");
        // The toast comes only after the server answers, so await polls for it.
        MeBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("对方暂不接收你的消息", ShadowToast.getTextOfLatestToast());
        // Zero items shows the refused text was not added to the list, and the null last message
        // shows nothing was stored in the IM session with bob.
        assertEquals(0, list(aliceChat.get()).getAdapter().getItemCount());
        assertNull(NIMClient.getService(MsgService.class).queryLastMessage(String.valueOf(bob), SessionTypeEnum.P2P));
        aliceChat.pause().stop().destroy();
    }

    @Test
    public void aSexTipFromAliceShowsTheTextForHerSide() {
        ActivityController<SingleChatExActivity> bobChat = openChat("13800000062", alice);
        FemaleMaleTipAttachment tip = new FemaleMaleTipAttachment();
        tip.male_text = "他选择了你";
        tip.female_text = "她选择了你";
        // The IM server delivers the tip as if alice sent it, so bob's open screen receives it as
        // incoming.
        ImServer.get().sendAs(String.valueOf(alice),
                BlacklistManager.createCustomMessage(String.valueOf(bob), "", tip, 3));
        MeBackend.await(() -> list(bobChat.get()).findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list(bobChat.get()).findViewHolderForAdapterPosition(0);
        // an incoming tip from a sender whose sex is not 1 shows male_text
        assertEquals("他选择了你", ((TextView) row.itemView.findViewById(R.id.tv_tips)).getText().toString());
        bobChat.pause().stop().destroy();
    }

    /** The red packet entries in the view tree under view; shownOnly counts only those shown. */
    private static int redPacketEntries(View view, boolean shownOnly) {
        // Counts this view if its id is tv_red_packet and, when shownOnly is set, it is on screen,
        // then adds the count of every child, so the total covers the whole subtree. A hidden
        // entry counts 1 with shownOnly false and 0 with it true.
        int count = view.getId() == R.id.tv_red_packet && (!shownOnly || view.isShown()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += redPacketEntries(((ViewGroup) view).getChildAt(i), shownOnly);
            }
        }
        return count;
    }

    @Test
    public void theChatInfoGivesNoRedPacketEntryWithoutAuthorityAndPutsThePeersAvatarInTheHeader() {
        // bob's avatar: a picture the stand-in serves (it serves gift icons)
        backend.server.group(GiftPaths.class).addGift(1, "头像", 1, "bob.png");
        // The avatar URL points at the picture just added to the server, so the header has a real
        // image to load.
        JsonObject avatar = new JsonObject();
        avatar.addProperty("avatar", backend.server.baseUrl() + "bob.png");
        // Bob's profile gets the avatar before the chat opens and fetches it.
        backend.server.state().updateUser(bob, avatar);

        ActivityController<SingleChatExActivity> aliceChat = openChat("13800000061", bob);
        SingleChatExActivity activity = aliceChat.get();
        // chatInfo is read straight off the activity and becomes non-null once the chat info has
        // loaded.
        MeBackend.await(() -> activity.chatInfo != null);
        // the stand-in answers red_packet_authority 0
        assertEquals(0, redPacketEntries(activity.getWindow().getDecorView(), true));
        ImageView header = activity.findViewById(R.id.iv_top_avatar);
        // A BitmapDrawable in the header shows the picture was fetched and decoded.
        MeBackend.await(() -> header.getDrawable() instanceof BitmapDrawable);

        // news of bob (a UserEvent) reloads the chat info: still no second entry
        ChatInfo first = activity.chatInfo;
        // Posting a UserEvent for bob must start a new chat info load, seen below as a new
        // chatInfo instance.
        EventBus.getDefault().post(new UserEvent(bob));
        MeBackend.await(() -> activity.chatInfo != first);
        // At most one entry in the whole tree, shown or not, means the reload did not add a second
        // one.
        assertTrue(redPacketEntries(activity.getWindow().getDecorView(), false) <= 1);
        assertEquals(0, redPacketEntries(activity.getWindow().getDecorView(), true));
        aliceChat.pause().stop().destroy();
    }
}
