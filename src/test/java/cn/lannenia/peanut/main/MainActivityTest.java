/*
 * Robolectric tests of MainActivity started the way the launcher starts it with a saved session.
 * setUp builds a MeBackend and signs in a phone number before any activity exists, so
 * SplashActivity forwards to MainActivity; startFromLauncher, shown and tap are static and
 * RoomsFromTabsTest uses them too. Tests send local broadcasts, post EventBus pushes and send IM
 * messages through ImServer, prepare backend state such as popups and feed entries before the
 * screen starts, and poll with MeBackend.await for anything that answers asynchronously.
 */
package cn.lannenia.peanut.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import app.common.CacheUtil;
import app.push.PushEvent;
import app.contract.ContractFragment;
import app.contract.MeBackend;
import app.core.main.account.UserSession;
import app.lantaren.join.LantaRenRecommendFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.message.MessageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import home.HomeFragmentTest;
import peanut.backend.MakeFriendsPaths;
import home.HomeFragment;
import peanut.backend.RoomPaths;

/**
 * The start with a saved session: the launcher opens MainActivity, its four tabs show their
 * fragments, and it answers the session-expired and unread-count broadcasts and the home popups;
 * the IM, logged in with the session's account, brings another account's message to the badge and
 * the message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new MeBackend(app);
        // The session has to exist before startFromLauncher, because the splash decides where to
        // go while it starts.
        backend.signIn(app, "13800000021");
    }

    @After
    public void tearDown() {
        // Runs what the clicks left queued (ButterKnife's click debouncing is enabled again so).
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped after the looper is idled, so requests still queued by the clicks meet a running
        // backend.
        backend.stop();
    }

    static MainActivity startFromLauncher() {
        // The splash is started only to capture the Intent it issues; MainActivity is then built
        // from that Intent, so any extras the splash set reach the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Idling lets the first fragment transaction and posted work finish before callers inspect
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first fragment that is added and not hidden, or null; the tabs are told apart by
     * hiding, so this is the visible tab as long as one top-level fragment shows at a time.
     */
    static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets the fragment transaction run and the click debounce reset
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensMainActivityWhoseTabsShowTheirFragments() {
        MainActivity activity = startFromLauncher();
        assertTrue(shown(activity) instanceof HomeFragment);

        tap(activity, R.id.tab_message);
        assertTrue(shown(activity) instanceof MessageFragment);
        tap(activity, R.id.tab_voice_room);
        assertTrue(shown(activity) instanceof LantaRenRecommendFragment);
        tap(activity, R.id.tab_mine);
        assertTrue(shown(activity) instanceof ContractFragment);
        tap(activity, R.id.tab_home);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void sessionExpiredShowsADialogWhoseButtonLeadsToLogin() {
        MainActivity activity = startFromLauncher();

        // status_logout clears the token and shows the expired-login dialog; its confirm starts
        // SplashActivity with args set to phone_login.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("status_logout"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", UserSession.getToken());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已过期，请重新登录", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("phone_login", login.getStringExtra("args"));
    }

    @Test
    public void unreadCountBroadcastAddsTheCombineCountToTheBadge() {
        MainActivity activity = startFromLauncher();
        // The cached combine count of 3 plus the broadcast's 5 must give 8, and 8 is what
        // bottomTabHelper's currentIndex holds afterwards.
        CacheUtil.put("key_combine_count", 3);

        Intent count = new Intent("message_count").putExtra("message_num", 5);
        LocalBroadcastManager.getInstance(app).sendBroadcast(count);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, activity.bottomTabHelper.currentIndex);
    }

    @Test
    public void aMessageFromAnotherAccountRaisesTheBadgeAndListsItsChatWithItsUnreadCount() {
        // A second account on the backend, which sends the message.
        long friend = backend.account("13800000022");
        MainActivity activity = startFromLauncher();
        // Android runs the service that MainActivity started
        ServiceController<ChatService> service =
                Robolectric.buildService(ChatService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // Sent from the friend's IM account to the session user's IM account, both built with
        // RoomPaths.accid from the uids.
        ImServer.get().sendAs(RoomPaths.accid(friend),
                MessageBuilder.createTextMessage(RoomPaths.accid(UserSession.getUid()), SessionTypeEnum.P2P, "在吗"));
        // currentIndex reaching 1 shows the single message raised the badge.
        MeBackend.await(() -> activity.bottomTabHelper.currentIndex == 1);

        tap(activity, R.id.tab_message);
        MessageFragment tab = (MessageFragment) shown(activity);
        // The friend list fragment and its view may appear only after the tab shows, so the wait
        // checks both.
        MeBackend.await(() -> tab.friendFragment != null && tab.friendFragment.getView() != null);
        RecyclerView chats = tab.friendFragment.getView().findViewById(R.id.rv_list);
        // The wait ends once the single chat row is bound with its unread counter; its last
        // message and its count of 1 are read from that row.
        MeBackend.await(() -> chats.getChildCount() == 1 && chats.getChildAt(0).findViewById(R.id.unread_tv) != null);
        assertEquals("在吗", ((TextView) chats.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", ((TextView) chats.getChildAt(0).findViewById(R.id.unread_tv)).getText().toString());
        // The test built the service itself, so it also destroys it.
        service.destroy();
    }

    @Test
    public void homePopupIsShownNoMoreOftenThanItsShowCount() {
        // The popup is registered on the server before the first start, so the main screen finds
        // it when it loads.
        backend.server.state().addPopup(3, 41L, 1, "http://127.0.0.1:1/popup.png", "");
        MainActivity activity = startFromLauncher();
        MeBackend.await(() -> activity.homePopup != null);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();

        MainActivity again = startFromLauncher();
        MeBackend.await(() -> again.homePopup != null);
        // The latest dialog still being the first one shows that the second start created no new
        // popup dialog.
        assertTrue(ShadowDialog.getLatestDialog() == first);
    }

    @Test
    public void theFeedLoadsItsSecondPageAtTheEndOfTheList() {
        MakeFriendsPaths friends = backend.server.group(MakeFriendsPaths.class);
        friends.addFeedType("recommend", "推荐");
        // Twenty-three cards make a first page of 20, which the wait below expects, and a second
        // page of 3.
        for (int i = 1; i <= 23; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("uid", String.valueOf(800 + i));
            card.addProperty("nick_name", "friend " + i);
            friends.addEntry("recommend", "CARD", card);
        }
        MainActivity activity = startFromLauncher();
        RecyclerView[] list = new RecyclerView[1];
        MeBackend.await(() -> (list[0] = HomeFragmentTest.feedList((HomeFragment) shown(activity))) != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 20);
        // Measured and laid out at 1080x600 so that the list binds rows; scrolling far past the
        // end then reaches the last row and asks for the next page, 20 + 3 = 23.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 600);
        list[0].scrollBy(0, 100000);
        MeBackend.await(() -> ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 23);
    }

    @Test
    public void aPushOpeningTheMessageTabShowsIt() {
        startFromLauncher();
        // The sticky PushEvent stays on the bus for subscribers that come later; the main screen
        // answers it by starting an activity, which is captured and built below.
        EventBus.getDefault().postSticky(new PushEvent("wlpeanut://main/tab?index=0"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // index=0 in the push link opens the message tab.
        assertTrue(shown(activity) instanceof MessageFragment);
    }

    @Test
    public void aPushInTheBackgroundWaitsUntilTheAppIsBack() throws Exception {
        // a bus of its own: main screens that earlier tests left resumed are subscribed to the old one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing EventBus's static defaultInstance by reflection makes getDefault create a fresh
        // bus, so only the screen built here receives the push.
        bus.setAccessible(true);
        bus.set(null, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        // Pausing and stopping sends the screen to the background; the push posted now must not
        // start anything.
        main.pause().stop();
        EventBus.getDefault().postSticky(new PushEvent("wlpeanut://main/tab?index=0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Coming back delivers the waiting push: an activity is started with tab_selected 0, and
        // the default 3 would be read instead if the extra were missing.
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("tab_selected", 3));
    }
}
