/*
 * Launches the splash activity in Robolectric with no saved session and an "args" extra. It then
 * uses the activity's shadow to check that the next started screen is the phone login activity,
 * that the extra arrives unchanged, and that the splash is finishing.
 */
package cn.lannenia.peanut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.peanut.login.LoginPhoneActivity;

/**
 * Without a saved session the launcher opens route /login/login (the phone login screen), passes its extras on, and
 * finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutSessionOpensLoginRouteAndFinishes() {
        Intent launch = new Intent().putExtra("args", "phone_login");

        // setup() drives create, start and resume, so the redirect has already been issued by the
        // time get() returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("phone_login", started.getStringExtra("args"));
        assertTrue(splash.isFinishing());
    }
}
