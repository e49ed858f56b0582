/*
 * Before each test, starts BackendServer on a free port, points ApiRequestBuilder at it, and
 * reaches the login screen through SplashActivity, as a launch without a session does. The tests
 * type a number and code into the screen's fields, click its buttons, and check the outcome
 * through toasts, the codes the server issued, and UserSession. Network answers come on another
 * thread, so await polls while idling the main looper. tearDown idles once more, clears the URL
 * property and stops the server.
 */
package cn.lannenia.peanut.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.dialog.BaseDialog;
import peanut.backend.BackendServer;

/**
 * The phone login screen as the launcher opens it without a session, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

    private static final String PHONE = "13800001234";
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopBackend() {
        // Runs what the clicks left queued (ButterKnife's click debouncing is enabled again so).
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 1000 rounds of 5 ms, about five seconds, idling the main looper each round so
     * posted callbacks run. If the condition is still false it fails with "no answer".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The launcher without a session, then the screen it opened. */
    private static LoginPhoneActivity startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        // Without a saved session the launcher must start the login screen, and the intent it
        // started is used to build that screen.
        assertEquals(LoginPhoneActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginPhoneActivity.class, started).setup().get();
    }

    @Test
    public void getCodeSendsOneAndTheCodeTypedLogsIn() throws Exception {
        LoginPhoneActivity screen = startFromLauncher();
        screen.cb_choose.setChecked(true);
        screen.mEtPhone.setText(PHONE);
        // The field formats the number as it is typed: 13800001234 shows as 138-0000-1234, and the
        // toast below spaces it as 138 0000 1234.
        assertEquals("138-0000-1234", screen.mEtPhone.getText().toString());

        screen.mTvCode.performClick();
        await(() -> "验证码已发送到 138 0000 1234".equals(ShadowToast.getTextOfLatestToast()));
        // The get-code button is disabled once a code has been sent.
        assertFalse(screen.mTvCode.isEnabled());

        // Typing the code the server sent logs in without a click. The uid saved in UserSession
        // must be the one the server holds for the saved token.
        screen.mEtCode.setText(server.state().lastCode(PHONE));
        await(screen::isFinishing);
        assertEquals(UserSession.getUid(), server.state().sessionUid(UserSession.getToken()));
    }

    @Test
    public void aNumberNotOfAMobileIsRefusedAndNoCodeIsSent() {
        LoginPhoneActivity screen = startFromLauncher();
        screen.cb_choose.setChecked(true);
        // 12800001234 has eleven digits but is not taken as a mobile number, so nothing reaches
        // the server.
        screen.mEtPhone.setText("12800001234");

        screen.mTvCode.performClick();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().lastCode("12800001234"));
        // The button stays enabled because no code was sent.
        assertTrue(screen.mTvCode.isEnabled());
    }

    @Test
    public void anInvalidNumberWithACodeDoesNotLogIn() throws Exception {
        LoginPhoneActivity screen = startFromLauncher();
        screen.cb_choose.setChecked(true);
        screen.mEtPhone.setText("12800001234");

        screen.mEtCode.setText("1234"); // a fourth character logs in by itself
        screen.mTvLogin.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request is made, so the loading view never appears.
        assertEquals(View.GONE, screen.loading_view.getVisibility());

        // The number corrected, a code is asked for. Toasts: two refusals and the code's, no "登录失败：".
        shadowOf(Looper.getMainLooper()).idle();
        screen.mEtPhone.setText(PHONE);
        screen.mTvCode.performClick();
        await(() -> "验证码已发送到 138 0000 1234".equals(ShadowToast.getTextOfLatestToast()));
        // Idled so that any late toast is counted before the total is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyNumberIsRefused() {
        LoginPhoneActivity screen = startFromLauncher();
        screen.cb_choose.setChecked(true);

        screen.mTvCode.performClick();

        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // With nothing typed, the screen shows its own message and the get-code button stays
        // enabled.
        assertTrue(screen.mTvCode.isEnabled());
    }

    @Test
    public void withoutTheAgreementGetCodeAsksFirstAndAgreeingGoesOn() throws Exception {
        LoginPhoneActivity screen = startFromLauncher();
        screen.mEtPhone.setText(PHONE);

        // With the agreement unticked, the click opens a BaseDialog instead of asking the server,
        // so no code exists yet.
        screen.mTvCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog ask = (BaseDialog) ShadowDialog.getLatestDialog();
        assertNull(server.state().lastCode(PHONE));

        // Confirming ticks the box and carries on with the same request, so a code is sent without
        // a second click.
        ask.getConfirmView().performClick();
        assertTrue(screen.cb_choose.isChecked());
        await(() -> "验证码已发送到 138 0000 1234".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.state().lastCode(PHONE));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheBackendsMessage() throws Exception {
        LoginPhoneActivity screen = startFromLauncher();
        screen.cb_choose.setChecked(true);
        screen.mEtPhone.setText(PHONE);
        screen.mTvCode.performClick();
        // The screen's own answer to "get code", not the backend's state: a code typed before it
        // came would race the answer's toast with the refusal's.
        await(() -> "验证码已发送到 138 0000 1234".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a four-digit code that is sure to differ from the one the server issued.
        String wrong = "0000".equals(server.state().lastCode(PHONE)) ? "1111" : "0000";

        screen.mEtCode.setText(wrong);
        // The backend's refusal arrives as a toast starting with 登录失败：. String.valueOf turns a
        // null toast text into "null", so the wait does not throw.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败："));
        assertFalse(screen.isFinishing());
        // No token is saved after the refused code.
        assertTrue(TextUtils.isEmpty(UserSession.getToken()));
    }

    @Test
    public void weChatAndOneKeySignInPassNobody() {
        LoginPhoneActivity screen = startFromLauncher();
        screen.cb_choose.setChecked(true);

        // Neither button signs anyone in; each only shows a toast pointing to phone login.
        screen.tv_wechat_login.performClick();
        assertEquals("未安装微信，请使用手机号码登录", ShadowToast.getTextOfLatestToast());
        // Idled between the two clicks so the debounced click listener accepts the second one.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(cn.lannenia.peanut.R.id.tv_other_login).performClick();
        assertEquals("一键登录不可用，请使用手机号码登录", ShadowToast.getTextOfLatestToast());

        assertTrue(TextUtils.isEmpty(UserSession.getToken()));
        assertFalse(screen.isFinishing());
    }
}
