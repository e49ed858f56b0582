/*
 * Enters a room as the signed-in user, then has the owner's IM account, with the nick 小夜, send the
 * user a P2P text. The room screen is expected to show a card with that nick and that text. A tap
 * on the card's close button removes the card at once.
 */
package app.lantaren.join;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.stub.ImServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomPaths;

/** In the room, a private message of another user shows as a card over the room screen. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactTipTest {

    private RoomBackend backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aPrivateMessageShowsItsSenderAndText() throws Exception {
        backend = new RoomBackend();
        String mine = RoomPaths.accid(backend.userUid);
        String friend = RoomPaths.accid(backend.ownerUid);
        // The sender needs an IM account with a nick, because the card shows the nick set here.
        ImServer.get().registerAccount(friend, "t");
        ImServer.get().updateUser(friend, "小夜", "http://localhost/a.png", GenderEnum.FEMALE, null);
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        LantaRenActivity activity = backend.enter(roomId);

        ImServer.get().sendAs(friend, MessageBuilder.createTextMessage(mine, SessionTypeEnum.P2P, "在吗"));
        // The card is added only after the message arrives, so the test waits for its nick view to
        // exist.
        await(() -> activity.findViewById(R.id.tv_nick_name) != null);
        View card = activity.findViewById(R.id.tv_nick_name);
        assertEquals("小夜", ((TextView) card).getText().toString());
        TextView text = activity.findViewById(R.id.tv_message);
        assertNotNull(text);
        assertEquals("在吗", text.getText().toString());

        activity.findViewById(R.id.close_iv).performClick();
        // The card's views are gone right after the click, with no wait.
        assertEquals(null, activity.findViewById(R.id.tv_nick_name));
    }
}
