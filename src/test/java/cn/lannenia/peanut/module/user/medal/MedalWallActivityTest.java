/*
 * Creates three medals, gives the signed-in user one that expires a day ahead and one that expired
 * a day ago, and gives the third to no one. The wall is opened for that uid through the targetUid
 * extra and polled until three rows are bound. Each row's status text is then compared with the
 * state it should show, along with the name colour of the expired row.
 */
package cn.lannenia.peanut.module.user.medal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import peanut.backend.MePaths;

/** A user's medal wall: worn, run-out and never-had medals, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MedalWallActivityTest {

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void wallShowsEachMedalInItsState() {
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000041");
        MePaths paths = backend.server.group(MePaths.class);
        paths.addMedal("新人", "", "");
        paths.addMedal("老友", "", "");
        paths.addMedal("土豪", "", "");
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 86_400_000L;
        // Rows are read in the order the medals were added: first the live one, then the expired
        // one, then the ungiven one.
        paths.giveMedal(me.user_info.uid, "新人", System.currentTimeMillis() + day);
        paths.giveMedal(me.user_info.uid, "老友", System.currentTimeMillis() - day);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalWallActivity.class)
                .putExtra("targetUid", me.user_info.uid);
        MedalWallActivity page = Robolectric.buildActivity(MedalWallActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_medal_wall);
        MeBackend.await(() -> list.getChildCount() == 3);

        assertEquals("剩余1天", status(list, 0).getText().toString());
        TextView expiredName = list.getChildAt(1).findViewById(R.id.tv_name);
        // The expired medal's name colour is compared as the ARGB int that Color.parseColor
        // returns.
        assertEquals(Color.parseColor("#F0315C"), expiredName.getCurrentTextColor());
        assertEquals(page.getString(R.string.expired), status(list, 1).getText().toString());
        assertEquals(page.getString(R.string.medal_wall_get_after_follow), status(list, 2).getText().toString());
    }

    /**
     * Assumes the row exists, which the earlier wait for three children ensures.
     */
    private static TextView status(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_medal_status);
    }
}
