/*
 * Drives one-to-one chat screens under Robolectric against a MeBackend, with two accounts signed
 * in by setUp and their uids kept in alice and bob. A test sends a game attachment from alice to
 * bob through ImServer.sendAs, opens a SingleChatExActivity for one side, and polls until the
 * message list has a first row. It then checks that row's view type and the colour of its face
 * image. The main looper is idled after each sign-in and again before the backend stops, so that
 * work posted to it runs.
 */
package im.message.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatCropsAttachment;
import cn.lannenia.im.custom.command.ChatGuessAttachment;
import cn.lannenia.im.ui.adapter.CommonMessageListAdapter;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.singlechat.SingleChatExActivity;
import im.chat.panel.BlacklistManager;

/**
 * A dice throw and a rock-paper-scissors hand sent in a one-to-one chat: the receiver's chat shows
 * them on the left, the sender's on the right, each as the picture of its face.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEmojiRowsTest {
    private MeBackend backend;
    private long alice;
    private long bob;

    @Before
    public void setUp() throws Exception {
        // Each test builds its own backend and stops it in tearDown. The two uids are kept for
        // addressing messages and for naming the peer of a chat.
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        alice = backend.signIn(RuntimeEnvironment.getApplication(), "13800000071").user_info.uid;
        bob = backend.signIn(RuntimeEnvironment.getApplication(), "13800000072").user_info.uid;
    }

    @After
    public void tearDown() {
        // Drains work still queued on the main looper before the backend is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * Signs in again with the viewer's phone so the screen belongs to that account. It idles the
     * looper so the sign-in's posted work finishes first, then runs setup(), which takes the chat
     * with peer through create, start and resume.
     */
    private ActivityController<SingleChatExActivity> openChat(String phone, long peer) {
        backend.signIn(RuntimeEnvironment.getApplication(), phone);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatExActivity.class)
                .putExtra("PARAMS_UID", peer)
                .putExtra("PARAMS_NEED_BIND", false);
        return Robolectric.buildActivity(SingleChatExActivity.class, intent).setup();
    }

    /**
     * The list is measured and laid out at a fixed 800 by 1600 because RecyclerView attaches no
     * rows until layout runs. The result is null until position 0 exists, which is the condition
     * the tests poll on.
     */
    private static RecyclerView.ViewHolder firstRow(SingleChatExActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(0);
    }

    /**
     * Builds a custom message addressed to bob, whose text is the attachment's getDesc(true) and
     * which carries the bean itself. ImServer then delivers it as if alice sent it.
     */
    private void aliceSends(IAttachmentBean bean) {
        ImServer.get().sendAs(String.valueOf(alice),
                BlacklistManager.createCustomMessage(String.valueOf(bob), bean.getDesc(true).toString(), bean, 3));
    }

    /**
     * Reads the solid colour the face image was given. This throws ClassCastException if the
     * drawable is not a GradientDrawable.
     */
    private static int colorOf(ImageView view) {
        return ((GradientDrawable) view.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void bobSeesAlicesDiceFaceOnTheLeft() {
        // Bob's chat is open before the message is sent, so the row must appear in a live screen
        // rather than come from loading at open.
        ActivityController<SingleChatExActivity> bobChat = openChat("13800000072", alice);
        ChatCropsAttachment dice = new ChatCropsAttachment();
        // Value 4 picks the face whose colour is asserted below.
        dice.value = 4;
        aliceSends(dice);
        MeBackend.await(() -> firstRow(bobChat.get()) != null);
        RecyclerView.ViewHolder row = firstRow(bobChat.get());
        assertEquals(CommonMessageListAdapter.TYPE_CROPS_IN, row.getItemViewType());
        ImageView face = row.itemView.findViewById(R.id.iv_crops_emoji);
        assertEquals(View.VISIBLE, face.getVisibility());
        assertEquals(0xff43a047, colorOf(face)); // icon_crops4
        bobChat.pause().stop().destroy();
    }

    @Test
    public void aliceSeesHerOwnHandOnTheRight() {
        // Here the hand is sent before alice's chat exists, so the row comes from what the screen
        // loads when it opens. Because alice is the sender, the row is the outgoing type.
        ChatGuessAttachment hand = new ChatGuessAttachment();
        hand.value = 2;
        aliceSends(hand);
        ActivityController<SingleChatExActivity> aliceChat = openChat("13800000071", bob);
        MeBackend.await(() -> firstRow(aliceChat.get()) != null);
        RecyclerView.ViewHolder row = firstRow(aliceChat.get());
        assertEquals(CommonMessageListAdapter.TYPE_GUESS_OUT, row.getItemViewType());
        ImageView face = row.itemView.findViewById(R.id.iv_guess_emoji);
        assertEquals(View.VISIBLE, face.getVisibility());
        assertEquals(0xff00897b, colorOf(face)); // icon_guess2
        aliceChat.pause().stop().destroy();
    }
}
