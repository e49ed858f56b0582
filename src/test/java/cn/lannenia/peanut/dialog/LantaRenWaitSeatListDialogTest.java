package cn.lannenia.peanut.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import app.lantaren.join.LantaRenManager;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import com.base.router.helper.ArgsHelper;
import im.chat.IMSession;
import kotlin.Unit;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/** The seat queue sheet (LantaRenWaitSeatListDialog) over the room screen: a member gives up its place. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenWaitSeatListDialogTest {

    private BackendServer server;

    @After
    public void stop() throws Exception {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        if (manager.getCombineInfo() != null) {
            manager.quitRoom(false, true, true, null);
            await(() -> manager.getCombineInfo() == null);
        }
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void cancellingTheQueueLeavesTheSeat() throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        RoomPaths rooms = server.group(RoomPaths.class);
        long owner = account("13900000001").user_info.uid;
        AccountInfo me = account("13900000002");
        long uid = me.user_info.uid;
        UserSession.saveSession(me, false);
        ImServer.get().registerAccount(RoomPaths.accid(uid), "t");
        IMSession.login(new LoginInfo(RoomPaths.accid(uid), "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long roomId = rooms.createRoom(owner, "夜谈电台", "NORMAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        LantaRenActivity activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        await(() -> LantaRenManager.Companion.getInstance().getCombineInfo() != null);
        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> rooms.room(roomId).seatOf(uid) > 0);
        long record = rooms.room(roomId).liveRecordId;

        boolean[] cancelled = new boolean[1];
        LantaRenWaitSeatListDialog.Companion.show(activity, record, 0L, activity.getSupportFragmentManager(),
                () -> {
                    cancelled[0] = true;
                    return Unit.INSTANCE;
                }, false, seats -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        LantaRenWaitSeatListDialog dialog = (LantaRenWaitSeatListDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LantaRenWaitSeatListDialog.class.getName());
        TextView count = dialog.getView().findViewById(R.id.tv_wait_count);
        await(() -> "0人".equals(count.getText().toString()));
        TextView action = dialog.getView().findViewById(R.id.tv_action);
        assertEquals("取消排麦", action.getText().toString());

        action.performClick();
        await(() -> cancelled[0]);
        assertEquals(-1, rooms.room(roomId).seatOf(uid));
    }

    private AccountInfo account(String phone) {
        String code = server.state().sendCode(phone);
        return new Gson().fromJson(server.state().login(phone, code), AccountInfo.class);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not reached", done.getAsBoolean());
    }
}
