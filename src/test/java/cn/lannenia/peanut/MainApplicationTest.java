/*
 * Checks that Robolectric creates the manifest's application as MainApplication's instance. It
 * also checks that ARouter, started with that application, resolves the path declared by
 * RouteProbeActivity's @Route and starts that activity.
 */
package cn.lannenia.peanut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's application starts ARouter with the route tables made from the @Route classes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void applicationRoutesToRouteClass() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());

        ARouter.getInstance().build("/starttest/probe").navigation();

        // Robolectric records the started intent instead of launching it; if nothing was started
        // this returns null and getComponent on the next line throws.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteProbeActivity.class.getName(), started.getComponent().getClassName());
    }
}
