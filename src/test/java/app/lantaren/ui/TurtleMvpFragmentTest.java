package app.lantaren.ui;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.lantaren.join.RoomBackend;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.TurtleMVPAttachment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomPaths;

/** The sea-turtle game's MVP announcement on the room screen, when the game's MVP message reaches the room. */
@RunWith(RobolectricTestRunner.class)
public class TurtleMvpFragmentTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theMvpIsNamedWithTheRewardAndTheAnnouncementClosesAfterFiveSeconds() throws Exception {
        // The glow turns without end; an unpaused choreographer moves the clock on with each frame
        // while the looper idles, and so past the five seconds at once.
        backend = new RoomBackend();
        long roomId = backend.rooms.createRoom(backend.ownerUid, "海龟汤", "NORMAL");
        LantaRenActivity activity = backend.enterFromTab(roomId);
        ShadowChoreographer.setPaused(true);
        TurtleMVPAttachment mvp = new TurtleMVPAttachment();
        mvp.nick_name = "小海龟";
        mvp.reward = "海龟徽章";
        CommandAttachment command = new CommandAttachment(mvp.getMsgType(), 1);
        command.setData(mvp);
        // the game's host sends the MVP into the room
        ImServer.get().sendAs(RoomPaths.accid(backend.ownerUid),
                ChatRoomMessageBuilder.createChatRoomCustomMessage(backend.rooms.room(roomId).nimChatRoomId, command));
        await(() -> RoomBackend.shown(activity, TurtleMvpFragment.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());

        View root = RoomBackend.shown(activity, TurtleMvpFragment.class).requireView();
        assertEquals(activity.getString(R.string.turtle_mvp_dialog_msg, "小海龟"), ((TextView) root.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.reward_tv).getVisibility());
        assertEquals("海龟徽章", ((TextView) root.findViewById(R.id.reward_tv)).getText().toString());

        // five seconds from the frame that puts it on screen
        for (int i = 0; i < 100 && !root.isAttachedToWindow(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNotNull(RoomBackend.shown(activity, TurtleMvpFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(RoomBackend.shown(activity, TurtleMvpFragment.class));
    }
}
