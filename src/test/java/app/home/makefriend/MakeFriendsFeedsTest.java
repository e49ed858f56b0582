/*
 * Signs a user in over HTTP against an in-process backend before each test, then drives three
 * presenters with recording views and checks what they show. signIn requests a login code, reads
 * that code back from the server state, logs in, and saves the session, so later presenter
 * requests go out as that account. Each test seeds data through the MakeFriendsPaths group, calls
 * a presenter, and polls the view's await until a callback has recorded something. stopBackend
 * clears the base URL property and stops the server.
 */
package app.home.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.account.UserSession;
import app.core.main.api.RequestParams;
import app.core.main.home.makefriend.presenter.MakeFriendsFeedPresenter;
import app.home.makefriend.presenter.MakeFriendPresenter;
import app.makefriend.contract.FeedsView;
import app.makefriend.contract.MakeFriendInfoView;
import app.makefriend.contract.MakeFriendView;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.BasePageBean;
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean;
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean;
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import peanut.backend.BackendServer;
import peanut.backend.MakeFriendsPaths;
import shared.platform.app.home.makefriends.presenter.MakeFriendsInfoPresenter;

/**
 * The make-friends overview and feeds through their presenters, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendsFeedsTest {

    /**
     * A new server is started in signIn before every test and stopped in stopBackend, so data
     * seeded through feeds() belongs to the current test's instance only.
     */
    private BackendServer server;
    private Context context;
    /**
     * Uid of the signed-in account, taken from the login response; tests pass it to setModes,
     * setCardStatus, setCard and getMakeFriendsInfo so the seeded data belongs to the caller.
     */
    private long uid;

    /** The make-friends page and a feed page: records what the presenters showed. */
    static class Page implements MakeFriendInfoView, FeedsView {
        /**
         * Each field stays null or false until its callback runs; await stops as soon as any one
         * of the four is set.
         */
        MakeFriendBean overview;
        BasePageBean<FeedsBean> feeds;
        boolean empty;
        String errorCode;

        @Override
        public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
            return null;
        }

        @Override
        public void showMakeFriend(MakeFriendBean bean) {
            overview = bean;
        }

        @Override
        public void showFeeds(BasePageBean<FeedsBean> bean) {
            feeds = bean;
        }

        @Override
        public void showEmpty() {
            empty = true;
        }

        @Override
        public void showError(String code, String message) {
            errorCode = code;
        }

        /**
         * Polls at most 1000 times, sleeping 5 ms and then running the pending main-looper tasks
         * so callbacks posted to the main thread are delivered. It returns this even when nothing
         * arrived, so a timeout shows up as a null or false in the caller's assertion, not as an
         * exception.
         */
        Page await() throws InterruptedException {
            for (int i = 0; i < 1000 && overview == null && feeds == null && !empty && errorCode == null; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    /** The card editor: records the card it was shown. */
    static class Editor implements MakeFriendView {
        UserMakeFriendsInfoBean info;
        /**
         * Set by both success and error, so await ends on either; after an error, info stays null.
         */
        boolean done;

        @Override
        public LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent> getLifecycleProvider() {
            return null;
        }

        @Override
        public void showMakeFriendsInfo(UserMakeFriendsInfoBean bean) {
            info = bean;
            done = true;
        }

        @Override
        public void showError(String message) {
            done = true;
        }

        /**
         * Same polling as Page.await; on a timeout or error, callers that dereference info get a
         * NullPointerException.
         */
        Editor await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    /**
     * Callback that keeps the success value; onError first runs the base class handling, then
     * marks done with data still null, so await returns null on error as well as on timeout.
     */
    static class Outcome<T> extends ResultCallback<T> {
        T data;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(ApiError error) {
            super.onError(error);
            done = true;
        }

        T await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data;
        }
    }

    @Before
    public void signIn() throws Exception {
        server = BackendServer.start(0);
        // Set before any request is built so ApiRequestBuilder targets this server; stopBackend
        // clears it again.
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // UserSession is initialised before saveSession is called further down.
        UserSession.init(context);
        // The same builder is used for both requests: the first build carries only the phone, and
        // the second also carries the code added below.
        RequestParams.RequestParamsBuilder params = new RequestParams.RequestParamsBuilder().put("phone", "13800000021");
        Outcome<String> sent = new Outcome<>();
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/send_code", "", params.build(context), new ClassTypeParser<>(String.class)), sent);
        // The code can only be read from the server state after send_code has completed, so this
        // wait must come before lastCode.
        sent.await();
        params.put("code", server.state().lastCode("13800000021"));
        Outcome<AccountInfo> login = new Outcome<>();
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/phone", "", params.build(context), new ClassTypeParser<>(AccountInfo.class)), login);
        AccountInfo account = login.await();
        // Saving the session makes the presenters' later requests go out as this account.
        UserSession.saveSession(account, false);
        uid = account.user_info.uid;
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * The server's make-friends group, used to seed feed types, entries, banners, modes, card
     * status and the user's card.
     */
    private MakeFriendsPaths feeds() {
        return server.group(MakeFriendsPaths.class);
    }

    /**
     * Adds count CARD entries numbered from 1. For example, count 2 gives uid "101" with nick
     * "user 1" and duration 1, then uid "102" with nick "user 2" and duration 2. Starting at 1 is
     * why the 25th card is "user 25".
     */
    private void addCards(String feedType, int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("uid", String.valueOf(100 + i));
            card.addProperty("nick_name", "user " + i);
            card.addProperty("voice_duration", i);
            feeds().addEntry(feedType, "CARD", card);
        }
    }

    @Test
    public void overviewGivesTheCardStateTabsBannersAndFirstFeeds() throws Exception {
        feeds().addFeedType("recommend", "推荐");
        feeds().addFeedType("nearby", "附近");
        addCards("recommend", 2);
        JsonObject room = new JsonObject();
        room.addProperty("voice_room_id", 77);
        room.addProperty("name", "night talk");
        feeds().addEntry("recommend", "ROOM", room);
        JsonObject banner = new JsonObject();
        banner.addProperty("action_type", "FAST_JOIN");
        feeds().addBanner(banner);
        feeds().setModes(uid, Arrays.asList("TURTLE"));

        // Seeds two tabs, two cards, then a room, one banner and one mode. The feeds assertions
        // therefore expect three entries in insertion order, with the room at index 2 and the
        // second tab added at index 1. UNEDITED is the status reported before any setCardStatus.
        Page page = new Page();
        new MakeFriendPresenter(page).getAccompanyOverview();
        MakeFriendBean overview = page.await().overview;
        assertEquals("UNEDITED", overview.getCard_status());
        assertEquals("附近", overview.getFeed_types().get(1).getName());
        assertEquals(3, overview.getFeeds().size());
        assertEquals("user 1", overview.getFeeds().get(0).getCard().nick_name);
        assertEquals(Long.valueOf(77), overview.getFeeds().get(2).getRoom().getVoice_room_id());
        assertEquals("FAST_JOIN", overview.getBanners().get(0).getAction_type());
        assertEquals(Arrays.asList("TURTLE"), overview.getModes());

        feeds().setCardStatus(uid, "VERIFYED");
        // A fresh Page is needed because the first one's overview is already set, so its await
        // would return at once.
        Page again = new Page();
        new MakeFriendPresenter(again).getAccompanyOverview();
        assertEquals("VERIFYED", again.await().overview.getCard_status());
    }

    @Test
    public void feedsComePageByPage() throws Exception {
        feeds().addFeedType("recommend", "推荐");
        addCards("recommend", 25);

        // With 25 cards the first page holds 20 and reports has_next, and page 2 holds the
        // remaining 5. Its index 4 is card 25.
        Page first = new Page();
        new MakeFriendsFeedPresenter(first).getAccompanyFeeds("recommend", 1);
        assertEquals(20, first.await().feeds.content.size());
        assertTrue(first.feeds.has_next);

        Page second = new Page();
        new MakeFriendsFeedPresenter(second).getAccompanyFeeds("recommend", 2);
        assertEquals(5, second.await().feeds.content.size());
        assertFalse(second.feeds.has_next);
        assertEquals("user 25", second.feeds.content.get(4).getCard().nick_name);
    }

    @Test
    public void anEmptyFeedAndAnUnknownFeedType() throws Exception {
        feeds().addFeedType("nearby", "附近");
        // "nearby" is registered but has no entries, so the presenter calls showEmpty; "gone" was
        // never registered, and the server answers with error code 1001.
        Page empty = new Page();
        new MakeFriendsFeedPresenter(empty).getAccompanyFeeds("nearby", 1);
        assertTrue(empty.await().empty);

        Page unknown = new Page();
        new MakeFriendsFeedPresenter(unknown).getAccompanyFeeds("gone", 1);
        assertEquals("1001", unknown.await().errorCode);
    }

    @Test
    public void theCardEditorLoadsTheUsersOwnCard() throws Exception {
        // Before setCard the response holds a null card. After setCard the same call returns the
        // stored content and duration.
        Editor none = new Editor();
        new MakeFriendsInfoPresenter(none).getMakeFriendsInfo(uid);
        assertEquals(null, none.await().info.getCard());

        JsonObject card = new JsonObject();
        card.addProperty("card_content", "hello");
        card.addProperty("voice_duration", 12);
        card.addProperty("card_verify_status", "TO_VERIFYED");
        feeds().setCard(uid, card);
        Editor editor = new Editor();
        new MakeFriendsInfoPresenter(editor).getMakeFriendsInfo(uid);
        assertEquals("hello", editor.await().info.getCard().getCard_content());
        assertEquals(12, editor.info.getCard().getVoice_duration());
    }
}
