/*
 * Hosts HomeFragment in a plain AppCompatActivity against a MeBackend server whose make-friends
 * feed is seeded on MakeFriendsPaths before the fragment is added. feedList() digs the feed's
 * RecyclerView out of the nested fragments, and the tests lay that list out by hand so its rows
 * exist before they are clicked. The room test follows a click to the started LantaRenActivity
 * Intent. The chat test goes on into SingleChatExActivity, exchanges texts with a second account
 * through ImServer, and then signs that account in to read what waits for it.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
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
import app.core.main.account.UserSession;
import app.home.makefriend.ui.MakeFriendFragment;
import app.home.makefriend.ui.MakeFriendsFeedFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import cn.lannenia.peanut.message.singlechat.SingleChatExActivity;
import im.chat.IMSession;
import lib.im.core.MessageStore;
import peanut.backend.MakeFriendsPaths;
import peanut.backend.RoomPaths;

/**
 * The home tab (MainActivity's tab 3): its pages, the make-friends page listing people, and a chat
 * opened from a person's card.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MeBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // Every test runs signed in as this account.
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000061");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void homeShowsMakeFriendsAndTurtlePagesListsPeopleAndJoinsARoom() {
        MakeFriendsPaths friends = backend.server.group(MakeFriendsPaths.class);
        friends.addFeedType("recommend", "推荐");
        // Three cards with uids 701 to 703 go under the recommend feed type before the room entry,
        // so the feed holds four items with the room last.
        for (int i = 1; i <= 3; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("uid", String.valueOf(700 + i));
            card.addProperty("nick_name", "friend " + i);
            card.addProperty("voice_duration", "12");
            friends.addEntry("recommend", "CARD", card);
        }
        // The room must exist on the server for the join to go through; its id is also what the
        // started Intent is checked for.
        long roomId = backend.server.group(RoomPaths.class).createRoom(700, "night talk", "NORMAL");
        JsonObject room = new JsonObject();
        room.addProperty("voice_room_id", roomId);
        room.addProperty("name", "night talk");
        friends.addEntry("recommend", "ROOM", room);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow adds the fragment synchronously, so its view and pager exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pages = home.getView().findViewById(R.id.home_view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("交友", pages.getAdapter().getPageTitle(0));
        assertEquals("海龟汤", pages.getAdapter().getPageTitle(1));

        RecyclerView[] list = new RecyclerView[1];
        // The list and its adapter appear only after the feed loads, so each poll looks them up
        // again and keeps the result in the one-slot array.
        MeBackend.await(() -> (list[0] = feedList(home)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == 4);
        // A RecyclerView creates its row views only during layout; without measure and layout,
        // getChildAt would find no rows.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        android.widget.TextView name = list[0].getChildAt(0).findViewById(R.id.tv_nick_name);
        assertEquals("friend 1", name.getText().toString());

        // the room entry's button joins the room through the code's own joining call
        list[0].getChildAt(3).findViewById(R.id.layout_room_enter).performClick();
        Intent[] started = new Intent[1];
        MeBackend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        assertEquals(LantaRenActivity.class.getName(), started[0].getComponent().getClassName());
        // The room id is only checked to appear somewhere in the text of the extras, not under a
        // particular key.
        assertTrue(started[0].getExtras().toString().contains(String.valueOf(roomId)));
    }

    @Test
    public void aChatOpenedFromAUsersCardSendsAndReceivesTexts() {
        // account() creates the friend's account without signing it in, so the session stays on
        // the first account.
        long friend = backend.account("13800000062");
        String me = RoomPaths.accid(UserSession.getUid());
        JsonObject card = new JsonObject();
        card.addProperty("uid", String.valueOf(friend));
        card.addProperty("nick_name", "friend");
        // The card carries the friend's IM account id, built by RoomPaths.accid just as for the
        // session user.
        card.addProperty("accid", RoomPaths.accid(friend));
        MakeFriendsPaths friends = backend.server.group(MakeFriendsPaths.class);
        friends.addFeedType("recommend", "推荐");
        friends.addEntry("recommend", "CARD", card);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView[] list = new RecyclerView[1];
        MeBackend.await(() -> (list[0] = feedList(home)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == 1);
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);

        // The card's tv_follow button opens the chat; its Intent is peeked and then used to build
        // the chat activity.
        list[0].getChildAt(0).findViewById(R.id.tv_follow).performClick();
        Intent[] started = new Intent[1];
        MeBackend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        ActivityController<SingleChatExActivity> chat = Robolectric.buildActivity(SingleChatExActivity.class, started[0]).setup();
        for (String text : new String[]{"嗨", "在吗"}) {
            // The texts are sent from the friend's IM account to me through ImServer, so they
            // arrive as incoming messages in the open chat.
            ImServer.get().sendAs(RoomPaths.accid(friend), MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, text));
        }
        RecyclerView rows = chat.get().findViewById(R.id.rv_list);
        // endsWith lets earlier rows come before the awaited texts without failing the check.
        MeBackend.await(() -> shownTexts(rows).endsWith("嗨,在吗,"));
        for (String text : new String[]{"你好", "在的"}) {
            ((EditText) chat.get().findViewById(R.id.et_message)).setText(text);
            chat.get().findViewById(R.id.tv_send).performClick();
            // Each send waits for its own text to be the last row before the next one is typed.
            MeBackend.await(() -> shownTexts(rows).endsWith(text + ","));
        }
        // The chat is torn down before the friend signs in on this device.
        chat.pause().stop().destroy();

        // the friend signs in on this device: the poke that a card's chat sends first and the two texts wait, unread
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000062");
        MeBackend.await(IMSession::isLoggedIn);
        // The unread count and the last message are read on the friend's side only after its IM
        // login has completed.
        assertEquals(3, MessageStore.getUnreadCount());
        assertEquals("在的", NIMClient.getService(MsgService.class).queryLastMessage(me, SessionTypeEnum.P2P).getContent());
    }

    /** The texts of the list's rows, each followed by a comma. */
    private static String shownTexts(RecyclerView rows) {
        // Lays the list out on each call so that rows arriving since the last poll exist. A row
        // without tv_content adds nothing, not even a comma.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_content);
            texts.append(text == null ? "" : text.getText() + ",");
        }
        return texts.toString();
    }

    /**
     * Looks in MakeFriendFragment's child fragments for a MakeFriendsFeedFragment whose view has
     * been created. It returns null until then, which the await loops rely on.
     */
    public static RecyclerView feedList(HomeFragment home) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof MakeFriendFragment) {
                for (Fragment feed : page.getChildFragmentManager().getFragments()) {
                    if (feed instanceof MakeFriendsFeedFragment && feed.getView() != null) {
                        return feed.getView().findViewById(R.id.rv_list);
                    }
                }
            }
        }
        return null;
    }
}
