/*
 * Runs the new-user welfare offer against a BackendServer, with ApiRequestBuilder pointed at it
 * through a system property. setUp logs a user in through the server's state, saves that session
 * and inits the caches the helper reads; tearDown cancels the helper's countdown, clears the
 * property and stops the server, so no timer or old URL reaches the next test. The first test
 * writes the cached first-use time and entry count directly and asks shouldShowWelfare; the second
 * lets the countdown show the offer and pays it twice, first unpaid and then paid.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.CacheUtil;
import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import peanut.backend.BackendServer;
import peanut.backend.WelfarePaths;

/**
 * The welfare offer as a room shows it to new users: the rule of which days and entries show it,
 * the 3-second countdown, the offer, and paying it against the
 * billing stand-in, which answers unpaid unless the test sets it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareDialogTest {
    private BackendServer server;
    private WelfarePaths welfare;
    private AppCompatActivity activity;
    private long uid;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; baseUrl carries the one chosen.
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        UserSession.init(RuntimeEnvironment.getApplication());
        CacheUtil.init(RuntimeEnvironment.getApplication());
        welfare = server.group(WelfarePaths.class);
        // Login needs a code from sendCode first; the reply's acctk and uid are copied into the
        // saved session.
        JsonObject login = server.state().login("13900000031", server.state().sendCode("13900000031"));
        AccountInfo account = new AccountInfo();
        account.acctk = login.get("acctk").getAsString();
        account.user_info = new UserInfo();
        account.user_info.uid = login.getAsJsonObject("user_info").get("uid").getAsLong();
        uid = account.user_info.uid;
        UserSession.saveSession(account, false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The helper is a singleton object, so its countdown would outlive the test without this.
        WelfareDialogHelper.INSTANCE.cancelCountdown();
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 1000 times, running the looper and sleeping 5 ms so replies from the server can
     * arrive, then idles once more before asserting.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private Fragment shown(Class<?> type) {
        // The dialogs here are added under their class name as the tag.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** The user is on day of use `day` and entered rooms `entries` times today. */
    private static void usedFor(long day, long entries) {
        // Moves the first-use time back by day−1 days plus one second, so now falls inside that
        // day of use: day 4 puts it 3 days and 1 s back.
        CacheUtil.putLong("firstTime", System.currentTimeMillis() - (day - 1) * 24 * 3600 * 1000L - 1000);
        // Despite its key, this entry holds today's entry count, not a time.
        CacheUtil.putLong("enterTime", entries);
    }

    @Test
    public void offerIsShownOnTheRightEntries() {
        // The offer shows on day 1's second entry and day 2's first entry only; day 1's first, day
        // 2's second and day 4's first do not.
        usedFor(1, 1);
        assertFalse(WelfareDialogHelper.INSTANCE.shouldShowWelfare(false));
        usedFor(1, 2);
        assertTrue(WelfareDialogHelper.INSTANCE.shouldShowWelfare(false));
        usedFor(2, 1);
        assertTrue(WelfareDialogHelper.INSTANCE.shouldShowWelfare(false));
        usedFor(2, 2);
        assertFalse(WelfareDialogHelper.INSTANCE.shouldShowWelfare(false));
        usedFor(4, 1);
        assertFalse(WelfareDialogHelper.INSTANCE.shouldShowWelfare(false));
    }

    @Test
    public void unpaidOrderLeavesTheOfferOpen() {
        CacheUtil.putBoolean("Turntable", true);
        WelfareDialogHelper.INSTANCE.startCountdown(activity);
        // Moves the looper clock across the 3-second countdown so the offer is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> shown(WelfareInfoDialog.class) != null);
        WelfareInfoDialog offer = (WelfareInfoDialog) shown(WelfareInfoDialog.class);
        assertEquals("新人福利", ((TextView) offer.requireView().findViewById(R.id.tv_welfare_title)).getText().toString());

        offer.requireView().findViewById(R.id.tv_welfare_pay).performClick();
        // The first pay is answered unpaid, so the toast shows, the offer stays and no payment is
        // recorded.
        await(() -> activity.getString(R.string.welfare_unpaid).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotNull(shown(WelfareInfoDialog.class));
        assertFalse(welfare.hasPaid(uid));

        // Once billing answers paid, the same button closes the offer with the paid toast and the
        // server records the payment.
        welfare.setBillingPaid(true);
        offer.requireView().findViewById(R.id.tv_welfare_pay).performClick();
        await(() -> shown(WelfareInfoDialog.class) == null);
        assertEquals(activity.getString(R.string.welfare_paid), ShadowToast.getTextOfLatestToast());
        assertTrue(welfare.hasPaid(uid));
    }
}
