package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.base.router.helper.ArgsHelper;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import app.lantaren.join.HeartRateHolder;
import app.lantaren.join.LantaRenManager;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.LantaRenCombineInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import im.chat.IMSession;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;
import peanut.backend.TurtleGamePaths;

/**
 * The heart-rate panel over the room screen of its owner: turning the display on, then clearing
 * the rate of a picked seat.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenHeartBeatDialogTest {

    private BackendServer server;
    private long owner;
    private long record;
    private LantaRenCombineInfo info;
    private LantaRenHeartBeatDialog dialog;
    private LantaRenActivity activity;

    @Before
    public void openRoom() throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        RoomPaths rooms = server.group(RoomPaths.class);
        AccountInfo me = account("13900000001");
        owner = me.user_info.uid;
        UserSession.saveSession(me, false);
        ImServer.get().registerAccount(RoomPaths.accid(owner), "t");
        IMSession.login(new LoginInfo(RoomPaths.accid(owner), "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long roomId = rooms.createRoom(owner, "心动电台", "NORMAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        await(() -> rooms.room(roomId).members.contains(owner));
        await(() -> LantaRenManager.Companion.getInstance().getSeats() != null
                && !LantaRenManager.Companion.getInstance().getSeats().isEmpty());
        info = LantaRenManager.Companion.getInstance().getCombineInfo();
        record = info.getLive_record().getLive_record_id();

        LantaRenHeartBeatDialog.Companion.show(info, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (LantaRenHeartBeatDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LantaRenHeartBeatDialog.class.getName());
        await(() -> dialog.recyclerView.findViewHolderForAdapterPosition(0) != null);
    }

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

    private void clickSeat(int position) {
        View row = dialog.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        View avatar = row.findViewById(R.id.iv_avatar);
        (avatar.getVisibility() == View.VISIBLE ? avatar : row.findViewById(R.id.iv_prohibited_speaking)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningTheDisplayOnThenClearingAPickedSeat() throws Exception {
        TurtleGamePaths.HeartRates hearts = server.group(TurtleGamePaths.class).heartRates(record);
        dialog.getView().findViewById(R.id.tv_close).performClick();
        await(() -> HeartRateHolder.instance.isOpen());
        assertTrue(hearts.open);
        assertTrue(info.isHeartRateOpen());
        assertTrue(dialog.getDialog() == null);

        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        manager.requestSeat(manager.getSeats().get(1), false, taken -> kotlin.Unit.INSTANCE);
        await(() -> manager.getSeats().get(1).user != null);
        long seated = manager.getSeats().get(1).user.uid;
        hearts.rates.put(seated, 52);
        LantaRenHeartBeatDialog.Companion.show(info, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (LantaRenHeartBeatDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LantaRenHeartBeatDialog.class.getName());
        await(() -> dialog.recyclerView.findViewHolderForAdapterPosition(1) != null);
        clickSeat(1);
        assertTrue(dialog.getData().get(1).select);
        dialog.getView().findViewById(R.id.tv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((BaseDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
        await(() -> dialog.getDialog() == null);
        assertEquals(Integer.valueOf(0), hearts.rates.get(seated));
    }

    @Test
    public void seatsCannotBePickedWhileTheDisplayIsOff() {
        assertFalse(dialog.getView().findViewById(R.id.tv_clear).isEnabled());
        clickSeat(0);
        assertFalse(dialog.getData().get(0).select);
        assertEquals(0, server.group(TurtleGamePaths.class).heartRates(record).rates.size());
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
