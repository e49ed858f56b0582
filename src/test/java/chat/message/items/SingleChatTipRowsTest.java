/*
 * Runs a full one-to-one chat screen against MeBackend and the ImServer stub. Two users sign in,
 * and bob's SingleChatExActivity is opened on alice's uid. Each test builds a custom attachment
 * and sends it from alice to bob. It then waits until the chat list's first row contains a view id
 * marking that row kind, and checks the row's texts. setUp and tearDown give each test fresh
 * users, a fresh screen and a stopped backend.
 */
package chat.message.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.contract.MeBackend;
import cn.lannenia.im.custom.command.BottleChatAttachment;
import cn.lannenia.im.custom.command.HighLightTipAttachment;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.singlechat.SingleChatExActivity;
import im.chat.panel.BlacklistManager;

/**
 * Rows of a one-to-one chat between two users: a highlighted tip and a voice-room invite that
 * alice's side sends show in bob's chat with her, and so does a small note she wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTipRowsTest {
    private MeBackend backend;
    private long alice;
    private long bob;
    private ActivityController<SingleChatExActivity> bobChat;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, bound to the Robolectric application.
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // Only the uid is kept from each sign-in. alice is the chat partner, and bob receives
        // every message the tests send.
        alice = backend.signIn(RuntimeEnvironment.getApplication(), "13800000071").user_info.uid;
        bob = backend.signIn(RuntimeEnvironment.getApplication(), "13800000072").user_info.uid;
        // Runs whatever the sign-ins posted to the main looper before the chat screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        // PARAMS_UID names the other side of the chat, alice, so the screen shows bob's
        // conversation with her.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatExActivity.class)
                .putExtra("PARAMS_UID", alice)
                .putExtra("PARAMS_NEED_BIND", false);
        bobChat = Robolectric.buildActivity(SingleChatExActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // The screen is paused, stopped and destroyed, and the looper idled, before the backend
        // stops, so the screen is torn down while the backend still runs.
        bobChat.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * Forces a measure and layout at 800 by 1600 on every call, so rows for newly arrived messages
     * get created. It returns null while position 0 has no holder.
     */
    private View firstRow() {
        RecyclerView list = bobChat.get().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aHighlightedTipShowsItsTextWithTheMarkedPartColoured() {
        HighLightTipAttachment tip = new HighLightTipAttachment();
        // The tip carries HTML font markup. The row must show the plain text with the marked part
        // coloured.
        tip.tip_msg = "你们已成为<font color='#ff0000'>好友</font>";
        ImServer.get().sendAs(String.valueOf(alice), BlacklistManager.createCustomMessage(String.valueOf(bob), "", tip, 3));
        // Null is checked before the view lookup. The tip view id tells this row kind apart from
        // any other row that might be first.
        MeBackend.await(() -> firstRow() != null && firstRow().findViewById(R.id.tv_open_red_package_tips) != null);
        TextView text = firstRow().findViewById(R.id.tv_open_red_package_tips);
        assertEquals("你们已成为好友", text.getText().toString());
        // After the tags are dropped the text has seven characters. The two inside the font tag
        // sit at 5 and 6, hence the range 5 to 7.
        Spanned spanned = (Spanned) text.getText();
        boolean red = false;
        for (ForegroundColorSpan span : spanned.getSpans(5, 7, ForegroundColorSpan.class)) {
            // 0xffff0000 is #ff0000 with full alpha, the form getForegroundColor returns. Any span
            // over the range with that colour is enough to pass.
            red |= span.getForegroundColor() == 0xffff0000;
        }
        assertTrue(red);
    }

    @Test
    public void aRoomInviteShowsItsCard() {
        LantaRenInviteAttachment invite = new LantaRenInviteAttachment();
        invite.invite_message = new LantaRenInviteAttachment.InviteMessage();
        invite.invite_message.text = "来我的房间聊聊";
        invite.invite_message.voice_room_id = 12;
        ImServer.get().sendAs(String.valueOf(alice), BlacklistManager.createCustomMessage(String.valueOf(bob), "", invite, 3));
        // rl_root marks the invite card, and its tv_title must show the invite text.
        MeBackend.await(() -> firstRow() != null && firstRow().findViewById(R.id.rl_root) != null);
        assertEquals("来我的房间聊聊", ((TextView) firstRow().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aSmallNoteFromAliceShowsHerNameAndTextWithoutAVoice() {
        BottleChatAttachment note = new BottleChatAttachment();
        note.text = "今晚的月亮很圆";
        // The message is built before sending so its remote extension can carry the sender uid and
        // nick_name. The row's name text is checked against that nick_name.
        IMMessage message = BlacklistManager.createCustomMessage(String.valueOf(bob), "", note, 3);
        Map<String, Object> ext = new HashMap<>();
        ext.put("uid", String.valueOf(alice));
        ext.put("nick_name", "alice");
        message.setRemoteExtension(ext);
        ImServer.get().sendAs(String.valueOf(alice), message);
        MeBackend.await(() -> firstRow() != null && firstRow().findViewById(R.id.tv_voice_text) != null);
        assertEquals("今晚的月亮很圆", ((TextView) firstRow().findViewById(R.id.tv_voice_text)).getText().toString());
        assertEquals("alice", ((TextView) firstRow().findViewById(R.id.small_note_name_txt)).getText().toString());
        // This label is a fixed string, taken from neither the note text nor the extension.
        assertEquals("来自TA的小纸条", ((TextView) firstRow().findViewById(R.id.home_card_manager)).getText().toString());
        // The note carries only text, so the voice area comm_voice_cl must be gone.
        assertEquals(View.GONE, firstRow().findViewById(R.id.comm_voice_cl).getVisibility());
    }
}
