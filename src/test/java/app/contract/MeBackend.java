package app.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.nimlib.stub.ImServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.account.UserSession;
import app.core.main.api.RequestParams;
import cn.lannenia.peanut.bean.AccountInfo;
import common.net.callback.ResultCallback;
import peanut.backend.BackendServer;

/** The backend stand-in on a free port (and an empty IM stand-in) for the mine tests, with a signed-in session. */
public final class MeBackend {
    public final BackendServer server;

    public MeBackend(Context context) throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        UserSession.init(context);
    }

    /** The screen started last, built from its intent. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    public void stop() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        try {
            server.stop();
        } catch (IllegalStateException alreadyStopped) {
            // a test stopped it to see requests fail
        }
    }

    /** Another user, who logs in on another device (phone's account is made, no session is saved here): its uid. */
    public long account(String phone) {
        return server.state().login(phone, server.state().sendCode(phone)).getAsJsonObject("user_info").get("uid").getAsLong();
    }

    /** Logs phone in through the stand-in's login paths and saves the session. */
    public AccountInfo signIn(Context context, String phone) {
        RequestParams.RequestParamsBuilder params = new RequestParams.RequestParamsBuilder().put("phone", phone);
        final Object[] result = new Object[2];
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/send_code", "", params.build(context), new ClassTypeParser<>(String.class)),
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        result[0] = data;
                    }
                });
        await(() -> result[0] != null);
        params.put("code", server.state().lastCode(phone));
        new RequestHelper(context).request(ApiRequestBuilder.getInstance()
                .post("login/phone", "", params.build(context), new ClassTypeParser<>(AccountInfo.class)),
                new ResultCallback<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo data) {
                        result[1] = data;
                    }
                });
        await(() -> result[1] != null);
        AccountInfo account = (AccountInfo) result[1];
        UserSession.saveSession(account, false);
        return account;
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
