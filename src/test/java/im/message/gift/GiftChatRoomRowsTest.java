/*
 * Renders chat-room gift messages through a minimal BaseMessageListAdapter subclass, in a
 * RecyclerView added to a bare AppCompatActivity, with no server involved. gift() builds each
 * message from a GiftChatRoomAttachment wrapped in a CommandAttachment, with the sender's nick in
 * its extension and a direction. The test adds one incoming and one outgoing message, lays the
 * list out, and reads the texts of both rows.
 */
package im.message.gift;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;

/**
 * A chat-room gift message in a room's message list: the gift's name and count and the nick of
 * the one it went to, on the left when another sent it and on the right when the user did.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftChatRoomRowsTest {

    /** The room's list as far as these rows go: the two gift providers by direction. */
    static class RoomGiftList extends BaseMessageListAdapter {
        /**
         * The list starts empty; messages arrive later through addMessages.
         */
        RoomGiftList() {
            super(new ArrayList<>(), null);
        }

        /**
         * Both providers are registered. getViewType chooses between them by direction, and the
         * test expects the left row at type 24 and the right at 25.
         */
        @Override
        public void registerItemProvider() {
            addProvider(new GiftChatRoomLeftProvider());
            addProvider(new GiftChatRoomRightProvider());
        }

        @Override
        protected int getViewType(IMessageWrapper message) {
            // Only Out gives 25; In and any other direction give 24.
            return message.getDirect() == MsgDirectionEnum.Out.getValue() ? 25 : 24;
        }
    }

    /**
     * Every gift is three roses. Only the receiver's nick, the sender's nick and the direction
     * vary, and the message goes to room "1".
     */
    private static ChatRoomMessageWrapper gift(String from, String to, MsgDirectionEnum direction) {
        GiftChatRoomAttachment bean = new GiftChatRoomAttachment();
        bean.gift = new GiftBean();
        bean.gift.name = "rose";
        bean.gift.gift_num = 3;
        bean.target_user = new IMUserInfo();
        bean.target_user.nick_name = to;
        // The gift bean rides inside a command attachment of type CHAT_ROOM_GIFT, which is what
        // marks the message as a room gift.
        CommandAttachment attachment = new CommandAttachment(ChatConstant.CHAT_ROOM_GIFT, 0);
        attachment.setData(bean);
        ChatRoomMessageWrapper message = new ChatRoomMessageWrapper(
                ChatRoomMessageBuilder.createChatRoomCustomMessage("1", attachment));
        // The sender's nick goes on the extension. The rows' sender text is not asserted here.
        message.extension = new IMExtension();
        message.extension.nickName = from;
        message.setDirect(direction.getValue());
        return message;
    }

    @Test
    public void aGiftShowsItsNameCountAndReceiverOnItsSendersSide() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RoomGiftList adapter = new RoomGiftList();
        list.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(list);
        adapter.addMessages(Arrays.asList(gift("Alice", "Bob", MsgDirectionEnum.In), gift("Me", "Carol", MsgDirectionEnum.Out)));
        // Layout at a fixed size makes both rows exist, so findViewHolderForAdapterPosition can
        // return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);

        RecyclerView.ViewHolder left = list.findViewHolderForAdapterPosition(0);
        assertEquals(24, left.getItemViewType());
        // The name field joins name and count: "rose" and 3 show as "[rose3".
        assertEquals("[rose3", ((TextView) left.itemView.findViewById(R.id.tv_gift_name)).getText().toString());
        // The nick shown is the receiver's (to), not the sender's "Alice".
        assertEquals("Bob", ((TextView) left.itemView.findViewById(R.id.tv_gift_nick)).getText().toString());
        RecyclerView.ViewHolder right = list.findViewHolderForAdapterPosition(1);
        assertEquals(25, right.getItemViewType());
        // On the sender's side only the receiver's nick is checked.
        assertEquals("Carol", ((TextView) right.itemView.findViewById(R.id.tv_gift_nick)).getText().toString());
    }
}
