package app.lantaren.join;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.base.router.helper.ArgsHelper;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.stub.ImServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import im.chat.IMSession;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/**
 * The backend stand-in for the room-list tests: a room owner's account, and the signed-in user.
 */
public final class RoomBackend {

    public final BackendServer server;
    public final RoomPaths rooms;
    public final long ownerUid;
    public final long userUid;
    /** The room screen's controller of the last enter (to pause, stop or destroy it). */
    public ActivityController<LantaRenActivity> controller;

    public RoomBackend() throws Exception {
        this("13900000001", "13900000002");
    }

    /** The owner's and the signed-in user's accounts, by their phone numbers. */
    public RoomBackend(String ownerPhone, String userPhone) throws Exception {
        ImServer.get().reset();
        // The room layer that a room ended by its owner in an earlier test kept (the owner's end
        // leaves it) is left, as when its chat room closes.
        LantaRenManager.Companion.getInstance().onLeaveChatRoom(true);
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        rooms = server.group(RoomPaths.class);
        ownerUid = account(ownerPhone).user_info.uid;
        AccountInfo user = account(userPhone);
        userUid = user.user_info.uid;
        UserSession.saveSession(user, false);
    }

    /**
     * Opens the room screen on room roomId as the signed-in user (logged in to the IM stand-in) and
     * waits until the user is in the room.
     */
    public LantaRenActivity enter(long roomId) throws InterruptedException {
        return enter(new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null)));
    }

    /** As enter(roomId), with the room screen's intent that the app started. */
    public LantaRenActivity enter(Intent intent) throws InterruptedException {
        long roomId = intent.getLongExtra("voice_room_id", 0);
        ImServer.get().registerAccount(RoomPaths.accid(userUid), "t");
        IMSession.login(new LoginInfo(RoomPaths.accid(userUid), "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller = Robolectric.buildActivity(LantaRenActivity.class, intent).setup();
        await(() -> rooms.room(roomId).members.contains(userUid)
                && LantaRenManager.Companion.getInstance().getCombineInfo() != null);
        return controller.get();
    }

    /** Leaves the room that enter opened, if any, then stops the server. */
    public void stop() {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        if (manager.getCombineInfo() != null) {
            manager.quitRoom(false, true, true, null);
            try {
                await(() -> manager.getCombineInfo() == null);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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
