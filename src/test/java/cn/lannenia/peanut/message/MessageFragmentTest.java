package cn.lannenia.peanut.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.stub.ImServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.contract.MeBackend;
import app.core.main.account.UserSession;
import cn.lannenia.im.custom.command.FemaleMaleTipAttachment;
import im.chat.panel.BlacklistManager;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.module.message.ui.SystemMessageActivity;
import org.robolectric.RuntimeEnvironment;
import peanut.backend.MessagePaths;
import app.core.main.message.notice.NoticeMessageWrapper;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.module.message.ui.InteractiveListActivity;
import event.MainEventMessage;
import im.chat.IMSession;

/** The message tab as MainActivity adds it (tab 0): its chats page and its notice badge. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** A plain host with MainActivity's fragment container. */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that views inflated later use an AppCompat
            // theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_container);
            setContentView(container);
        }
    }

    private static MessageFragment showMessageTab(FragmentActivity activity) {
        MessageFragment fragment = new MessageFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();
        return fragment;
    }

    private static String text(View row, int id) {
        // The row must hold a TextView with that id; otherwise the lookup or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chatsPageListsTheSessionsOfTheAccount() {
        // ImServer is shared by every test in the process, so it is reset before the two accounts
        // are registered.
        ImServer.get().reset();
        ImServer.get().registerAccount("alice", "ta");
        ImServer.get().registerAccount("bob", "tb");
        // Alice gets a display name, so the row is expected to show "Alice" and not her account
        // id.
        ImServer.get().updateUser("alice", "Alice", "", GenderEnum.FEMALE, null);
        // The test logs in as alice only to send as her, then switches to bob; bob's chats page
        // should then hold one session with one unread message.
        IMSession.login(new LoginInfo("alice", "ta"), null);
        MeBackend.await(IMSession::isLoggedIn);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "hello bob"), false);
        IMSession.login(new LoginInfo("bob", "tb"), null);
        MeBackend.await(IMSession::isLoggedIn);

        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        MessageFragment tab = showMessageTab(activity);
        // friendFragment and its view appear after the tab is added, so the test waits for both
        // before looking up the list.
        MeBackend.await(() -> tab.friendFragment != null && tab.friendFragment.getView() != null);
        RecyclerView chats = tab.friendFragment.getView().findViewById(R.id.rv_list);
        // Waits for exactly one row and for its views to be bound, not just for the row to exist.
        MeBackend.await(() -> chats.getChildCount() == 1 && chats.getChildAt(0).findViewById(R.id.tv_nick_name) != null);
        assertEquals("Alice", text(chats.getChildAt(0), R.id.tv_nick_name));
        assertEquals("hello bob", text(chats.getChildAt(0), R.id.tv_message));
        assertEquals("1", text(chats.getChildAt(0), R.id.unread_tv));

        // sendAs delivers as alice without changing the login. The same row is expected to update
        // in place, with unread going from 1 to 2 and the newest text shown.
        ImServer.get().sendAs("alice", MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "are you there?"));
        MeBackend.await(() -> text(chats.getChildAt(0), R.id.unread_tv).equals("2"));
        assertEquals("are you there?", text(chats.getChildAt(0), R.id.tv_message));
    }

    @Test
    public void noticeBadgeCountsAndFriendIconOpensTheInteractiveList() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        MessageFragment tab = showMessageTab(activity);

        // A notice count of 120 is above 99, so the badge is expected to read "99+".
        EventBus.getDefault().post(new MainEventMessage(new NoticeMessageWrapper("互动", "", 120, 0, "/message/interactive/list")));
        assertEquals(View.VISIBLE, tab.mTvNoticeCount.getVisibility());
        assertEquals("99+", tab.mTvNoticeCount.getText().toString());

        // The click is expected both to hide the badge (INVISIBLE, so its space is kept) and to
        // start InteractiveListActivity.
        tab.mIvNotice.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the debounced click listeners take clicks again
        assertEquals(View.INVISIBLE, tab.mTvNoticeCount.getVisibility());
        assertEquals(InteractiveListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesFromTheBackendFillTheBadgeAndTheFirstRow() throws Exception {
        MeBackend backend = new MeBackend(RuntimeEnvironment.getApplication());
        try {
            // Both accounts are signed in; the tab is expected to show what was stored for me, the
            // account signed in last.
            AccountInfo fan = backend.signIn(RuntimeEnvironment.getApplication(), "13800000081");
            AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000082");
            MessagePaths notices = backend.server.group(MessagePaths.class);
            // The two interactive notices should make the badge read "2". The system notice should
            // become the only chat row, under the name "系统通知" with its body as the message.
            notices.addInteractive(me.user_info.uid, fan.user_info.uid, "关注了你");
            notices.addInteractive(me.user_info.uid, fan.user_info.uid, "赞了你");
            notices.addSystemNotice(me.user_info.uid, "SYSTEM_NOTICE", "欢迎", "welcome aboard");

            HostActivity activity = Robolectric.setupActivity(HostActivity.class);
            MessageFragment tab = showMessageTab(activity);
            MeBackend.await(() -> "2".contentEquals(tab.mTvNoticeCount.getText()));
            MeBackend.await(() -> tab.friendFragment != null && tab.friendFragment.getView() != null);
            RecyclerView chats = tab.friendFragment.getView().findViewById(R.id.rv_list);
            MeBackend.await(() -> chats.getChildCount() == 1 && chats.getChildAt(0).findViewById(R.id.tv_nick_name) != null);
            assertEquals("系统通知", text(chats.getChildAt(0), R.id.tv_nick_name));
            assertEquals("welcome aboard", text(chats.getChildAt(0), R.id.tv_message));

            // A tap on the system row is expected to open SystemMessageActivity.
            chats.getChildAt(0).performClick();
            assertEquals(SystemMessageActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopping in finally leaves no backend running for later tests when an assertion
            // fails.
            backend.stop();
        }
    }

    @Test
    public void aSexTipInTheChatsPageReadsAsTheReadersSex() throws Exception {
        MeBackend backend = new MeBackend(RuntimeEnvironment.getApplication());
        try {
            long alice = backend.signIn(RuntimeEnvironment.getApplication(), "13800000083").user_info.uid;
            AccountInfo bob = backend.signIn(RuntimeEnvironment.getApplication(), "13800000084");
            // The reader's sex is changed on the saved session, and the idle runs what saving it
            // posts before the tip is sent.
            bob.user_info.sex = 1;
            UserSession.saveSession(bob, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The tip carries one text per reader; with sex set to 1 the row is expected to show
            // male_text.
            FemaleMaleTipAttachment tip = new FemaleMaleTipAttachment();
            tip.male_text = "男生读到的话";
            tip.female_text = "女生读到的话";
            ImServer.get().sendAs(String.valueOf(alice),
                    BlacklistManager.createCustomMessage(String.valueOf(bob.user_info.uid), "", tip, 3));

            MessageFragment tab = showMessageTab(Robolectric.setupActivity(HostActivity.class));
            MeBackend.await(() -> tab.friendFragment != null && tab.friendFragment.getView() != null);
            RecyclerView chats = tab.friendFragment.getView().findViewById(R.id.rv_list);
            MeBackend.await(() -> chats.getChildCount() == 1 && chats.getChildAt(0).findViewById(R.id.tv_message) != null);
            assertEquals("男生读到的话", text(chats.getChildAt(0), R.id.tv_message));
        } finally {
            backend.stop();
        }
    }
}
