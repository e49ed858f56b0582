/*
 * Renders one chat room custom message carrying a ChatRoomEmojiAttachment. It goes through a
 * minimal BaseMessageListAdapter whose only provider is EmojiMessageProvider, inside a
 * RecyclerView laid out at 800 by 1600 in a Robolectric activity. sticker builds the message with
 * the sender's nick in its extension, and show wires up the list, adapter and layout. Each test
 * then reads views from the row at position 0. The still case checks visibilities only. The SVGA
 * case points the animation URL at a temp file and waits until the SVGA image view holds a
 * drawable.
 */
package chat.message.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.contract.MeBackend;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.EmoticonBean;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.ui.adapter.BaseMessageListAdapter;
import chat.message.base.RoomUserMessageProvider;

/**
 * A sticker sent in a voice room, in the room's message list: the sender's nick above it, its
 * still picture; an animated (SVGA) one plays once in place of the still picture.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiMessageRowsTest {

    /** The room's list as far as these rows go: a room row with the sticker in its content box. */
    static class RoomEmojiList extends BaseMessageListAdapter {
        /**
         * Starts the adapter with an empty ArrayList and passes null as its second argument. The
         * test's one message arrives later through addMessages.
         */
        RoomEmojiList() {
            super(new ArrayList<>(), null);
        }

        @Override
        public void registerItemProvider() {
            // The only provider registered, so every row in this list is drawn by
            // EmojiMessageProvider.
            addProvider(new EmojiMessageProvider());
        }

        @Override
        protected int getViewType(IMessageWrapper message) {
            // Every message maps to view type 40. The cast in onCreateViewHolder relies on
            // getProvider(40) returning the emoji provider as a RoomUserMessageProvider.
            return 40;
        }

        @NonNull
        @Override
        public DefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The base holder supplies the room row frame. The provider's own content layout is
            // then inflated into that frame's fl_content box.
            DefaultViewHolder holder = super.onCreateViewHolder(parent, viewType);
            RoomUserMessageProvider provider = (RoomUserMessageProvider) getProvider(viewType);
            ViewGroup content = holder.itemView.findViewById(R.id.fl_content);
            // Passing fl_content as the parent with attachToRoot false gives the content that
            // parent's layout params; addView then attaches it explicitly.
            content.addView(LayoutInflater.from(parent.getContext()).inflate(provider.contentLayout(), content, false));
            return holder;
        }
    }

    private static ChatRoomMessageWrapper sticker(String from, EmoticonBean emoji) {
        ChatRoomEmojiAttachment bean = new ChatRoomEmojiAttachment();
        bean.emoji = emoji;
        // Wraps the bean in a CommandAttachment typed by the bean's own message type. setData
        // stores the bean so it can be read back through getData, as the SVGA test does.
        CommandAttachment attachment = new CommandAttachment(bean.getMsgType(), 0);
        attachment.setData(bean);
        // The first argument to createChatRoomCustomMessage is the chat room id.
        ChatRoomMessageWrapper message = new ChatRoomMessageWrapper(
                ChatRoomMessageBuilder.createChatRoomCustomMessage("1", attachment));
        // The row's tv_nick is checked against the nick set here, so the extension is filled in
        // before the message reaches the adapter.
        message.extension = new IMExtension();
        message.extension.nickName = from;
        return message;
    }

    private static RecyclerView show(ChatRoomMessageWrapper message) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RoomEmojiList adapter = new RoomEmojiList();
        list.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(list);
        // The message is added before measure and layout, so the first layout pass creates the
        // holder for position 0.
        adapter.addMessages(Collections.singletonList(message));
        // An exact size plus an explicit layout lets the RecyclerView create rows without a window
        // pass. Without this, findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    @Test
    public void aStillStickerShowsItsPictureUnderTheSendersNick() {
        EmoticonBean emoji = new EmoticonBean();
        // Only the still icon URL is set and no animation type, so the still image shows while the
        // SVGA and Lottie views stay gone.
        emoji.setIcon_url("http://localhost/none.png");
        View row = show(sticker("Alice", emoji)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Alice", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.emotion_iv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.emotion_svga).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.emotion_lottie).getVisibility());
    }

    @Test
    public void anSvgaStickerPlaysOnceInPlaceOfItsPicture() throws Exception {
        // A real temp file gives ani_url a file URI that points at readable bytes on disk.
        File svga = File.createTempFile("sticker", ".svga");
        Files.write(svga.toPath(), new byte[]{1, 2, 3});
        EmoticonBean emoji = new EmoticonBean();
        // Unlike the still case, no icon_url is set. The sticker is described only by
        // spec_icon_urls, ani_type and ani_url.
        emoji.setSpec_icon_urls(Collections.singletonList("a"));
        emoji.setAni_type("SVGA");
        emoji.setAni_url(svga.toURI().toString());
        ChatRoomMessageWrapper message = sticker("Bob", emoji);
        RecyclerView list = show(message);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ImageView player = row.findViewById(R.id.emotion_svga);
        // The visibility checks come after this wait, so they see the row once the SVGA view has
        // received a drawable.
        MeBackend.await(() -> player.getDrawable() != null);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.emotion_iv).getVisibility());
        // isFirst is read back from the message's own attachment data and must be false after the
        // row has shown the animation.
        assertFalse(((ChatRoomEmojiAttachment) ((CommandAttachment) message.getAttachment()).getData()).isFirst);
        assertNotNull(player.getDrawable());
    }
}
