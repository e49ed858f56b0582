package cn.lannenia.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import cn.lannenia.im.custom.CommandAttachment;
import im.chat.IMSession;
import lib.im.core.MessageStore;
import lib.im.event.CommandMessageEvent;
import lib.im.event.CustomMessageEvent;
import lib.im.event.RoomMessageEvent;

/**
 * Listens to the IM client while the app runs (MainActivity starts it; while the IM is not logged in it
 * logs in with the saved session's account): the commands that arrive
 * go out on EventBus (CommandMessageEvent for one-to-one, RoomMessageEvent and CustomMessageEvent
 * for chat rooms), and each change of the recent contacts sends the unread count as the local
 * broadcast "message_count" (extra "message_num") that the message badge reads.
 */
public class ChatService extends Service {

    private final Observer<List<IMMessage>> receiveObserver = messages -> {
        for (IMMessage message : messages) {
            if (message.getAttachment() instanceof CommandAttachment) {
                EventBus.getDefault().post(new CommandMessageEvent((CommandAttachment) message.getAttachment()));
            }
        }
    };
    private final Observer<List<ChatRoomMessage>> roomObserver = messages -> {
        EventBus.getDefault().post(new RoomMessageEvent(messages));
        for (ChatRoomMessage message : messages) {
            if (message.getAttachment() instanceof CommandAttachment) {
                EventBus.getDefault().post(new CustomMessageEvent((CommandAttachment) message.getAttachment()));
            }
        }
    };
    private final Observer<List<RecentContact>> recentObserver = contacts -> sendUnreadCount();

    @Override
    public void onCreate() {
        super.onCreate();
        observe(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a start with a saved session: the IM logs in with the session's account
        if (!IMSession.isLoggedIn()) {
            IMSession.login(null);
        }
        sendUnreadCount();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        observe(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void observe(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomObserver, register);
    }

    private void sendUnreadCount() {
        Intent intent = new Intent("message_count");
        intent.putExtra("message_num", MessageStore.getUnreadCount());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
