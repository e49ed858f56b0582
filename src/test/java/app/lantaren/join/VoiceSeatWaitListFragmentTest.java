package app.lantaren.join;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.router.helper.ArgsHelper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import im.chat.IMSession;
import peanut.backend.RoomPaths;

/** A voice room's online list (VoiceSeatWaitListFragment): its members. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSeatWaitListFragmentTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        ImServer.get().reset();
        backend = new RoomBackend();
    }

    @After
    public void stop() throws Exception {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        if (manager.getCombineInfo() != null) {
            manager.quitRoom(false, true, true, null);
            RoomBackend.await(() -> manager.getCombineInfo() == null);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backend.stop();
    }

    private static VoiceSeatWaitListFragment show(AppCompatActivity host, String type, long roomId) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putLong("roomId", roomId);
        args.putBoolean("showSetting", true);
        VoiceSeatWaitListFragment fragment = new VoiceSeatWaitListFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, type).commitNow();
        return fragment;
    }

    /** The row of the list showing nick, or null. */
    private static View row(VoiceSeatWaitListFragment fragment, String nick) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_wait_nick);
            if (name != null && nick.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theOnlineListShowsTheMembersOfTheRoom() throws Exception {
        long uid = UserSession.getUid();
        ImServer.get().registerAccount(RoomPaths.accid(uid), "t");
        IMSession.login(new LoginInfo(RoomPaths.accid(uid), "t"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        LantaRenActivity activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        RoomBackend.await(() -> backend.rooms.room(roomId).members.contains(uid));

        VoiceSeatWaitListFragment online = show(activity, "online", roomId);
        String nick = UserSession.getNickName();
        assertFalse(nick.isEmpty());
        RoomBackend.await(() -> row(online, nick) != null);
    }
}
