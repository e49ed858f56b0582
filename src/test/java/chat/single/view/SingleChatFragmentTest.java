/*
 * Runs a real SingleChatFragment inside a Robolectric activity against ImServer, playing both
 * sides of a one-to-one chat by logging alice and bob in turn. Alice's message sent before the
 * page opens, and one pushed while it is open, are read back from the RecyclerView rows. Bob's
 * typed text goes through the page's input presenter and out via Screen.onMessageSend, then is
 * checked from alice's side as the last message of her session with bob. Screen keeps a reference
 * to the page so it can append what it sends. Rows are read only through textAt, which drains the
 * looper and forces a layout first.
 */
package chat.single.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.stub.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import im.chat.IMSession;
import im.chat.panel.action.ChatActionListener;

/**
 * Bob's chat page with alice: alice's earlier message and the one she sends while it is open show
 * on the left; what bob types goes out through the screen's listener and reaches alice.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatFragmentTest {

    /** The screen's part (SingleChatExActivity): it sends what the page made and shows it. */
    static class Screen implements ChatActionListener {
        /**
         * Set by the test before the fragment is attached; onMessageSend dereferences it, so a
         * send before it is assigned would throw a NullPointerException.
         */
        SingleChatFragment page;

        /**
         * Sends through the SDK's MsgService and then appends the same message to the page itself,
         * so the sent row is at the next position (2 in the test) without waiting on any echo from
         * ImServer.
         */
        @Override public void onMessageSend(IMMessage message) {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            page.appendMessage(new IMMessageWrapper(message, null));
        }
        /**
         * The rest of the listener is left empty, and the two boolean checks answer true.
         */
        @Override public void onSendText(String content) { }
        @Override public boolean checkPermission(String content) { return true; }
        @Override public void onMessageReceived() { }
        @Override public void onReceiveFilterMsg(IMessageWrapper message) { }
        @Override public void onBlocked() { }
        @Override public void onAction(String action) { }
        @Override public void onInputAction() { }
        @Override public void onMessageAction(String action, IMMessageWrapper message) { }
        @Override public boolean canGoBack() { return true; }
    }

    /**
     * Runs the tasks queued on Robolectric's paused main looper, so posted deliveries and adapter
     * updates land before the test looks at them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the list at 800×1600 after draining the looper, because RecyclerView
     * binds view holders only during layout and findViewHolderForAdapterPosition gives null for a
     * position that was not laid out.
     */
    private static String textAt(RecyclerView rv, int position) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1600);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A null holder means the row was not bound: for example, the message never reached the
        // adapter, or it falls outside the 1600-pixel height.
        assertNotNull(holder);
        return ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void bobAndAliceChat() {
        // Starting from reset keeps the asserted positions 0, 1 and 2 tied to this test's own
        // messages.
        ImServer.get().reset();
        ImServer.get().registerAccount("alice", "ta");
        ImServer.get().registerAccount("bob", "tb");
        // Alice logs in first, so the next send goes from alice to bob before bob's page exists;
        // idle lets the login settle.
        IMSession.login(new LoginInfo("alice", "ta"), null);
        idle();
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "hello bob"), false);
        // Switching the login to bob makes him the local user, so alice's earlier message is an
        // incoming one when his page loads.
        IMSession.login(new LoginInfo("bob", "tb"), null);
        idle();

        // setup() takes the host activity to the resumed state, so commitNow can attach the page
        // at once.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // PARAMS_IM_ID names the peer whose conversation the page opens.
        args.putString("PARAMS_IM_ID", "alice");
        SingleChatFragment page = SingleChatFragment.newInstance(args);
        Screen screen = new Screen();
        screen.page = page;
        // The listener is set before the fragment is committed, so it is in place once the view
        // exists.
        page.setActionListener(screen);
        // commitNow runs the transaction synchronously, so getView() on the next line is non-null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView rv = page.getView().findViewById(R.id.rv_list);
        assertEquals("hello bob", textAt(rv, 0));

        // sendAs delivers a message from alice while bob is logged in, which exercises the live
        // receive path; textAt's idle lets it reach row 1.
        ImServer.get().sendAs("alice", MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "how are you?"));
        assertEquals("how are you?", textAt(rv, 1));
        // Typing and clicking through the presenter's own widgets sends the same way a user would:
        // the page builds the message and hands it to Screen.onMessageSend.
        page.inputPresenter.editText.setText("hi alice");
        page.inputPresenter.sendButton.performClick();
        assertEquals("hi alice", textAt(rv, 2));
        assertEquals(2, rv.getAdapter().getItemViewType(2));

        // Logging back in as alice checks the far side: the last message of her P2P session with
        // bob must be bob's text.
        IMSession.login(new LoginInfo("alice", "ta"), null);
        idle();
        assertEquals("hi alice", NIMClient.getService(MsgService.class).queryLastMessage("bob", SessionTypeEnum.P2P).getContent());
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }
}
