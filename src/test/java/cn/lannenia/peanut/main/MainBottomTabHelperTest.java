/*
 * Exercises MainBottomTabHelper on its own, on a bare Activity whose content is the tab layout.
 * Taps on the tabs reach the TabListener as select or reselect, depending on the tab set before,
 * and the follower badge shows the sum of new fans and new visitors, or hides when the sum is
 * zero.
 */
package cn.lannenia.peanut.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class MainBottomTabHelperTest {

    @Test
    public void tapsSelectOrReselectAndBadgesAddUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(2131492906);
        List<String> calls = new ArrayList<>();
        MainBottomTabHelper helper = new MainBottomTabHelper(activity, activity.findViewById(R.id.tab_layout),
                new MainBottomTabHelper.TabListener() {
                    @Override
                    public void onTabSelected(int index) {
                        calls.add("select " + index);
                    }

                    @Override
                    public void onTabReselected(int index) {
                        calls.add("reselect " + index);
                    }
                });
        // setSelectedTab reports nothing to the listener; tapping the message tab after it records
        // select 0, the same tap after setSelectedTab(0) records reselect 0, and the mine tab
        // records select 2.
        helper.setSelectedTab(3);
        tap(activity, R.id.tab_message);
        helper.setSelectedTab(0);
        tap(activity, R.id.tab_message);
        tap(activity, R.id.tab_mine);
        assertEquals("[select 0, reselect 0, select 2]", calls.toString());

        UserInfo user = new UserInfo();
        // Two new fans plus one new visitor show as 3.
        user.new_fans = 2;
        user.new_visitors = 1;
        helper.updateNewFollowerCount(user);
        TextView count = activity.findViewById(R.id.tv_new_follower_or_view_num);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
        // With both at zero the badge is hidden instead of showing 0.
        user.new_fans = 0;
        user.new_visitors = 0;
        helper.updateNewFollowerCount(user);
        assertEquals(View.GONE, count.getVisibility());
    }

    /** ButterKnife's click listener takes one click a frame: let the frame pass after each tap. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
