package cn.lannenia.peanut.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private DebugActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_right_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent debug = shadowOf(settings).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        return Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
    }

    private static void tapRow(DebugActivity debug, int position) {
        debug.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST));
        debug.mRecyclerView.layout(0, 0, 1080, debug.mRecyclerView.getMeasuredHeight());
        debug.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuRowsOpenTheCacheScreenAndTheSoupPicker() {
        DebugActivity debug = openFromSettings();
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
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
