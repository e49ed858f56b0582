package cn.lannenia.peanut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Without a saved session the launcher opens route /login/login, passes its extras on, and
 * finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutSessionOpensLoginRouteAndFinishes() {
        // The login screen at its route is the tests' probe screen here.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/login/login", RouteMeta.build(
                RouteType.ACTIVITY, RouteProbeActivity.class, "/login/login", "login", null, -1, Integer.MIN_VALUE)));
        Intent launch = new Intent().putExtra("args", "phone_login");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(RouteProbeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("phone_login", started.getStringExtra("args"));
        assertTrue(splash.isFinishing());
    }
}
