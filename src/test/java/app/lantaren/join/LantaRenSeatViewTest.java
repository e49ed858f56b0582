package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import com.base.router.helper.ArgsHelper;
import im.chat.IMSession;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;

/** The room screen's seat grid (LantaRenSeatView over LantaRenSeatAdapter and SeatProvider). */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSeatViewTest {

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
    public void aTakenSeatShowsItsUserAndTheOthersWaitByNumber() throws Exception {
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

        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> LantaRenManager.Companion.getInstance().isOnSeat());

        ViewGroup seats = activity.findViewById(R.id.voice_room_seats);
        RecyclerView grid = (RecyclerView) seats.getChildAt(0);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        grid.measure(exactly, exactly);
        grid.layout(0, 0, 1000, 1000);
        View mine = grid.findViewHolderForAdapterPosition(1).itemView;
        String nick = LantaRenManager.Companion.getInstance().getMySeat().user.nick;
        assertEquals(nick, ((TextView) mine.findViewById(R.id.userNameView)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.seatAvatarView).getVisibility());
        View free = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2号麦位", ((TextView) free.findViewById(R.id.userNameView)).getText().toString());
        assertEquals(View.VISIBLE, free.findViewById(R.id.waitingSeatView).getVisibility());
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
