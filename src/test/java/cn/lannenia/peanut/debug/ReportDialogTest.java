/*
 * Drives the report dialog against a BackendServer on a free port. setUp points ApiRequestBuilder
 * at that server, logs a phone number in through the server's own state, and saves that account
 * into UserSession, so the dialog's request goes out as a signed-in user. The test checks that
 * submitting without a reason only shows a toast, and that a picked reason reaches the server with
 * the target id and the time given to showDialog. tearDown clears the base URL property and stops
 * the server, so later tests do not call a stopped port.
 */
package cn.lannenia.peanut.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.dialog.ReportDialog;
import peanut.backend.BackendServer;
import peanut.backend.ReportPaths;

/** The report dialog as the debug menu opens it ("举报弹窗"), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {
    private BackendServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl() then reports the one it got.
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        UserSession.init(RuntimeEnvironment.getApplication());
        // sendCode returns the code that login then accepts, so no screen is involved; the acctk
        // token and uid copied from login's answer are what saveSession stores.
        JsonObject login = server.state().login("13900000001", server.state().sendCode("13900000001"));
        AccountInfo account = new AccountInfo();
        account.acctk = login.get("acctk").getAsString();
        account.user_info = new UserInfo();
        account.user_info.uid = login.getAsJsonObject("user_info").get("uid").getAsLong();
        UserSession.saveSession(account, false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void aReasonMustBePickedThenTheReportReachesTheServer() throws Exception {
        // This is a one-element array because the anonymous listener can only capture effectively
        // final locals, yet it must record the callback.
        boolean[] reported = {false};
        ReportDialog dialog = ReportDialog.showDialog(42L, activity.getSupportFragmentManager(), "100020", "LiveRoom",
                new ReportDialog.ReportListener() {
                    @Override
                    public void onReport() {
                        reported[0] = true;
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        // Idling runs the queued fragment work, so the dialog has a view before requireView is
        // called.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.tv_report_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        RadioGroup reasons = dialog.requireView().findViewById(R.id.rg_report_reasons);
        // The group's child at index 2 is the reason the server is expected to record as 广告诈骗.
        reasons.check(reasons.getChildAt(2).getId());
        dialog.requireView().findViewById(R.id.tv_report_submit).performClick();
        // The request is answered on another thread. The loop polls for up to about five seconds
        // (1000 rounds of 5 ms), idling the main looper each round so the callback posted there
        // can run.
        for (int i = 0; i < 1000 && !reported[0]; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reported[0]);
        JsonObject report = server.group(ReportPaths.class).reports.get(0);
        assertEquals("100020", report.get("target_id").getAsString());
        assertEquals("广告诈骗", report.get("reason").getAsString());
        // 42 is the first argument passed to showDialog, and it arrives at the server as
        // report_time.
        assertEquals(42L, report.get("report_time").getAsLong());
    }
}
