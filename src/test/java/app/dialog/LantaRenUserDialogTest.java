package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.VoiceSeatWaitListFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.LantaRenCombineInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import com.base.router.helper.ArgsHelper;
import im.chat.IMSession;
import peanut.backend.BackendServer;
import peanut.backend.RoomPaths;
import peanut.backend.RoomToolsPaths;

/** The room's user lists (LantaRenUserDialog) over the room screen, as the room's settings panel opens them. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenUserDialogTest {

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
    public void theOwnerRemovesAManagerFromTheManagerTab() throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        RoomPaths rooms = server.group(RoomPaths.class);
        RoomToolsPaths tools = server.group(RoomToolsPaths.class);
        long other = account("13900000001").user_info.uid;
        AccountInfo me = account("13900000002");
        UserSession.saveSession(me, false);
        ImServer.get().registerAccount(RoomPaths.accid(me.user_info.uid), "t");
        IMSession.login(new LoginInfo(RoomPaths.accid(me.user_info.uid), "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long roomId = rooms.createRoom(me.user_info.uid, "夜谈电台", "NORMAL");
        tools.addManager(roomId, other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        LantaRenActivity activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        await(() -> LantaRenManager.Companion.getInstance().getCombineInfo() != null);
        LantaRenCombineInfo info = LantaRenManager.Companion.getInstance().getCombineInfo();

        LantaRenUserDialog dialog = new LantaRenUserDialog(info.getLive_record().getLive_record_id(), roomId,
                info.getChat_room().getChat_room_id(), 0);
        dialog.setRoomType(2);
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        shadowOf(Looper.getMainLooper()).idle();
        String nick = server.state().userInfo(other).get("nick_name").getAsString();
        View[] row = new View[1];
        await(() -> (row[0] = managerRow(dialog, nick)) != null);

        row[0].findViewById(R.id.iv_manager_set).performClick();
        await(() -> tools.managers(roomId).isEmpty() && managerRow(dialog, nick) == null);
        assertEquals(Collections.emptyList(), tools.managers(roomId));
    }

    /** The row of the manager tab (the dialog's first page) that shows nick, else null. */
    private static View managerRow(LantaRenUserDialog dialog, String nick) {
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (!(page instanceof VoiceSeatWaitListFragment) || page.getView() == null
                    || !"manager".equals(page.getArguments().getString("type"))) {
                continue;
            }
            RecyclerView list = ((VoiceSeatWaitListFragment) page).recyclerView;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_wait_nick);
                if (name != null && nick.equals(name.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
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
