/*
 * Signs in against a loopback MeBackend and opens DebugActivity from the intent that a click on
 * the settings screen's title-bar view starts. The tests then tap rows of its RecyclerView menu or
 * type a link. After each tap the test collects what opened (started activities, fragments and the
 * latest showing dialog) and checks that the expected class name is among them.
 */
package cn.lannenia.peanut.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import app.contract.MeBackend;
import app.lantaren.ui.TurtleGameSelectDialog;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.debug.local.KeyValueActivity;
import cn.lannenia.peanut.module.user.SettingsActivity;

/** The debug screen as the settings screen opens it: its menu rows run their actions, and a typed link opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000081");
    }

    @After
    public void tearDown() {
        // Runs what the clicks left queued (ButterKnife's click debouncing is enabled again so).
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * The debug screen is built from the exact intent that settings started, so any extras
     * settings put on that intent reach DebugActivity.
     */
    private DebugActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_right_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent debug = shadowOf(settings).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        return Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
    }

    private static void tapRow(DebugActivity debug, int position) {
        // Measuring 1080 wide and laying out up to 30000 high gives every row a view holder;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        debug.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
        debug.mRecyclerView.layout(0, 0, 1080, debug.mRecyclerView.getMeasuredHeight());
        debug.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity or
        // committing a dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuRowsOpenTheCacheScreenAndTheSoupPicker() {
        DebugActivity debug = openFromSettings();
        // The menu holds 38 rows, and the position arithmetic in eachActionRowOpensWhatItNames
        // depends on this count.
        assertEquals(38, debug.adapter.getItemCount());

        tapRow(debug, 0);
        assertEquals(KeyValueActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        tapRow(debug, 5);
        assertTrue(debug.getSupportFragmentManager().findFragmentByTag(TurtleGameSelectDialog.class.getName()) != null);
    }

    @Test
    public void aTypedLinkOpensItsScreen() {
        DebugActivity debug = openFromSettings();
        debug.et_content.setText("wlpeanut://me/setting");
        debug.onSkip(debug.et_content);
        // The started intent is read from the application's shadow rather than from the debug
        // activity's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Row id, and the screen, dialog or fragment its tap opens. */
    private static final Object[][] ROWS = {
            {36, "app.lantaren.bgmusic.stock.UploadMusicFragment"},
            {35, "cn.lannenia.peanut.my.faceverify.ui.NameVerifyActivity"},
            {34, "cn.lannenia.peanut.message.lantaren.turtlegame.dialog.TurtleGameScoreDialog"},
            {31, "app.bindphone.BindPhoneDialog"},
            {30, "cn.lannenia.peanut.message.lantaren.LantaRenActivity"},
            {18, "app.ui.main.dialog.ChatRedPacketDialog"},
            {10, "cn.lannenia.peanut.message.singlechat.SingleChatExActivity"},
            {9, "app.dialog.GiftDialog"},
            {6, "app.ui.main.vip.VipPurchaseDialog"},
            {5, "cn.lannenia.peanut.vip.VipActivity"},
            {2, "cn.lannenia.peanut.dialog.ReportDialog"},
            {1, "cn.lannenia.peanut.update.UpdateDialog"},
    };

    @Test
    public void eachActionRowOpensWhatItNames() {
        DebugActivity debug = openFromSettings();
        for (Object[] row : ROWS) {
            // Row ids run down the list: the position is 38 minus the id, so id 36 is at position
            // 2 and id 1 is at the last position, 37.
            tapRow(debug, 38 - (int) row[0]);
            Set<String> opened = new HashSet<>();
            // Drains every intent started since the previous row; an intent without a component is
            // recorded by its string form.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened.add(i.getComponent() != null ? i.getComponent().getClassName() : i.toString());
            }
            for (Fragment f : debug.getSupportFragmentManager().getFragments()) opened.add(f.getClass().getName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked, and only while it is showing.
            if (dialog != null && dialog.isShowing()) opened.add(dialog.getClass().getName());
            assertTrue(row[0] + " -> " + opened, opened.contains((String) row[1]));
        }
    }
}
