/*
 * Robolectric tests of VerifyCodeActivity against a BackendServer whose base URL is handed to
 * ApiRequestBuilder through a system property; the property is cleared after each test. The screen
 * is started with a phone extra, a code typed into the verification view is sent, and the tests
 * read the codes the server state recorded. Answers arrive asynchronously, so the local await
 * alternates short sleeps with main-looper idles until a condition holds.
 */
package cn.lannenia.peanut.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.dialog.BaseDialog;
import peanut.backend.BackendServer;

/**
 * The code screen against the backend stand-in: after the count-down it asks for a new code, the
 * code typed logs in and saves the session; a wrong code is refused with the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {

    private static final String PHONE = "13800001234";
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        // The property must be set before any screen is built so that its requests go to this
        // server.
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopBackend() {
        // Cleared first, so no later test sends requests to the address of a server that has
        // stopped.
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 5 ms sleep plus a looper idle, about five seconds in all; if the
        // condition never holds, the final check fails with "no answer".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static VerifyCodeActivity start(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
    }

    @Test
    public void resendAfterCountDownThenTheSentCodeLogsIn() throws Exception {
        VerifyCodeActivity screen = start(PHONE);
        // The resend button starts disabled by the count-down; 61 seconds of looper time run the
        // count-down out.
        assertFalse(screen.mTvSendVerifyCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(screen.mTvSendVerifyCode.isEnabled());

        screen.mTvSendVerifyCode.performClick();
        await(() -> "已重新发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // A successful resend starts a new count-down, which disables the button again.
        assertFalse(screen.mTvSendVerifyCode.isEnabled());

        // Typing the code the server last recorded completes the login; the screen finishes with
        // RESULT_OK, and on the server the saved token leads back to the saved uid.
        screen.mVerificationCodeView.setText(server.state().lastCode(PHONE));
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(UserSession.getUid(), server.state().sessionUid(UserSession.getToken()));
    }

    @Test
    public void wrongCodeIsRefusedWithTheBackendsMessage() throws Exception {
        server.state().sendCode(PHONE);
        // Picks a code that differs from the real one, whatever the real one is.
        String wrong = "0000".equals(server.state().lastCode(PHONE)) ? "1111" : "0000";
        VerifyCodeActivity screen = start(PHONE);

        screen.mVerificationCodeView.setText(wrong);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // After the refusal the input is emptied and resend is enabled, so a new code can be asked
        // for at once.
        assertEquals("", screen.mVerificationCodeView.getContent());
        assertTrue(screen.mTvSendVerifyCode.isEnabled());
    }

    @Test
    public void aResendTooSoonShowsTheBackendsRefusalInADialog() throws Exception {
        // The server sent a code just before the screen starts; idling the looper moves only the
        // screen's count-down, so the server still sees the resend as too soon and the screen
        // shows its refusal in a BaseDialog.
        server.state().sendCode(PHONE);
        VerifyCodeActivity screen = start(PHONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        screen.mTvSendVerifyCode.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.mTvMessage.getText().toString().startsWith("验证码已发送，请"));
        // the code can be asked for again
        assertTrue(screen.mTvSendVerifyCode.isEnabled());
    }

    @Test
    public void withoutAPhoneTheScreenCloses() {
        // An empty phone extra is refused with a toast while the screen starts, and the screen
        // finishes at once.
        VerifyCodeActivity screen = start("");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
