/*
 * Opens the accost strategy page through its deep link, saves a greeting, turns the strategy
 * switch on and walks into the today and history accost lists. Each step is checked against the
 * server's strategy and record data. Two users sign in, the second being the page's user. One
 * record is seeded for today and one for history, so each list is expected to show exactly one
 * row.
 */
package cn.lannenia.peanut.my.sollatix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import deeplink.route.DeepLinkHandler;
import peanut.backend.MessagePaths;
import peanut.backend.SollatixPaths;

/** The accost strategy page opened by its link: a greeting saved, the switch turned on, its accost lists with their title bar. */
@RunWith(RobolectricTestRunner.class)
public class SollatixMessageActivityTest {
    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Pending main-thread work is drained before the backend stops.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** The text of the list's first row once it shows one. */
    private static String firstMessage(Activity list) {
        // This waits until exactly one bound row with a message view is shown, then reads its
        // text.
        RecyclerView rows = list.findViewById(R.id.rv_list);
        MeBackend.await(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_message) != null);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void aGreetingSavedTheSwitchTurnedOnAndTheAccostLists() {
        AccountInfo other = backend.signIn(RuntimeEnvironment.getApplication(), "13800000252");
        // The second sign-in is the account the page runs as, so records are filed under its uid.
        long me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000253").user_info.uid;
        MessagePaths records = backend.server.group(MessagePaths.class);
        // One TODAY record is why the progress hint below is expected to read one person.
        records.addSollatixRecord(me, other.user_info.uid, "TODAY", "今天好");
        records.addSollatixRecord(me, other.user_info.uid, "HISTORY", "昨天好");
        SollatixPaths strategies = backend.server.group(SollatixPaths.class);

        // No activity is passed in. MeBackend.next then takes the activity the link started.
        DeepLinkHandler.handleLink("wlpeanut://trend/mine/autochat", null);
        SollatixMessageActivity page = MeBackend.next(SollatixMessageActivity.class);
        TextView progress = page.findViewById(R.id.tv_hint_trumpet);
        // The hint fills in asynchronously, so the test waits for the exact text.
        MeBackend.await(() -> "今日已搭讪 1 人".equals(progress.getText().toString()));

        // The greeting editor belongs to the first option and opens as a dialog, which is the
        // latest one shown.
        page.findViewById(R.id.layout_one).findViewById(R.id.clSollatixSelectText).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.et_content)).setText("你好呀");
        text.findViewById(R.id.confirm_button).performClick();
        page.findViewById(R.id.tv_sollatix_save).performClick();
        // the page has the saved strategy (its id and switch) once it says so
        MeBackend.await(() -> page.getString(R.string.sollatix_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The typed greeting is expected as the first entry of the saved strategy's contents.
        JsonObject greeting = strategies.strategy(me).getAsJsonArray("contents").get(0).getAsJsonObject();
        assertEquals("你好呀", greeting.get("content").getAsString());

        SwitchCompat on = page.findViewById(R.id.sc_strategy_switch);
        on.performClick();
        // The switch is checked only after the server accepts the change, and the server status
        // then becomes 1.
        MeBackend.await(on::isChecked);
        assertEquals(1, strategies.strategy(me).get("status").getAsInt());

        page.findViewById(R.id.cl_inform).performClick();
        // This list is the TODAY list, holding the one seeded record.
        SollatixMessageListActivity today = MeBackend.next(SollatixMessageListActivity.class);
        assertEquals("今天好", firstMessage(today));
        RecyclerView rows = today.findViewById(R.id.rv_list);
        // A record just created is expected to show the relative time "刚刚".
        assertEquals("刚刚", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        TextView history = today.findViewById(R.id.id_textview_title_right);
        // The title bar's right text must be shown and lead to the history list.
        assertTrue(history.isShown() && "历史搭讪".equals(history.getText().toString()));
        history.performClick();
        SollatixMessageListActivity past = MeBackend.next(SollatixMessageListActivity.class);
        assertEquals("昨天好", firstMessage(past));
        // The history list is expected to show the more button in its title bar.
        assertTrue(past.findViewById(R.id.id_button_more).isShown());
    }
}
