package cn.lannenia.peanut.message.chatroom;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.chatroom.ui.ChatRoomFragment;
import app.core.main.account.UserSession;
import app.im.ImMessageSender;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.R;

/**
 * A chat room's screen (route /chat/chat_room, RouteNavigator.openChatRoom): enters the IM chat room im_room_id of the voice room room_id (the intent's
 * extras) and shows its chat page (ChatRoomFragment) with those ids as arguments. A refresh command
 * of the room opens the page again for the ids it names.
 */
@Route(path = "/chat/chat_room")
public class ChatRoomActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.chat_room_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            refreshRoom(extras != null ? extras.getLong("room_id") : 0L, extras != null ? extras.getLong("im_room_id") : 0L);
        }
    }

    /** Enters the IM chat room imRoomId and shows a new chat page for it. */
    public void refreshRoom(long roomId, long imRoomId) {
        ImMessageSender.joinRoom(String.valueOf(imRoomId), UserSession.getAvatar(), UserSession.getNickName(), null, null);
        Bundle args = new Bundle();
        args.putLong("room_id", roomId);
        args.putLong("im_room_id", imRoomId);
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_room_container, fragment).commitNow();
    }
}
