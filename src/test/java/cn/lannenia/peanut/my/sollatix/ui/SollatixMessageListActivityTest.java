/*
 * Drives the accost-record screen through its route against a MeBackend test server. Each test
 * signs accounts in, seeds records on the server's MessagePaths group, and opens the screen with
 * open(). It then polls with MeBackend.await until the list or a toast reflects the server.
 * Records carry a type, TODAY or HISTORY, and the screen is opened for one type at a time. A fresh
 * backend is created before each test and stopped after it.
 */
package cn.lannenia.peanut.my.sollatix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import peanut.backend.MessagePaths;

/** The accost records at their route: today's list, the history page and its clearing, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class SollatixMessageListActivityTest {
    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Draining the main looper before stop() lets work the screen has already posted run while
        // the backend is still up.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * ARouter navigation without a context only starts an Intent, which Robolectric records on the
     * application. That Intent is then used to build and set up the real activity, so the type and
     * progress_desc extras reach it the way the route delivers them.
     */
    private static SollatixMessageListActivity open(String type) {
        ARouter.getInstance().build("/me/sollatix_message_list").withString("type", type)
                .withString("progress_desc", "今日已搭讪 1 人").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SollatixMessageListActivity.class, opened).setup().get();
    }

    /**
     * Assumes the id exists under the row and is a TextView; otherwise the lookup or the cast
     * throws.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(android.view.View view, String wanted) {
        // Searches depth first. A TextView counts only when its whole text equals the wanted one,
        // and a view that is neither a TextView nor a ViewGroup never matches.
        if (view instanceof TextView) {
            return wanted.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void todaysRecordsThenTheHistoryPage() {
        AccountInfo other = backend.signIn(RuntimeEnvironment.getApplication(), "13800000121");
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000122");
        MessagePaths messages = backend.server.group(MessagePaths.class);
        // The record belongs to me and names other, so the row is expected to show other's
        // nickname, user0121.
        messages.addSollatixRecord(me.user_info.uid, other.user_info.uid, "TODAY", "hello there");

        SollatixMessageListActivity screen = open("TODAY");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The second check waits for the row to be bound with its nickname view, not only attached
        // to the list.
        MeBackend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        assertEquals("user0121", text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals("hello there", text(list.getChildAt(0), R.id.tv_message));
        // The hint text comes straight from the progress_desc extra that open() passes.
        assertEquals("今日已搭讪 1 人", ((TextView) screen.findViewById(R.id.tv_hint_trumpet)).getText().toString());

        // The title's right button opens the history list as a new screen of the same route,
        // recognised here by its type extra.
        screen.findViewById(R.id.id_textview_title_right).performClick();
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("HISTORY", history.getStringExtra("type"));
    }

    @Test
    public void clearingTheHistoryLeavesTheEmptyList() {
        AccountInfo other = backend.signIn(RuntimeEnvironment.getApplication(), "13800000123");
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000124");
        MessagePaths messages = backend.server.group(MessagePaths.class);
        // There is one record of each type: opening HISTORY must show only the first, and clearing
        // must leave the second.
        messages.addSollatixRecord(me.user_info.uid, other.user_info.uid, "HISTORY", "old one");
        messages.addSollatixRecord(me.user_info.uid, other.user_info.uid, "TODAY", "new one");

        SollatixMessageListActivity screen = open("HISTORY");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        MeBackend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        // The more button asks for confirmation in a BaseDialog; only its confirm view triggers
        // the clearing.
        screen.findViewById(R.id.id_button_more).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();

        // Waits for both the server-side count and the list's empty text, because the list changes
        // only after the server has answered.
        MeBackend.await(() -> messages.sollatixCount(me.user_info.uid, "HISTORY") == 0
                && shows(list, "暂无搭讪记录"));
        assertEquals(1, messages.sollatixCount(me.user_info.uid, "TODAY"));
    }

    @Test
    public void aRefusedLoadShowsTheServersMessage() {
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000125");
        // Ending the session's token on the server makes the screen's first load refused; the
        // toast must carry the server's own message.
        backend.server.state().endSession(UserSession.getToken());

        open("TODAY");
        MeBackend.await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
