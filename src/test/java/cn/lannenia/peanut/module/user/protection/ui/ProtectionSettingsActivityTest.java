/*
 * Checks that the property-protection screen, opened through its route, turns protection on only
 * for the SMS code the server last sent to the signed-in phone. Each test signs in through a fresh
 * MeBackend, opens the screen and has it request a code, then ticks the option, types a code and
 * confirms. The results are then read from three places: the server's protection flag for the
 * user, the status cached by AccountManager, and the latest toast.
 */
package cn.lannenia.peanut.module.user.protection.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import app.core.main.account.AccountManager;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import peanut.backend.MePaths;

/** The property protection (/me/protection_settings): turned on with the SMS code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ProtectionSettingsActivityTest {

    /**
     * The same number is used to sign in and to look up the code the server sent, so both must
     * match.
     */
    private static final String PHONE = "13800000091";
    private MeBackend backend;
    private AccountInfo me;

    /**
     * Runs before each test, so every test gets its own server state and a signed-in account.
     */
    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        me = backend.signIn(RuntimeEnvironment.getApplication(), PHONE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the screen the way the app does: ARouter starts it from a plain host activity, the
     * started intent is captured, and the real activity is then built from it. The helper returns
     * only after the send-code button has gone disabled, so the caller can read the code right
     * away.
     */
    private ProtectionSettingsActivity openAndSendCode() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/me/protection_settings").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ProtectionSettingsActivity page = Robolectric.buildActivity(ProtectionSettingsActivity.class, intent).setup().get();
        page.findViewById(R.id.tv_code).performClick();
        MeBackend.await(() -> !page.findViewById(R.id.tv_code).isEnabled());
        return page;
    }

    private static void confirm(ProtectionSettingsActivity page, String code) {
        // The protection option is ticked before the code is typed, because confirming needs both.
        page.findViewById(R.id.open_cb).performClick();
        ((EditText) page.findViewById(R.id.et_code)).setText(code);
        page.findViewById(R.id.bt_confirm).performClick();
    }

    @Test
    public void theCodeSentToThePhoneTurnsProtectionOn() {
        ProtectionSettingsActivity page = openAndSendCode();
        confirm(page, backend.server.state().lastCode(PHONE));

        // Finishing the page is the sign that the request succeeded. The server and the cached
        // status are checked only after that.
        MeBackend.await(page::isFinishing);
        assertTrue(backend.server.group(MePaths.class).propertyProtected(me.user_info.uid));
        // The cached safe status is 1 when protection is on. The refused case expects 0.
        assertEquals(1, AccountManager.getPropertySafeStatus());
        assertEquals(page.getString(R.string.protection_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherCodeIsRefused() {
        ProtectionSettingsActivity page = openAndSendCode();
        // Picks whichever of two fixed codes differs from the real one, so the wrong code can
        // never match it by chance.
        String wrong = "0000".equals(backend.server.state().lastCode(PHONE)) ? "1111" : "0000";
        confirm(page, wrong);

        // The refusal comes back asynchronously, so the test waits for its toast before checking
        // that nothing changed.
        MeBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertFalse(backend.server.group(MePaths.class).propertyProtected(me.user_info.uid));
        assertEquals(0, AccountManager.getPropertySafeStatus());
    }
}
