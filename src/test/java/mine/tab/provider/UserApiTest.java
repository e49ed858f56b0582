/*
 * Exercises UserApi and the request stack (RequestHelper over ApiRequestBuilder) over HTTP against
 * a BackendServer started for each test. The base URL reaches the stack through a system property
 * that is set before any request and cleared after. Outcome records the single callback of a
 * request and pumps the main looper until it arrives. signIn performs the two-step code login that
 * each test starts with. The tests check that fetched user info is saved, that an error answer
 * keeps its data, and that two expired-session failures send one logout broadcast.
 */
package mine.tab.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.account.UserSession;
import app.core.main.api.RequestParams;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.InvalidAvatarBean;
import cn.lannenia.peanut.bean.UserInfo;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import peanut.backend.BackendServer;

/**
 * The request stack through UserApi against the backend stand-in, on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private BackendServer server;
    private Context context;

    /** Records one outcome; the main looper is run until it comes. */
    static class Outcome<T> extends ResultCallback<T> {
        /**
         * data is set on success and error on failure; done is set by either.
         */
        T data;
        ApiError error;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(ApiError error) {
            // ResultCallback's own error handling runs before the error is recorded.
            super.onError(error);
            this.error = error;
            done = true;
        }

        /**
         * Waits up to 1000 rounds of a 5 ms sleep plus a looper idle, about five seconds, then
         * fails with "no answer". Callbacks posted to the main looper run only during idle(), so
         * the loop must idle it, not just sleep.
         */
        Outcome<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        UserSession.init(context);
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Asks for a login code, reads it from the stand-in, and logs in with it. */
    private AccountInfo signIn(String phone) throws InterruptedException {
        // One builder serves both requests. The login request carries the phone plus the code
        // added below.
        RequestParams.RequestParamsBuilder params = new RequestParams.RequestParamsBuilder().put("phone", phone);
        Outcome<String> sent = new Outcome<>();
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/send_code", "", params.build(context), new ClassTypeParser<>(String.class)), sent);
        assertNull(sent.await().error);
        // The code is read from the server's own state, since no message is really sent.
        params.put("code", server.state().lastCode(phone));
        Outcome<AccountInfo> login = new Outcome<>();
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/phone", "", params.build(context), new ClassTypeParser<>(AccountInfo.class)), login);
        // Returns null data if the login answered with an error.
        return login.await().data;
    }

    @Test
    public void userInfoOfTheSignedInSessionIsFetchedAndSaved() throws Exception {
        AccountInfo account = signIn("13800000001");
        UserSession.saveSession(account, false);
        // Once the session is saved, every newly built parameter set carries its acctk as "token".
        assertEquals(account.acctk, new RequestParams.RequestParamsBuilder().build(context).get("token"));
        // Status 2 is set on the server side, so a saved value of 2 can only have come from the
        // fetched user info.
        server.state().setRealAuthStatus(account.user_info.uid, 2);

        Outcome<UserInfo> user = new Outcome<>();
        new UserApi(context).loadCurrentUser(user);
        UserSession.saveUserInfo(user.await().data);

        // Re-initialising reads the session back from storage, proving that both saves persisted.
        UserSession.init(context);
        assertEquals(account.user_info.uid, UserSession.getUid());
        assertEquals(2, UserSession.getUserInfo().real_auth_status);
    }

    @Test
    public void errorAnswerReachesOnErrorWithItsData() throws Exception {
        UserSession.saveSession(signIn("13800000002"), false);

        Outcome<UserInfo> update = new Outcome<>();
        // An avatar that is not a URL makes the server answer with code 501. The error's data is
        // parsed as an InvalidAvatarBean.
        new UserApi(context).loadUserInfo("{\"avatar\":\"not-a-url\"}", update);

        ApiError error = update.await().error;
        assertEquals(501, error.getCode());
        assertEquals("头像审核未通过", error.getMessage());
        assertEquals("头像不符合要求，请重新上传", ((InvalidAvatarBean) error.getData()).desc);
    }

    @Test
    public void anExpiredSessionAsksForLoginOnce() throws Exception {
        AccountInfo account = signIn("13800000003");
        UserSession.saveSession(account, false);
        AtomicInteger logouts = new AtomicInteger();
        // Counts the "status_logout" broadcasts sent through the local broadcast manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                logouts.incrementAndGet();
            }
        }, new IntentFilter("status_logout"));
        // Ends the session on the server so that the saved token is rejected.
        server.state().endSession(account.acctk);

        Outcome<UserInfo> first = new Outcome<>();
        Outcome<UserInfo> second = new Outcome<>();
        // Both requests are issued before either is answered, so their two failures overlap.
        new UserApi(context).loadCurrentUser(first);
        new UserApi(context).loadCurrentUser(second);

        assertEquals(ApiError.SESSION_EXPIRED, first.await().error.getCode());
        assertEquals(ApiError.SESSION_EXPIRED, second.await().error.getCode());
        // A final idle delivers any broadcast still pending. Two expired answers must still yield
        // only one logout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logouts.get());
    }
}
