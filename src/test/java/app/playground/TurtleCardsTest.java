/*
 * Runs the playground presenters end to end against a BackendServer that each test starts fresh
 * and reaches through the base URL system property. Each test signs in with real requests: it
 * sends a code, reads the code back from the server state, and logs in. It then seeds cards into
 * the server's PlaygroundPaths group and drives TurtleCardListPresenter or TurtleGamePresenter
 * with a Screen that records what the view was told. Screen.await and Outcome.await poll by
 * sleeping and then draining the Robolectric main looper, because results come back through that
 * looper. The property is set in startBackend and cleared in stopBackend around every test.
 */
package app.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.account.UserSession;
import app.core.main.api.RequestParams;
import app.playground.presenter.TurtleCardListPresenter;
import app.playground.presenter.TurtleGamePresenter;
import app.seaturtle.preview.contract.SeaTurtleListView;
import app.seaturtle.preview.contract.TurtleListView;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.TurtleBean;
import cn.lannenia.peanut.bean.home.playground.SeaTurtleListBean;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import peanut.backend.BackendServer;
import peanut.backend.PlaygroundPaths;

/**
 * The sea-turtle soup cards through the playground presenters and PlaygroundApi, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TurtleCardsTest {

    /**
     * Started in startBackend for each test, so cards and sign-in codes from one test never reach
     * another.
     */
    private BackendServer server;
    private Context context;

    /** Both playground views: records what the presenter showed. */
    static class Screen implements SeaTurtleListView, TurtleListView {
        SeaTurtleListBean page;
        TurtleBean turtle;
        /**
         * Set only by showRequestError; msg and code keep whatever that call passed, which can be
         * null, as in the offline case.
         */
        boolean failed;
        String msg;
        String code;

        @Override
        public void showSeaTurtleList(SeaTurtleListBean bean) {
            page = bean;
        }

        @Override
        public void showTurtle(TurtleBean model) {
            turtle = model;
        }

        @Override
        public void showRequestError(String msg, String reqCode) {
            failed = true;
            this.msg = msg;
            this.code = reqCode;
        }

        /**
         * Polls up to 1000 times, 5 ms apart, and stops at the first page, turtle or error. On
         * timeout it returns with the fields unset, so the assertion that follows fails instead of
         * the test hanging. It returns this so a field can be read straight off the call.
         */
        Screen await() throws InterruptedException {
            for (int i = 0; i < 1000 && page == null && turtle == null && !failed; i++) {
                Thread.sleep(5);
                // Robolectric does not run posted main-looper tasks by itself, so without idle()
                // the presenter's callbacks would never reach the view.
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    /**
     * ResultCallback that keeps the success payload; after an error data stays null, so await
     * returns null.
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
            // The base error handling still runs; this override only marks the call as finished.
            super.onError(error);
            done = true;
        }

        /**
         * Uses the same polling as Screen.await and returns the payload, or null after an error or
         * a timeout.
         */
        T await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data;
        }
    }

    @Before
    public void startBackend() throws Exception {
        // The server is started with 0 as its port argument, and its base URL is read back from it
        // instead of being built here.
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // Session storage is set up before signIn saves the logged-in account into it.
        UserSession.init(context);
    }

    @After
    public void stopBackend() {
        // The URL is removed so that nothing after this test points at the server being stopped.
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * One params builder serves both calls. First it holds only the phone for login/send_code;
     * then the code the server recorded for that phone is added for login/phone. The AccountInfo
     * that comes back is saved as the session so the presenters' later requests go out signed in.
     */
    private void signIn(String phone) throws InterruptedException {
        RequestParams.RequestParamsBuilder params = new RequestParams.RequestParamsBuilder().put("phone", phone);
        Outcome<String> sent = new Outcome<>();
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/send_code", "", params.build(context), new ClassTypeParser<>(String.class)), sent);
        // Waiting here makes sure the server has recorded the code before lastCode reads it.
        sent.await();
        params.put("code", server.state().lastCode(phone));
        Outcome<AccountInfo> login = new Outcome<>();
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/phone", "", params.build(context), new ClassTypeParser<>(AccountInfo.class)), login);
        // If the login fails, await returns null and that null is what gets saved.
        UserSession.saveSession(login.await(), false);
    }

    /**
     * Adds a card to a degree with game_id set to roomId * 10, so room 5 gets game 50. That is why
     * the preview test loads (5, 50) and is refused for (5, 51).
     */
    private void openGame(String degree, long roomId, String name) {
        JsonObject card = new JsonObject();
        card.addProperty("room_id", roomId);
        card.addProperty("game_id", roomId * 10);
        card.addProperty("user_no", "7");
        card.addProperty("name", name);
        card.addProperty("score", 4.5);
        JsonArray labels = new JsonArray();
        labels.add("本格");
        card.add("labels", labels);
        server.group(PlaygroundPaths.class).addCard(degree, card);
    }

    @Test
    public void cardsOfADegreeComePageByPage() throws Exception {
        signIn("13800000011");
        // Degree "1" gets 16 cards, one more than a page holds, and degree "2" gets one card so
        // the degree filter can be checked.
        for (int i = 1; i <= 16; i++) {
            openGame("1", i, "soup " + i);
        }
        openGame("2", 99, "other degree");

        Screen first = new Screen();
        new TurtleCardListPresenter(first).getTurtleGameCardList(1, "1");
        // Page 1 of degree "1" returns 15 of the 16 cards, in the order they were added, and
        // reports a next page.
        assertEquals(15, first.await().page.getContent().size());
        assertTrue(first.page.getHas_next());
        assertEquals("soup 1", first.page.getContent().get(0).getName());

        Screen second = new Screen();
        new TurtleCardListPresenter(second).getTurtleGameCardList(2, "1");
        // Page 2 holds the one card left over (16 - 15) and reports no further page. Its labels
        // come back as the one-element list that openGame set.
        assertEquals(1, second.await().page.getContent().size());
        assertFalse(second.page.getHas_next());
        assertEquals(java.util.Arrays.asList("本格"), second.page.getContent().get(0).getLabels());

        Screen all = new Screen();
        // An empty degree covers every degree: 17 cards in all, so page 2 holds 17 - 15 = 2.
        new TurtleCardListPresenter(all).getTurtleGameCardList(2, "");
        assertEquals(2, all.await().page.getContent().size());
    }

    @Test
    public void noCardsGiveAnEmptyPage() throws Exception {
        signIn("13800000012");
        Screen screen = new Screen();
        // Degree "3" has no cards, yet the view still receives a page rather than an error.
        new TurtleCardListPresenter(screen).getTurtleGameCardList(1, "3");
        assertTrue(screen.await().page.getContent().isEmpty());
        assertEquals(0, screen.page.getPage_size());
        assertFalse(screen.failed);
    }

    @Test
    public void aGamePreviewIsLoadedAndAnEndedGameIsRefused() throws Exception {
        signIn("13800000013");
        openGame("1", 5, "the lighthouse");

        Screen preview = new Screen();
        new TurtleGamePresenter(preview).getTurtleGameDetails(5, 50);
        assertEquals("the lighthouse", preview.await().turtle.getName());

        Screen ended = new Screen();
        // Game 51 belongs to no card, so the server answers with error 1009 and a message, and the
        // presenter passes both unchanged to showRequestError.
        new TurtleGamePresenter(ended).getTurtleGameDetails(5, 51);
        assertTrue(ended.await().failed);
        assertEquals("1009", ended.code);
        assertEquals("游戏已结束", ended.msg);
    }

    @Test
    public void failedRequestsReachTheView() throws Exception {
        // This test never signs in, so the server answers with 10001.
        Screen expired = new Screen();
        new TurtleCardListPresenter(expired).getTurtleGameCardList(1, "");
        assertTrue(expired.await().failed);
        assertEquals("10001", expired.code);

        // Once the server is down no answer arrives at all, and the view is told of the failure
        // with a null code and a null message.
        server.stop();
        Screen offline = new Screen();
        new TurtleCardListPresenter(offline).getTurtleGameCardList(1, "");
        assertTrue(offline.await().failed);
        assertNull(offline.code);
        assertNull(offline.msg);
    }
}
