/*
 * Drives the voice-room tab in a bare activity against a test backend server holding a GAME room
 * and a NORMAL room. It waits for the pager and its first page to load, then checks the page
 * count, the hidden rank area and the two listed rooms. It taps a row and checks the intent of the
 * started room screen. Building that screen from the intent then shows the room entered: the user
 * joins the backend room, nine seats and an online count of one appear, and an owner's chat
 * message is displayed.
 */
package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.fragment.FragmentPagerItemAdapter;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomPaths;

/**
 * The voice-room tab (MainActivity's tab 1): one page per room type, the "ALL" page lists the
 * living rooms, and a tap on a room opens the room screen on it, which enters the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenRecommendFragmentTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh backend with owner and user accounts, and the user's session
        // saved.
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theAllTabListsTheLivingRoomsAndATapEntersOne() throws Exception {
        long game = backend.rooms.createRoom(backend.ownerUid, "游戏房", "GAME");
        long chat = backend.rooms.createRoom(backend.ownerUid, "闲聊房", "NORMAL");
        // With pure mode on, the session reports it and the tab hides its rank area.
        backend.rooms.pureMode = true;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LantaRenRecommendFragment tab = new LantaRenRecommendFragment();
        // commitNow makes the fragment's view exist before the next line looks it up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
        // The pager's adapter is set only after the backend answers on another thread, so the main
        // looper is run until the adapter appears.
        RoomBackend.await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(UserSession.isPureMode());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.rank_fl).getVisibility());

        // The first page's fragment and its view come later than the adapter, hence a second wait.
        RoomBackend.await(() -> ((FragmentPagerItemAdapter) pager.getAdapter()).getFragment(0) != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getFragment(0).getView() != null);
        RecyclerView rooms = ((FragmentPagerItemAdapter) pager.getAdapter()).getFragment(0).requireView()
                .findViewById(R.id.rv_list);
        assertEquals(2, rooms.getAdapter().getItemCount());
        // Without a measure and a layout the list has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 1080, 1920);
        // newest first: the chat room, then the game room
        rooms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_label).performClick();

        RoomBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        // Position 1 held the game room, so the intent carries the game room's id.
        assertEquals(game, opened.getLongExtra("voice_room_id", 0));
        assertEquals(chat, ((cn.lannenia.peanut.bean.LantaRenListBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rooms.getAdapter()).getItem(0)).getVoice_room_id());

        // the room screen it opened enters the room over the IM login of the user's session
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LantaRenActivity room = Robolectric.buildActivity(LantaRenActivity.class, opened).setup().get();
        // Waits both for the backend to list the user as a member and for the seat grid to be
        // added under voice_room_seats.
        RoomBackend.await(() -> backend.rooms.room(game).members.contains(backend.userUid)
                && ((ViewGroup) room.findViewById(R.id.voice_room_seats)).getChildCount() > 0);
        assertEquals(9, ((RecyclerView) ((ViewGroup) room.findViewById(R.id.voice_room_seats)).getChildAt(0)).getAdapter().getItemCount());
        assertEquals("在线 1", ((TextView) room.findViewById(R.id.voice_room_online)).getText().toString());
        // The owner's IM account sends text into the game room's chat room, as the owner's app
        // would.
        ImServer.get().sendAs(RoomPaths.accid(backend.ownerUid),
                ChatRoomMessageBuilder.createChatRoomTextMessage(backend.rooms.room(game).nimChatRoomId, "欢迎"));
        RoomBackend.await(() -> RoomBackend.shownMessages(room).contains("欢迎"));
    }
}
