/*
 * Robolectric tests of RegisterProfileActivity, where a new account fills in its profile before
 * its session is kept. Before each test a MeBackend is built and the test phone is logged in
 * through the server state, which yields the access token and uid that start() puts into the
 * launch Intent along with avatar URL lists for each gender. Tests drive the nickname input, the
 * SelectDateDialog through pickBirthday and the submit button. They wait with MeBackend.await for
 * the dialog that answers the submit, then check the profile recorded by the LoginPaths group and
 * what UserSession holds.
 */
package cn.lannenia.peanut.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.contract.MeBackend;
import app.core.main.account.UserSession;
import app.dialog.SimpleDialog;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.dialog.SelectDateDialog;
import peanut.backend.LoginPaths;

/**
 * A new account completes its profile against the backend stand-in: random avatar of the gender
 * chosen, nickname, birthday from the date dialog, submit; the session is saved on the confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterProfileActivityTest {

    private static final String PHONE = "13800005678";
    private MeBackend backend;
    private String token;
    private long uid;

    @Before
    public void newAccount() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // sendCode makes the server hold a code for PHONE, which lastCode reads back so that login
        // succeeds and yields the new account.
        backend.server.state().sendCode(PHONE);
        JsonObject account = backend.server.state().login(PHONE, backend.server.state().lastCode(PHONE));
        // acctk is the access token and user_info.uid the account id in the login answer; both go
        // into the screen's Intent, while UserSession stays empty until the profile dialog is
        // answered.
        token = account.get("acctk").getAsString();
        uid = account.getAsJsonObject("user_info").get("uid").getAsLong();
    }

    @After
    public void stopBackend() {
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * The male list comes from the test and the female list always holds one URL; the screen
     * starts with the male button selected, as the first test checks, so its random avatar is
     * drawn from maleAvatars.
     */
    private RegisterProfileActivity start(String... maleAvatars) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterProfileActivity.class)
                .putExtra("uid", uid)
                .putExtra("access_token", token)
                .putExtra("type", 0)
                .putStringArrayListExtra("male_avatar_list", new ArrayList<>(Arrays.asList(maleAvatars)))
                .putStringArrayListExtra("female_avatar_list", new ArrayList<>(Arrays.asList("http://localhost/files/f1.png")));
        return Robolectric.buildActivity(RegisterProfileActivity.class, intent).setup().get();
    }

    /** Opens the birthday dialog, sets its wheels and confirms. */
    private static void pickBirthday(RegisterProfileActivity screen, int year, int month, int day) {
        screen.binding.birthdayText.performClick();
        SelectDateDialog dialog = (SelectDateDialog) ShadowDialog.getLatestDialog();
        // The day goes through updateDays only after the year and month are set, so the day is
        // taken for the month just chosen; 1996.02.29 is a valid date only because 1996 is a leap
        // year.
        dialog.yearPicker.setValue(year);
        dialog.monthPicker.setValue(month);
        dialog.updateDays(day);
        // Idled before the confirm so the pickers' changes settle, and again after it so the
        // dialog's result reaches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getConfirmView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProfileCompletedIsSentAndTheSessionSavedOnConfirm() {
        RegisterProfileActivity screen = start("http://localhost/files/m1.png", "http://localhost/files/m2.png");
        assertTrue(screen.binding.maleButton.isSelected());
        assertTrue(screen.avatar.startsWith("http://localhost/files/m"));

        screen.binding.nicknameInput.setText("小豆");
        // The same date shows on screen as 1996.02.29 and reaches the backend as 19960229, as the
        // assertions below check.
        pickBirthday(screen, 1996, 2, 29);
        assertEquals("1996.02.29", screen.binding.birthdayText.getText().toString());

        screen.binding.submitButton.performClick();
        // The wait ends only once a SimpleDialog is actually showing, not merely created.
        MeBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject profile = backend.server.group(LoginPaths.class).completedProfile(uid);
        assertEquals("19960229", profile.get("birthday").getAsString());
        // sex is 1 for the male choice the screen started with.
        assertEquals(1, profile.get("sex").getAsInt());
        // Until the dialog is answered, nothing is written to UserSession, even though the backend
        // has already stored the profile.
        assertTrue(TextUtils.isEmpty(UserSession.getToken()));

        ((SimpleDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
        // Confirming saves the token and the nickname typed, then closes the screen.
        assertEquals(token, UserSession.getToken());
        assertEquals("小豆", UserSession.getUserInfo().nick_name);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSessionIsSavedTooWhenTheDialogIsCancelled() {
        RegisterProfileActivity screen = start("http://localhost/files/m1.png");
        screen.binding.nicknameInput.setText("小豆");
        pickBirthday(screen, 1996, 2, 29);

        screen.binding.submitButton.performClick();
        MeBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        ((SimpleDialog) ShadowDialog.getLatestDialog()).getCancelView().performClick();
        // Cancel saves the session and closes the screen just as confirm does.
        assertEquals(token, UserSession.getToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBirthdayUnder18IsNotTaken() {
        RegisterProfileActivity screen = start("http://localhost/files/m1.png");
        String before = screen.birthday;

        // A birthday sixteen years back from the current year is under 18, so it is refused with a
        // toast; the birthday field keeps its value and the text stays empty, as it was when the
        // screen opened.
        pickBirthday(screen, Calendar.getInstance().get(Calendar.YEAR) - 16, 1, 1);

        assertEquals("不能小于18岁", ShadowToast.getTextOfLatestToast());
        assertEquals(before, screen.birthday);
        assertEquals("", screen.binding.birthdayText.getText().toString());
    }

    @Test
    public void anAvatarTheBackendRefusesIsShownInADialogAndNothingIsSaved() {
        RegisterProfileActivity screen = start("file:///sdcard/avatar.png");

        screen.binding.submitButton.performClick();
        MeBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        SimpleDialog refused = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals("头像不符合要求，请重新上传", refused.getMessageView().getText().toString());
        assertEquals("前往修改", refused.getConfirmView().getText().toString());
        assertNull(backend.server.group(LoginPaths.class).completedProfile(uid));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhotoPickedAsAContentUriIsUploadedAndBecomesTheAvatar() {
        RegisterProfileActivity screen = start("http://localhost/files/m1.png");
        // The system picker answers with a content:// Uri, not a file path.
        Uri photo = Uri.parse("content://media/external/images/media/42");
        // The ContentResolver shadow serves four bytes for this Uri, and these are what the screen
        // reads and uploads.
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));

        screen.binding.avatarView.performClick();
        // Tapping the avatar starts a picker for a result; that result is then delivered with the
        // content Uri as its data.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));

        // The wait also ends on the upload-failure toast, so a failed upload stops it at once and
        // the assertion below reports the avatar that was left.
        MeBackend.await(() -> !screen.avatar.endsWith("m1.png") || "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded avatar's URL contains the uid and ends in 42, the media id of the picked
        // Uri.
        assertEquals("http://localhost/files/avatar/" + uid + "/1/42", screen.avatar);
    }
}
