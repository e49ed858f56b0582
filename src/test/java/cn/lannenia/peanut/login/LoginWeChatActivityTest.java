/*
 * Robolectric tests of LoginWeChatActivity against a MeBackend built on the test application. Each
 * test starts the screen through a fresh ActivityController, acts on it, and then checks the
 * latest toast, the token in UserSession and whether the screen is finishing. The backend is built
 * before the screen and stopped only after the screen is destroyed, so the screen's whole life
 * falls inside the backend's.
 */
package cn.lannenia.peanut.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.dialog.BaseDialog;
import lib.core.app.event.WxAuthEvent;

/**
 * The WeChat login screen on the stand-ins: WeChat is not there and one-key sign-in is not
 * available, and an authorisation that no WeChat account stands behind is refused by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWeChatActivityTest {

    private MeBackend backend;
    private ActivityController<LoginWeChatActivity> controller;
    private LoginWeChatActivity screen;

    @Before
    public void start() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(LoginWeChatActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void stop() {
        // Runs whatever the test left queued on the main looper while the screen still exists,
        // before it is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        backend.stop();
    }

    @Test
    public void withoutTheAgreementLoginAsksFirstThenWeChatIsNotThere() {
        // With the agreement box unticked, login first brings up a BaseDialog asking for it; the
        // looper is idled so the dialog is showing before its confirm is tapped.
        screen.mClLogin.performClick();
        BaseDialog ask = (BaseDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming ticks the agreement box and goes on with the login, which stops at the toast
        // saying WeChat is not installed.
        ask.getConfirmView().performClick();

        assertTrue(screen.cb_choose.isChecked());
        assertEquals("未安装微信，请使用手机号码登录", ShadowToast.getTextOfLatestToast());
        // No token is saved and the screen stays open, so the phone login is still reachable.
        assertTrue(TextUtils.isEmpty(UserSession.getToken()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anAuthorisationOfNoWeChatAccountIsRefusedByTheBackend() {
        // Posts an authorisation result on the default EventBus, with a token and openid that
        // belong to no account.
        EventBus.getDefault().post(new WxAuthEvent("WX_STATE_GET_AUTH_PHONE_LOGIN", "token-of-test", "openid-of-test"));

        // The backend's refusal arrives asynchronously, so the test waits for its toast instead of
        // asserting at once.
        MeBackend.await(() -> "微信授权无效，请使用手机号码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TextUtils.isEmpty(UserSession.getToken()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void oneKeyLoginIsNotAvailable() {
        // The toast follows the click directly, so no wait is needed here.
        screen.mOneKeyLogin.performClick();

        assertEquals("一键登录不可用，请使用手机号码登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
