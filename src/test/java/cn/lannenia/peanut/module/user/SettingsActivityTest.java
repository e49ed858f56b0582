/*
 * Seeds a signed-in session directly through UserSession and turns the user switch preference on,
 * with no backend involved. logout must leave an empty token, a uid of 0 and the switch off.
 * navigateToLogin and the screen's logout button must each start SplashActivity with the
 * phone_login argument and a task-clearing flag. The screen test opens SettingsActivity by its
 * route, reads the item titles, and confirms logout through a BaseDialog.
 */
package cn.lannenia.peanut.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import deeplink.route.RouteNavigator;
import lib.core.app.account.UserSwitchPrefs;

/**
 * The settings screen and the two calls MainActivity makes of it (logout, navigateToLogin), with a
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void signIn() {
        // Runs before each test, so every case starts signed in as uid 42 with a fixed token,
        // whatever an earlier test cleared.
        AccountInfo account = new AccountInfo();
        account.acctk = "token-of-settings-test";
        account.user_info = new UserInfo();
        account.user_info.uid = 42;
        UserSession.saveSession(account, false);
        // Turned on so that logoutForgetsTheSavedSession can observe logout turning it off.
        UserSwitchPrefs.setOn(true);
    }

    private static void assertLoginOpened(Intent started) {
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("phone_login", started.getStringExtra("args"));
        // The flag is tested through a bitmask, so any other flags on the intent do not affect the
        // check.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void logoutForgetsTheSavedSession() {
        SettingsActivity.logout(RuntimeEnvironment.getApplication());

        assertEquals("", UserSession.getToken());
        assertEquals(0, UserSession.getUid());
        assertFalse(UserSwitchPrefs.isOn());
    }

    @Test
    public void navigateToLoginOpensTheSplashForPhoneLogin() {
        SettingsActivity.navigateToLogin(RuntimeEnvironment.getApplication());

        // This start is recorded on the application's shadow, because the helper is given the
        // application context.
        assertLoginOpened(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theScreenAtItsRouteShowsItsItemsAndLogsOut() {
        // Navigating by route records a start on the application, and that same intent is then
        // built into the screen.
        RouteNavigator.navigateTo("/setting/setting", null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();

        assertEquals("设置", screen.mTvTitle.getText().toString());
        assertEquals("账号与安全", ((TextView) screen.mLayoutUserPhone.findViewById(R.id.setting_item_title)).getText().toString());
        assertEquals("清理缓存", ((TextView) screen.mLayoutClearCache.findViewById(R.id.setting_item_title)).getText().toString());
        // Only the leading "v" of the version hint is checked, so the test does not depend on the
        // build's version number.
        assertTrue(screen.mAboutItemView.getHint().toString().startsWith("v"));

        screen.findViewById(R.id.btn_setting_logout).performClick();
        // Idling lets the click's dialog show before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        BaseDialog ask = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录吗？", ask.getTitleView().getText().toString());
        ask.getConfirmView().performClick();
        // Idles again so that the confirm handler's logout, navigation and finish have all run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", UserSession.getToken());
        // Unlike in the helper test, the start is recorded on the screen's own shadow.
        assertLoginOpened(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
