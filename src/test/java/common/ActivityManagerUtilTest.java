package common;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import cn.lannenia.peanut.RouteProbeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The top activity is the one opened last; when it is destroyed the one below is the top again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerUtilTest {

    @Test
    public void tracksTopActivity() {
        Activity first = Robolectric.buildActivity(RouteProbeActivity.class).setup().get();
        ActivityController<RouteProbeActivity> second = Robolectric.buildActivity(RouteProbeActivity.class).setup();
        assertSame(second.get(), ActivityManagerUtil.getInstance().getTopActivity());

        second.pause().stop().destroy();
        assertSame(first, ActivityManagerUtil.getInstance().getTopActivity());
    }
}
