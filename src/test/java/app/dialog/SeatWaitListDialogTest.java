package app.dialog;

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
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.LantaRenCombineInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import com.base.router.helper.ArgsHelper;
import im.chat.IMSession;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/** The seat queue panel over the room screen: applying takes the member onto the chosen seat. */
@RunWith(RobolectricTestRunner.class)
public class SeatWaitListDialogTest {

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
    public void applyingFromTheEmptyQueueTakesTheSeat() throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        RoomPaths rooms = server.group(RoomPaths.class);
        long owner = account("13900000001").user_info.uid;
        AccountInfo me = account("13900000002");
        UserSession.saveSession(me, false);
        ImServer.get().registerAccount(RoomPaths.accid(me.user_info.uid), "t");
        IMSession.login(new LoginInfo(RoomPaths.accid(me.user_info.uid), "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long roomId = rooms.createRoom(owner, "夜谈电台", "NORMAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        LantaRenActivity activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        await(() -> rooms.room(roomId).members.contains(me.user_info.uid));
        LantaRenCombineInfo info = LantaRenManager.Companion.getInstance().getCombineInfo();

        SeatWaitListDialog.Companion.show(info.getLive_record().getLive_record_id(), owner, null,
                new LantaRenSeat(3), 0, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        SeatWaitListDialog dialog = (SeatWaitListDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SeatWaitListDialog.class.getName());
        TextView count = dialog.getView().findViewById(R.id.tv_wait_count);
        await(() -> "0人".equals(count.getText().toString()));
        TextView action = dialog.getView().findViewById(R.id.tv_action);
        assertEquals("申请排麦", action.getText().toString());

        action.performClick();
        await(() -> rooms.room(roomId).seatUid[3] == me.user_info.uid);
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
