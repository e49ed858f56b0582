/*
 * Builds bob's chat with alice directly from ChatActionHandler, ChatMessageListPresenter and
 * ChatInputPanel over ImServer, without a chat activity, and checks the rows the presenter's
 * adapter produces. Each test resets ImServer with the two accounts and logs one of them in
 * through IMSession. It then idles the main looper so asynchronous IM callbacks have run before
 * any assertion. A Page is the ChatPageHost the handler reports to: incoming messages and send
 * status go back into the presenter, and typed text is recorded. Each handler created in a test is
 * released after it through the pages list.
 */
package im.chat.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.stub.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Observable;

import app.common.ChatPageCallback;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import im.chat.IMSession;

/**
 * Two users over the IM stand-in: what alice sends, bob's message list shows on the left through
 * the text provider, from the history and as it arrives; bob's own text is on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageListPresenterTest {

    /** The page side of bob's chat with alice: what arrives goes into the list, typed text is sent. */
    static class Page implements ChatPageHost {
        /**
         * Must be set before any message arrives, since onReceiveMessage and updateMessageStatus
         * call through it.
         */
        ChatMessageListPresenter list;
        /**
         * Holds the texts the input panel asked to send, in order; nothing goes to the server from
         * here.
         */
        final List<String> sent = new java.util.ArrayList<>();

        @Override public String getImAccount() { return "alice"; }
        @Override public void closePage() { }
        @Override public boolean canGoBack() { return true; }
        @Override public void onActionClick(String sign) { }
        @Override public void loadServerMessages() { }
        @Override public void onReceiveMessage(IMessageWrapper message) { list.appendMessage(message); }
        @Override public void updateMessageStatus(IMMessage message) { list.onMessageSent(message); }
        @Override public void onMessageReceipts(List<MessageReceipt> receipts) { }
        @Override public void onMessageInputAction() { }
        @Override public void onMessageUpdated(IMMessage message) { }
        @Override public void onMessageAction(String action, IMMessageWrapper message) { }
        @Override public void sendTextMessage(String content, boolean free) { sent.add(content); }
        @Override public void sendVoiceMessage(File file, long length) { }
        @Override public void sendImageMessage(File file, boolean isGif) { }
        @Override public void setListLoading(boolean loading) { }
        @Override public void onRecentContactsUpdated(List<RecentContact> contacts) { }
        @Override public void onRecentContactChanged(RecentContact contact) { }
        @Override public void onAdapterChanged(MessageWrapperAdapter adapter) { }
        @Override public void onAttachmentProgress(AttachmentProgress progress) { }
        @Override public void update(Observable o, Object arg) { }
    }

    /**
     * Each Page handed to a ChatActionHandler in these tests is added here so closePages can
     * release it.
     */
    private final java.util.List<Page> pages = new java.util.ArrayList<>();

    @org.junit.After
    public void closePages() {
        for (Page page : pages) {
            ChatActionHandler.release(page);
        }
    }

    @Before
    public void twoUsers() {
        // reset clears state left by earlier tests before the two accounts are registered with
        // their tokens.
        ImServer.get().reset();
        ImServer.get().registerAccount("alice", "ta");
        ImServer.get().registerAccount("bob", "tb");
        ImServer.get().updateUser("alice", "Alice", "", GenderEnum.FEMALE, null);
    }

    /**
     * Runs everything posted to the main looper, which is where IM callbacks and adapter updates
     * land.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures at exactly 800 by 1600 and lays out at that size, so the RecyclerView binds view
     * holders for the visible positions.
     */
    private static void layout(RecyclerView rv) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1600);
    }

    private static String textAt(RecyclerView rv, int position) {
        layout(rv);
        // The holder is null when the position is not laid out, which the assertion turns into a
        // clear failure.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void whatAliceSendsBobsListShows() {
        // alice logs in and sends while bob is not logged in, so bob later finds the text in the
        // history rather than receiving it live.
        IMSession.login(new LoginInfo("alice", "ta"), null);
        idle();
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "hello bob"), false);
        IMSession.login(new LoginInfo("bob", "tb"), null);
        idle();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecyclerView rv = new RecyclerView(activity);
        rv.setId(R.id.rv_list);
        root.addView(rv, new FrameLayout.LayoutParams(800, 1600));
        activity.setContentView(root);
        Page page = new Page();
        pages.add(page);
        ChatActionHandler session = new ChatActionHandler(page, "alice", SessionTypeEnum.P2P);
        page.list = new ChatMessageListPresenter(session, root, new ChatPageCallback() {
        });
        idle();
        // Creating the presenter loads the history, which here is alice's one text.
        assertEquals(1, page.list.adapter.getData().size());
        // The incoming text from alice has view type 1; bob's own text further down has type 2.
        assertEquals(1, rv.getAdapter().getItemViewType(0));
        assertEquals("hello bob", textAt(rv, 0));

        // The server delivers alice's second text live to bob, and it reaches the list through
        // Page.onReceiveMessage. Bob's reply goes through MsgService directly, bypassing the page,
        // so it is appended by hand from the session's last message.
        ImServer.get().sendAs("alice", MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "are you there?"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("alice", SessionTypeEnum.P2P, "yes"), false);
        idle();
        page.list.appendMessage(new IMMessageWrapper(NIMClient.getService(MsgService.class).queryLastMessage("alice", SessionTypeEnum.P2P), null));
        assertEquals(3, page.list.adapter.getData().size());
        assertEquals("are you there?", textAt(rv, 1));
        assertEquals(2, rv.getAdapter().getItemViewType(2));
        assertEquals("yes", textAt(rv, 2));
    }

    @Test
    public void theInputPanelSendsWhatIsTyped() {
        IMSession.login(new LoginInfo("bob", "tb"), null);
        idle();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        androidx.fragment.app.Fragment fragment = new androidx.fragment.app.Fragment(R.layout.fragment_single_chat);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Page page = new Page();
        pages.add(page);
        // The panel sends through the handler, which hands the typed text to Page.sendTextMessage.
        ChatInputPanel input = new ChatInputPanel(new ChatActionHandler(page, "alice", SessionTypeEnum.P2P), fragment.getView(), fragment, "SINGLE_CHAT");

        input.editText.setText("hi alice");
        // The send button is visible once the field holds text.
        assertEquals(View.VISIBLE, input.sendButton.getVisibility());
        input.sendButton.performClick();
        assertEquals(java.util.Collections.singletonList("hi alice"), page.sent);
        assertEquals("", input.editText.getText().toString());

        // With the field cleared, a second click sends nothing more.
        input.sendButton.performClick();
        assertEquals(1, page.sent.size());
    }

    /**
     * Repeats the first test's list setup for a page the caller supplies and registers that page
     * for release.
     */
    private RecyclerView openBobsChat(Page page) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecyclerView rv = new RecyclerView(activity);
        rv.setId(R.id.rv_list);
        root.addView(rv, new FrameLayout.LayoutParams(800, 1600));
        activity.setContentView(root);
        pages.add(page);
        page.list = new ChatMessageListPresenter(new ChatActionHandler(page, "alice", SessionTypeEnum.P2P), root, new ChatPageCallback() {
        });
        idle();
        return rv;
    }

    /**
     * Unlike textAt, a missing holder here throws instead of failing an assertion.
     */
    private static String tipAt(RecyclerView rv, int position) {
        layout(rv);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void eachKindOfMessageHasItsRow() throws Exception {
        IMSession.login(new LoginInfo("bob", "tb"), null);
        idle();
        RecyclerView rv = openBobsChat(new Page());
        cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment packet = new cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment();
        packet.title = "恭喜发财";
        cn.lannenia.im.custom.command.ChatDiamondRefundAttachment refund = new cn.lannenia.im.custom.command.ChatDiamondRefundAttachment();
        refund.male_text = "钻石已退回";
        refund.female_text = "对方未回复，钻石已退回";
        cn.lannenia.im.custom.command.PickupAttachment pickup = new cn.lannenia.im.custom.command.PickupAttachment();
        pickup.content = "在吗";
        cn.lannenia.im.custom.command.OpenRedPackageAttachment opened = new cn.lannenia.im.custom.command.OpenRedPackageAttachment();
        opened.r_receiver = "Alice";
        // Eight custom attachment kinds are sent in this order; the image message follows them, so
        // it becomes row 8.
        cn.lannenia.im.custom.IAttachmentBean[] kinds = {new cn.lannenia.im.custom.command.PokeAttachment("Alice", "Bob"),
                new cn.lannenia.im.custom.command.AvAttachment(2, 65, "AUDIO"), pickup, packet, refund,
                new cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment(), opened, new cn.lannenia.im.custom.command.GiftAttachment()};
        for (cn.lannenia.im.custom.IAttachmentBean bean : kinds) {
            // Each attachment is wrapped in a custom message from alice to bob whose text is its
            // getDesc(false).
            ImServer.get().sendAs("alice", BlacklistManager.createCustomMessage("bob", bean.getDesc(false).toString(), bean, 3));
        }
        File picture = File.createTempFile("photo", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ImServer.get().sendAs("alice", BlacklistManager.createImageMessage("bob", picture, null, SessionTypeEnum.P2P));
        idle();
        // The expected view type of each row, in send order; the last one is the image row.
        int[] types = {44, 9, 12, 26, 20, 21, 28, 16, 5};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rv.getAdapter().getItemViewType(i));
        }
        assertEquals("Alice戳了戳你", tipAt(rv, 0));
        assertEquals("在吗", textAt(rv, 2));
        assertEquals("对方未回复，钻石已退回", tipAt(rv, 4));
        // The opened red packet's row shows its tip in a view of its own,
        // tv_open_red_package_tips.
        assertEquals("Alice领取了你的红包", ((TextView) rv.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_open_red_package_tips)).getText().toString());
    }

    @Test
    public void aFailedSendIsMarkedAndADeletedMessageLeaves() {
        IMSession.login(new LoginInfo("bob", "tb"), null);
        idle();
        Page page = new Page();
        RecyclerView rv = openBobsChat(page);
        IMMessage lost = MessageBuilder.createTextMessage("alice", SessionTypeEnum.P2P, "first");
        page.list.appendMessage(new IMMessageWrapper(lost, null));
        // Logging out before sending makes the send fail, which the row then shows in its status
        // view.
        IMSession.logout();
        NIMClient.getService(MsgService.class).sendMessage(lost, false);
        idle();
        assertEquals("first", textAt(rv, 0));
        View status = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_status);
        assertEquals(View.VISIBLE, status.getVisibility());

        // removeMessage finds the row by the message's uuid and returns true when it removed one.
        assertEquals(true, page.list.adapter.removeMessage(lost.getUuid()));
        assertEquals(0, page.list.adapter.getData().size());
    }
}
