/*
 * Drives the score dialog for game 31 against a local backend server. setUp starts the server,
 * points API requests at it through a system property, and logs a test phone number in with the
 * code the server sends. It then saves that session, so the dialog's requests carry a token and
 * uid the server knows. tearDown clears the property and stops the server. show() opens the dialog
 * with a game bean and collects what its callback reports, and await() polls while draining the
 * main looper because the server's answer arrives on another thread.
 */
package cn.lannenia.peanut.message.lantaren.turtlegame.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.TurtleGameInfoBean;
import cn.lannenia.peanut.bean.TurtleGameWholeInfoBean;
import cn.lannenia.peanut.bean.UserInfo;
import peanut.backend.BackendServer;
import peanut.backend.TurtleGamePaths;

/**
 * The score dialog of a finished turtle-soup game as the room shows it (type 0: soup and host are
 * rated), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TurtleGameScoreDialogTest {
    private BackendServer server;
    private TurtleGamePaths games;
    private AppCompatActivity activity;
    /**
     * The signed-in user's id, under which the server stores the score this user sends.
     */
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Must be set before any request is built, which is why it comes before the session and
        // the dialog.
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        UserSession.init(RuntimeEnvironment.getApplication());
        games = server.group(TurtleGamePaths.class);
        // sendCode returns the code that login then accepts, so the whole sign-in runs against
        // this server.
        JsonObject login = server.state().login("13900000007", server.state().sendCode("13900000007"));
        AccountInfo account = new AccountInfo();
        account.acctk = login.get("acctk").getAsString();
        account.user_info = new UserInfo();
        account.user_info.uid = uid = login.getAsJsonObject("user_info").get("uid").getAsLong();
        UserSession.saveSession(account, false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from sending requests to this stopped server.
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    private TurtleGameScoreDialog show(List<String> reward) {
        TurtleGameInfoBean info = new TurtleGameInfoBean();
        info.setGame_id(31);
        info.setName("半碗汤");
        TurtleGameWholeInfoBean whole = new TurtleGameWholeInfoBean();
        whole.setTurtleGameInfoBean(info);
        // The callback gets two values, and each call appends them joined by a slash, so a null
        // second value shows up as the text null.
        TurtleGameScoreDialog.Companion.show(activity, 0, whole, activity.getSupportFragmentManager(),
                (type, staff) -> reward.add(type + "/" + staff));
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by its class name as tag, and this only finds it after the
        // looper has run the pending commit.
        return (TurtleGameScoreDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(TurtleGameScoreDialog.class.getName());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 rounds of 5 ms, about five seconds, then the assertion below fails with
        // "no answer".
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", condition.getAsBoolean());
    }

    @Test
    public void ratedSoupIsSentOnceAndTheRewardReachesTheRoom() throws Exception {
        // Registers game 31 on the server with the reward text it answers with once a score is
        // sent.
        games.addGame(31, "经验+10");
        List<String> reward = new ArrayList<>();
        TurtleGameScoreDialog dialog = show(reward);
        assertEquals("半碗汤", ((TextView) dialog.requireView().findViewById(R.id.turtle_game_name_tv)).getText().toString());

        ((ViewGroup) dialog.requireView().findViewById(R.id.score_rb)).getChildAt(3).performClick();
        // The click on the fourth rating child just above sets 4 stars, which the grade view shows
        // as 4.0.
        assertEquals("4.0", ((TextView) dialog.requireView().findViewById(R.id.score_grade_tv)).getText().toString());
        dialog.requireView().findViewById(R.id.confirm_button_iv).performClick();

        // The reward comes only after the server answers, so the list is polled instead of checked
        // at once.
        await(() -> !reward.isEmpty());
        // The staff part is null, so for this type the callback passes the reward text and no
        // staff.
        assertEquals("经验+10/null", reward.get(0));
        assertEquals(4.0, games.game(31).scores.get(uid).get("turtle_score").getAsDouble(), 0.0);
        // A null dialog shows the fragment dismissed itself after sending.
        assertNull(dialog.getDialog());
    }

    @Test
    public void nothingRatedAsksForAScoreAndSendsNothing() {
        games.addGame(31, "经验+10");
        TurtleGameScoreDialog dialog = show(new ArrayList<>());
        dialog.requireView().findViewById(R.id.confirm_button_iv).performClick();
        // The toast is checked without waiting, so it is shown before any request is made.
        assertEquals("请先给汤打分", ShadowToast.getTextOfLatestToast());
        // An empty score map for game 31 shows that nothing reached the server.
        assertTrue(games.game(31).scores.isEmpty());
    }
}
