/*
 * Runs a first start end to end. The launcher opens the phone login, the test takes a code from
 * MeBackend's server and types it, then follows the started intent to ApplyPermissionActivity.
 * Looper time is advanced by hand to check that the request waits about two seconds. The prompt is
 * answered as granted, and the screen must move on to MainActivity and finish. tearDown stops the
 * backend created inside the test.
 */
package cn.lannenia.peanut.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.contract.MeBackend;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.main.MainActivity;

/**
 * A first start without camera and microphone permissions: after the phone login the permission
 * screen shows its demo for two seconds, then asks for both and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyPermissionActivityTest {

    private MeBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aFirstLoginPassesThroughThePermissionScreenToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = new MeBackend(app);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The agreement box must be ticked; otherwise asking for a code opens an agreement dialog
        // first.
        login.cb_choose.setChecked(true);
        login.mEtPhone.setText("13800000091");
        login.mTvCode.performClick();
        // The code is sent asynchronously. The test waits until the server holds one for this
        // number, then types it, which logs in without a button click.
        MeBackend.await(() -> backend.server.state().lastCode("13800000091") != null);
        login.mEtCode.setText(backend.server.state().lastCode("13800000091"));
        MeBackend.await(login::isFinishing);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplyPermissionActivity.class.getName(), next.getComponent().getClassName());
        ApplyPermissionActivity screen = Robolectric.buildActivity(ApplyPermissionActivity.class, next).setup().get();
        // At 1.9 s no permission has been requested yet; 200 ms more passes the two-second mark,
        // and the request is then made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(screen).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the system's prompt, answered as a user allowing both
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // Robolectric only records the request, so the test grants the permissions on the shadow
        // application and calls onRequestPermissionsResult itself.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs what the result handler posted, so the next activity has been started before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
