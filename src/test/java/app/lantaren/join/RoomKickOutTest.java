package app.lantaren.join;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomPaths;

/** A member kicked out of a room by its owner, as the member's own app sees it. */
@RunWith(RobolectricTestRunner.class)
public class RoomKickOutTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aKickedMemberLeavesTheRoomAndIsRefusedOnceBlacklisted() throws Exception {
        kickAndEnterAgain(true);
    }

    @Test
    public void aMemberKickedForTenMinutesIsRefusedOnEnteringAgain() throws Exception {
        kickAndEnterAgain(false);
    }

    /** The owner kicks the member (block: 踢出并拉黑, else 踢出10分钟); the member taps the room's row again. */
    private void kickAndEnterAgain(boolean block) throws Exception {
        backend = new RoomBackend();
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        LantaRenActivity activity = backend.enterFromTab(roomId);

        // The owner's app asks the backend for the kick's extension, then kicks through the IM.
        JsonObject kick = new JsonObject();
        kick.addProperty("voice_room_id", roomId);
        kick.addProperty("target_uid", backend.userUid);
        kick.addProperty("block", block);
        String extension = backend.send(backend.ownerUid, "POST", "voice_room/kick", kick).get("data").getAsString();
        ImServer.get().kickMemberAs(RoomPaths.accid(backend.ownerUid), backend.rooms.room(roomId).nimChatRoomId,
                RoomPaths.accid(backend.userUid), Collections.singletonMap("ext", extension));
        await(activity::isFinishing);
        assertEquals("你已被踢出房间", ShadowToast.getTextOfLatestToast());
        backend.controller.pause().stop().destroy();

        Robolectric.buildActivity(LantaRenActivity.class, backend.tapRow(roomId)).setup();
        await(() -> "进入房间失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.rooms.room(roomId).members.contains(backend.userUid));
    }
}
