/*
 * Checks the account security screen against a session saved straight into UserSession. No backend
 * is involved. With a bound phone, the phone row shows the number and the password row starts
 * LoginPasswordActivity. Without one, tapping the password row shows BindPhoneDialog and starts
 * nothing.
 */
package cn.lannenia.peanut.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.main.account.UserSession;
import app.bindphone.BindPhoneDialog;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.module.user.login.LoginPasswordActivity;
import cn.lannenia.peanut.view.CommonItemView;

/**
 * The account security screen of a signed-in user with a bound phone, opened as the settings
 * screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Test
    public void showsTheBoundPhoneAndItsPasswordRowOpensTheLoginPasswordScreen() {
        AccountInfo account = new AccountInfo();
        account.acctk = "token";
        account.user_info = new UserInfo();
        account.user_info.uid = 7;
        account.user_info.phone = "13800003333";
        // The session must be saved before the activity is built, because the rows are read when
        // the screen sets itself up.
        UserSession.saveSession(account, false);

        AccountSecurityActivity screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        CommonItemView phone = screen.findViewById(R.id.phone_cv);
        assertEquals("13800003333", phone.getHint().toString());
        // With a phone bound, the phone row's next arrow is expected to be hidden.
        assertEquals(View.GONE, phone.nextView.getVisibility());
        CommonItemView password = screen.findViewById(R.id.login_password_cv);
        // The password row's hint is expected to show the not-set text.
        assertEquals(screen.getString(R.string.set_not), password.getHint().toString());

        password.performClick();
        // Started activities are recorded on the application shadow, which is where the test reads
        // them.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPasswordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withoutABoundPhoneThePasswordRowOpensTheBindDialogInstead() {
        AccountInfo account = new AccountInfo();
        account.acctk = "token";
        account.user_info = new UserInfo();
        account.user_info.uid = 8;
        // Same as above but without a phone number.
        UserSession.saveSession(account, false);

        AccountSecurityActivity screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        screen.findViewById(R.id.login_password_cv).performClick();
        // Idling lets the dialog fragment's transaction commit before the fragment manager is
        // searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Nothing may be started. The dialog is looked up by its class name as the fragment tag.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(BindPhoneDialog.class.getName())
                instanceof BindPhoneDialog);
    }
}
