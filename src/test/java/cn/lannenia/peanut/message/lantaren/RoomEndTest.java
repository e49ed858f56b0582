/*
 * Tests that the owner's quit ends the room. The IM stub is reset, a session is logged in through
 * the backend's code login and saved, and record-audio permission is granted. The room screen is
 * then started directly with router-built extras. After the room manager reports combined info and
 * anchor status, the quit button must end the room, remove the owner from the members and clear
 * the manager's info.
 */
package cn.lannenia.peanut.message.lantaren;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.base.router.helper.ArgsHelper;
import com.google.gson.Gson;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.main.account.UserSession;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;

/** The room's end: its owner quitting the room screen ends the room for everyone. */
@RunWith(RobolectricTestRunner.class)
public class RoomEndTest {

    private RoomBackend backend;

    @After
    public void stop() {
        // Runs main-thread tasks due within the next second before the backend stops, so delayed
        // work from leaving the room completes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backend.stop();
    }

    @Test
    public void theOwnersQuitEndsTheRoom() throws Exception {
        // The IM stub is shared, so its state is cleared before a new backend is built.
        ImServer.get().reset();
        backend = new RoomBackend();
        String code = backend.server.state().sendCode("13900000001");
        // The saved session must belong to the room's owner, or isAnchor below would never become
        // true.
        UserSession.saveSession(new Gson().fromJson(backend.server.state().login("13900000001", code), AccountInfo.class), false);
        // Granted before the activity is built, so the room screen sees the permission from its
        // first setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        LantaRenActivity activity = Robolectric.buildActivity(LantaRenActivity.class, intent).setup().get();
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        // Both conditions are needed: combined info shows the room was joined, and isAnchor shows
        // the user joined as owner.
        RoomBackend.await(() -> manager.getCombineInfo() != null && manager.isAnchor());

        activity.findViewById(R.id.voice_room_quit).performClick();
        // Quitting as owner makes the room stop living, not only this screen finish.
        RoomBackend.await(() -> !backend.rooms.room(roomId).living && activity.isFinishing());
        assertFalse(backend.rooms.room(roomId).members.contains(backend.ownerUid));
        assertNull(manager.getCombineInfo());
    }
}
