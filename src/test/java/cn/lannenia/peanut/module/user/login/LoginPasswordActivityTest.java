/*
 * Runs its own BackendServer and points the app's request builder at it through a system property,
 * then signs in via the server state's sendCode and login and saves the session. Each test opens
 * LoginPasswordActivity by its route, fills both password fields and clicks confirm. A valid,
 * matching pair reaches the server and closes the screen, while rejected input is never sent.
 * stopBackend clears the property before it stops the server.
 */
package cn.lannenia.peanut.module.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import deeplink.route.RouteNavigator;
import peanut.backend.BackendServer;
import peanut.backend.LoginPaths;

/**
 * The login password screen, opened at its route as the account security screen opens it, with a
 * signed-in user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

    private BackendServer server;
    private long uid;

    @Before
    public void signIn() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl() gives the address it actually
        // bound.
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        JsonObject login = server.state().login("13800002222", server.state().sendCode("13800002222"));
        AccountInfo account = new AccountInfo();
        // The token and the uid are copied from the login JSON into an AccountInfo, the bean that
        // UserSession.saveSession takes.
        account.acctk = login.get("acctk").getAsString();
        account.user_info = new UserInfo();
        account.user_info.uid = login.getAsJsonObject("user_info").get("uid").getAsLong();
        // Kept in a field so that tests can ask the server whether this account's password was
        // set.
        uid = account.user_info.uid;
        UserSession.saveSession(account, false);
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 1000 times with 5 ms sleeps, about five seconds in all, idling the main looper
     * each round so posted callbacks run. It fails with "no answer" if the condition is still
     * false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static LoginPasswordActivity open() {
        RouteNavigator.navigateTo("/me/login_password", null);
        // The intent the route produced is checked first and then built into the activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPasswordActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginPasswordActivity.class, started).setup().get();
    }

    private static void type(LoginPasswordActivity screen, String first, String again) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(first);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(again);
        // Confirm is clicked only after both fields are set, so validation sees the pair.
        screen.findViewById(R.id.tv_password_confirm).performClick();
    }

    @Test
    public void thePasswordTypedTwiceIsSetAndTheScreenCloses() throws Exception {
        LoginPasswordActivity screen = open();
        assertEquals("登录密码", screen.mTvTitle.getText().toString());

        type(screen, "abc12345", "abc12345");

        // The screen finishing signals that the change went through.
        await(screen::isFinishing);
        assertEquals("登录密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.group(LoginPaths.class).passwordMatches(uid, "abc12345"));
    }

    @Test
    public void aPasswordOfDigitsOnlyOrTypedDifferentlyIsNotSent() {
        LoginPasswordActivity screen = open();

        // Eight digits with no letter is rejected with the format toast.
        type(screen, "12345678", "12345678");
        assertEquals("密码需为6-16位，须含字母和数字", ShadowToast.getTextOfLatestToast());
        // A pair that passes the format but differs in its last character gets the mismatch toast.
        type(screen, "abc12345", "abc12346");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        // The server never received the digits-only password.
        assertFalse(server.group(LoginPaths.class).passwordMatches(uid, "12345678"));
    }
}
