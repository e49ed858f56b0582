/*
 * Starts ChatService for a logged-in bob and checks its two outputs when alice sends him a text
 * and a poke command. One output is the unread count, broadcast locally under "message_count" with
 * the extra "message_num". The other is a CommandMessageEvent posted on EventBus. The test
 * instance is its own subscriber: it collects each count and each event into lists that are read
 * only after the service is destroyed. The receiver and the subscriber are registered before the
 * service starts, so no early output is missed.
 */
package cn.lannenia.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.stub.ImServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.im.custom.command.PokeAttachment;
import im.chat.IMSession;
import im.chat.panel.BlacklistManager;
import lib.im.core.MessageStore;
import lib.im.event.CommandMessageEvent;

/**
 * While the app runs, what reaches bob counts on the message badge, and a command goes out on
 * EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    /**
     * Each message_num received, in arrival order; only the last entry is asserted, since the
     * count may be broadcast more than once. A value of -1 marks a broadcast without the extra.
     */
    final List<Integer> counts = new ArrayList<>();
    final List<CommandMessageEvent> commands = new ArrayList<>();

    @Subscribe
    public void onCommand(CommandMessageEvent event) {
        commands.add(event);
    }

    @Test
    public void messagesForBobReachTheBadge() {
        ImServer.get().reset();
        ImServer.get().registerAccount("alice", "ta");
        ImServer.get().registerAccount("bob", "tb");
        IMSession.login(new LoginInfo("bob", "tb"), null);
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(intent.getIntExtra("message_num", -1));
            }
        }, new IntentFilter("message_count"));
        EventBus.getDefault().register(this);
        // startCommand(0, 1) passes flags 0 and start id 1; idle then runs whatever the service
        // queued while starting.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ImServer.get().sendAs("alice", MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "hello"));
        // The poke, built as a custom message, is the one expected to surface as a
        // CommandMessageEvent, while it also counts toward the unread total.
        ImServer.get().sendAs("alice", BlacklistManager.createCustomMessage("bob", "戳一戳", new PokeAttachment("Alice", "Bob"), 3));
        shadowOf(Looper.getMainLooper()).idle();
        // The service is destroyed and the subscriber removed before asserting, so the lists no
        // longer grow and the default EventBus carries no leftover subscriber into later tests.
        service.destroy();
        EventBus.getDefault().unregister(this);

        // Both messages count as unread, so the total and the last broadcast are 2; only the poke
        // yields a command event.
        assertEquals(2, MessageStore.getUnreadCount());
        assertEquals(Integer.valueOf(2), counts.get(counts.size() - 1));
        assertEquals(1, commands.size());
        assertEquals("Alice", ((PokeAttachment) commands.get(0).getMessage().getData()).from_nick);
    }
}
