package app.lantaren.join;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.bean.AccountInfo;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/**
 * The backend stand-in for the room-list tests: a room owner's account, and the signed-in user.
 */
public final class RoomBackend {

    public final BackendServer server;
    public final RoomPaths rooms;
    public final long ownerUid;

    public RoomBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        rooms = server.group(RoomPaths.class);
        ownerUid = account("13900000001").user_info.uid;
        UserSession.saveSession(account("13900000002"), false);
    }

    public void stop() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    private AccountInfo account(String phone) {
        String code = server.state().sendCode(phone);
        return new Gson().fromJson(server.state().login(phone, code), AccountInfo.class);
    }

    /** Runs the main looper until done holds (answers come on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
