package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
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

/** In the room, a private message of another user shows as a card over the room screen. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactTipTest {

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
    public void aPrivateMessageShowsItsSenderAndText() throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        RoomPaths rooms = server.group(RoomPaths.class);
        long owner = account("13900000001").user_info.uid;
        AccountInfo me = account("13900000002");
        UserSession.saveSession(me, false);
        String mine = RoomPaths.accid(me.user_info.uid);
        String friend = RoomPaths.accid(owner);
        ImServer.get().registerAccount(mine, "t");
        ImServer.get().registerAccount(friend, "t");
        ImServer.get().updateUser(friend, "小夜", "http://localhost/a.png", GenderEnum.FEMALE, null);
        IMSession.login(new LoginInfo(mine, "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long roomId = rooms.createRoom(owner, "夜谈电台", "NORMAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        LantaRenActivity activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        await(() -> rooms.room(roomId).members.contains(me.user_info.uid));

        ImServer.get().sendAs(friend, MessageBuilder.createTextMessage(mine, SessionTypeEnum.P2P, "在吗"));
        await(() -> activity.findViewById(R.id.tv_nick_name) != null);
        View card = activity.findViewById(R.id.tv_nick_name);
        assertEquals("小夜", ((TextView) card).getText().toString());
        TextView text = activity.findViewById(R.id.tv_message);
        assertNotNull(text);
        assertEquals("在吗", text.getText().toString());

        activity.findViewById(R.id.close_iv).performClick();
        assertEquals(null, activity.findViewById(R.id.tv_nick_name));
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
