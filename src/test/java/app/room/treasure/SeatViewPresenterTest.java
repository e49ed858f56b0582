package app.room.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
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
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/** A sea-turtle room's game seats (SeatViewPresenter over SeatViewManager) on the room screen. */
@RunWith(RobolectricTestRunner.class)
public class SeatViewPresenterTest {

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
    public void theHostSeatSitsOnTopAndTheFirstSeatsOnTheLeft() throws Exception {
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
        long roomId = rooms.createRoom(owner, "海龟汤", "NORMAL");
        rooms.room(roomId).gameType = "TURTLE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        LantaRenActivity activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        await(() -> rooms.room(roomId).members.contains(me.user_info.uid));

        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> LantaRenManager.Companion.getInstance().isOnSeat());
        int index = LantaRenManager.Companion.getInstance().getMySeat().index;

        ViewGroup top = activity.findViewById(R.id.lay_top);
        ViewGroup left = activity.findViewById(R.id.lay_top_left);
        assertEquals(1, top.getChildCount());
        assertTrue(top.getChildAt(0).findViewById(R.id.hostWaveView) != null);
        // A taken game seat shows its player's number, not the nick.
        String label = activity.getString(R.string.game_voice_seat_label, index);
        await(() -> label.equals(((TextView) left.getChildAt(index - 1).findViewById(R.id.userNameView)).getText().toString()));
        assertEquals(android.view.View.VISIBLE, left.getChildAt(index - 1).findViewById(R.id.seatAvatarView).getVisibility());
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
