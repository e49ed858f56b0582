/*
 * Runs LantaRenSearchPresenter against a test backend server with a ShownView that logs each call
 * it gets. The owner account makes rooms, and the signed-in second account searches them, follows
 * the owner and builds a search history. Backend answers arrive off the main thread, so await runs
 * the main looper until the view reaches the expected step. History is read back through a new
 * presenter, so it outlives the presenter that wrote it.
 */
package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.LantaRenListBean;
import cn.lannenia.peanut.bean.SearchUserResponse;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/**
 * The room search of LantaRenSearchActivity through its presenter and model, on rooms made in the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSearchPresenterTest {

    private BackendServer server;
    private RoomPaths rooms;
    private long ownerUid;

    /** What the presenter shows, as the search screen would. */
    static class ShownView implements LantaRenSearchView {
        /**
         * Logs the presenter's calls in order, so tests can assert whole sequences such as [users,
         * done].
         */
        final List<String> shown = new ArrayList<>();
        List<LantaRenListBean> rooms;
        List<SearchUserResponse> users;
        List<String> history;

        @Override public void showRooms(List<LantaRenListBean> data) { rooms = data; shown.add("rooms"); }
        @Override public void showUsers(List<SearchUserResponse> data) { users = data; shown.add("users"); }
        /**
         * The list is copied, so the view keeps the history as it was when shown.
         */
        @Override public void showHistory(List<String> data) { history = new ArrayList<>(data); }
        @Override public void updateFollowState(long uid, boolean follow) { shown.add("follow " + follow); }
        @Override public void showEmptyView() { shown.add("empty"); }
        @Override public void hideLoadingView() { shown.add("done"); }
    }

    @Before
    public void signIn() throws Exception {
        server = BackendServer.start(0);
        // Points the app's API requests at this server until stop clears the property.
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        rooms = server.group(RoomPaths.class);
        ownerUid = account("13900000001").user_info.uid;
        // The second account becomes the signed-in user, and the first stays the owner of the
        // rooms.
        UserSession.saveSession(account("13900000002"), false);
    }

    @After
    public void stop() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    private AccountInfo account(String phone) {
        // The code returned by sendCode is used to log in, and the login JSON is read into
        // AccountInfo.
        String code = server.state().sendCode(phone);
        return new Gson().fromJson(server.state().login(phone, code), AccountInfo.class);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 1000 rounds of a 5 ms sleep and a main-looper idle, so at least five seconds
        // pass before the assert fails with "no answer".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void searchShowsLivingRoomsAndUsersAndKeepsTheHistory() throws Exception {
        long living = rooms.createRoom(ownerUid, "夜谈电台", "NORMAL");
        // This room has the same keyword but is set not living, so the search must leave it out.
        rooms.room(rooms.createRoom(ownerUid, "夜谈旧台", "NORMAL")).living = false;
        ShownView view = new ShownView();
        LantaRenSearchPresenter presenter = new LantaRenSearchPresenter(view);

        presenter.postSearch("夜谈");
        await(() -> view.shown.contains("done"));
        assertEquals(1, view.rooms.size());
        assertEquals(living, view.rooms.get(0).getVoice_room_id());
        assertEquals("夜谈电台", view.rooms.get(0).getName());

        view.shown.clear();
        // A query of the owner's uid shows users only, with no rooms step before done.
        presenter.postSearch(String.valueOf(ownerUid));
        await(() -> view.shown.contains("done"));
        assertEquals("[users, done]", view.shown.toString());
        assertEquals(ownerUid, view.users.get(0).getUid());

        ShownView later = new ShownView();
        new LantaRenSearchPresenter(later).getHistory();
        // The newest term comes first: the uid searched last, then 夜谈.
        assertEquals("[" + ownerUid + ", 夜谈]", later.history.toString());
    }

    @Test
    public void followAndUnfollowAFoundUser() throws Exception {
        ShownView view = new ShownView();
        LantaRenSearchPresenter presenter = new LantaRenSearchPresenter(view);
        presenter.follow(ownerUid);
        await(() -> view.shown.contains("follow true"));
        assertTrue(rooms.follows(UserSession.getUid(), ownerUid));

        presenter.unFollow(ownerUid);
        // Unfollow is expected to log two "follow false" entries after the earlier "follow true",
        // so the wait is for three entries in all.
        await(() -> view.shown.size() == 3);
        assertEquals("[follow true, follow false, follow false]", view.shown.toString());
        assertFalse(rooms.follows(UserSession.getUid(), ownerUid));
    }

    @Test
    public void nothingFoundOrABlankQueryShowsTheEmptyView() throws Exception {
        rooms.createRoom(ownerUid, "夜谈电台", "NORMAL");
        ShownView view = new ShownView();
        LantaRenSearchPresenter presenter = new LantaRenSearchPresenter(view);
        presenter.postSearch("没有这个房间");
        await(() -> view.shown.contains("done"));
        assertEquals("[empty, done]", view.shown.toString());

        view.shown.clear();
        // A blank query gets the same empty view and also a "missing keyword" toast.
        presenter.postSearch(" ");
        await(() -> view.shown.contains("done"));
        assertEquals("[empty, done]", view.shown.toString());
        assertEquals("missing keyword", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyKeepsTheTenLatestTermsWithoutRepeats() throws Exception {
        ShownView view = new ShownView();
        LantaRenSearchPresenter presenter = new LantaRenSearchPresenter(view);
        // Eleven terms, t1 to t11, leave ten newest first, from t11 down to t2, with t1 dropped.
        // Searching t5 again then moves it to the front without repeating it, which gives the list
        // asserted below.
        for (int i = 1; i <= 11; i++) {
            presenter.postSearch("t" + i);
        }
        presenter.postSearch("t5");
        // The history still reads back after clear() on this presenter.
        presenter.clear();

        ShownView later = new ShownView();
        new LantaRenSearchPresenter(later).getHistory();
        assertEquals("[t5, t11, t10, t9, t8, t7, t6, t4, t3, t2]", later.history.toString());
    }
}
