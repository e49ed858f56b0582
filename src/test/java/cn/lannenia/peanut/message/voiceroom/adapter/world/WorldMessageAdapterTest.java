/*
 * Builds two world chat messages as IM chat room text messages whose remote extension carries the
 * sender's nick and the room type. It wraps them and binds them through the world message adapter.
 * The first row is checked for nick, text and the music icon, and the second for its icon. A tap
 * on the second row's join button must reach the item-child listener with position 1. Idling the
 * looper after setContentView lets the list lay out both rows before they are read.
 */
package cn.lannenia.peanut.message.voiceroom.adapter.world;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.peanut.R;

/** World chat rows: the sender, the text, the icon of the room's type, and the join button's tap. */
@RunWith(RobolectricTestRunner.class)
public class WorldMessageAdapterTest {

    @Test
    public void rowsShowTheMessageAndReportTheJoinTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<IMessageWrapper> messages = new ArrayList<>();
        messages.add(world("小鹿", "来听歌", "MUSIC"));
        messages.add(world("阿洛", "来跳舞", "DANCE"));
        WorldMessageAdapter adapter = new WorldMessageAdapter(messages);
        int[] joined = {-1};
        // The listener filters by view id, so a tap on any other child view of a row leaves joined
        // at -1.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.tv_join_voice_room) joined[0] = position;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View first = list.getChildAt(0);
        assertEquals("小鹿", ((TextView) first.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("来听歌", ((TextView) first.findViewById(R.id.tv_char_content)).getText().toString());
        assertEquals(R.drawable.ic_world_music_logo,
                shadowOf(((ImageView) first.findViewById(R.id.iv_world_tag)).getDrawable()).getCreatedFromResId());
        // An unknown room type falls back to the goddess icon.
        assertEquals(R.drawable.ic_world_female_logo,
                shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.iv_world_tag)).getDrawable()).getCreatedFromResId());

        // Clicking the child view goes through the adapter's child-click handling, which reports
        // the row's adapter position.
        list.getChildAt(1).findViewById(R.id.tv_join_voice_room).performClick();
        assertEquals(1, joined[0]);
    }

    private static ChatRoomMessageWrapper world(String nick, String text, String roomType) {
        // Creates a text message for chat room id "world" whose body becomes the row's content
        // text.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage("world", text);
        Map<String, Object> extension = new HashMap<>();
        // nick_name and world_room_type are the extension keys the rows take the nick and the room
        // type from.
        extension.put("nick_name", nick);
        extension.put("world_room_type", roomType);
        message.setRemoteExtension(extension);
        return new ChatRoomMessageWrapper(message);
    }
}
