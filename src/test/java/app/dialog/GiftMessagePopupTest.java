/*
 * Checks the gift combo popup against a queue of two combo messages from the same sender. The
 * first message is shown at once. The test then advances the main looper's clock so the popup
 * moves to the second message and finally hides. The queue is handed to the popup and read back at
 * the end, so the popup and the test share it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.LantaRenGiftAttachment;

/**
 * The combo bubble of a voice room gift (as ChatRoomFragment makes it): each queued message in
 * turn, 800 ms apart while more wait, the last one for the combo's count-down, then gone.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftMessagePopupTest {

    private static IMUserInfo user(String nick) {
        IMUserInfo user = new IMUserInfo();
        user.nick_name = nick;
        return user;
    }

    /**
     * Builds one chat room gift message. The gift sits in a CommandAttachment of type
     * CHAT_ROOM_GIFT, with two target users, num as its series count and a 3 second count-down.
     * The sender's nick comes from the wrapper's extension.
     */
    private static ChatRoomMessageWrapper combo(int num) {
        LantaRenGiftAttachment gift = new LantaRenGiftAttachment();
        gift.gift = new GiftBean();
        gift.gift.name = "rose";
        gift.target_users = Arrays.asList(user("Bob"), user("Carol"));
        gift.series_send_num = num;
        gift.series_count_down_seconds = 3;
        CommandAttachment attachment = new CommandAttachment(ChatConstant.CHAT_ROOM_GIFT, 0);
        attachment.setData(gift);
        ChatRoomMessageWrapper message = new ChatRoomMessageWrapper(
                ChatRoomMessageBuilder.createChatRoomCustomMessage("1", attachment));
        message.extension = new IMExtension();
        message.extension.nickName = "Alice";
        return message;
    }

    @Test
    public void comboMessagesShowInTurnThenHide() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiftMessagePopup popup = new GiftMessagePopup(activity, "VOICE_ROOM");
        // The popup consumes this list, so its emptiness at the end shows that both messages were
        // taken.
        LinkedList<ChatRoomMessageWrapper> queue = new LinkedList<>(Arrays.asList(combo(2), combo(3)));

        popup.showAt(activity.findViewById(android.R.id.content), queue, 1);
        assertTrue(popup.isShowing());
        assertEquals("Alice", popup.binding.nickNameText.getText().toString());
        // The target text joins both target nicks and then gives their count, 2.
        assertEquals("送了 Bob、Carol共2人", popup.binding.targetText.getText().toString());
        assertEquals("2", popup.binding.countText.getText().toString());

        // 900 ms passes the 800 ms step between queued messages, so the second message (count 3)
        // is now on show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("3", popup.binding.countText.getText().toString());
        assertEquals(View.VISIBLE, popup.binding.countLayout.getVisibility());
        assertTrue(popup.isShowing());

        // The second message appeared at about 800 ms, and its 3 second count-down then ends by
        // about 3800 ms. That is before the 3900 ms reached here, so the popup has hidden by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(popup.isShowing());
        assertTrue(queue.isEmpty());
    }
}
