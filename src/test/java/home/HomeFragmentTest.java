package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contract.MeBackend;
import app.home.makefriend.ui.MakeFriendFragment;
import app.home.makefriend.ui.MakeFriendsFeedFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.MakeFriendsPaths;
import peanut.backend.RoomPaths;

/** The home tab (MainActivity's tab 3): its pages, and the make-friends page listing people. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MeBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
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
        for (int i = 1; i <= 3; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("uid", String.valueOf(700 + i));
            card.addProperty("nick_name", "friend " + i);
            card.addProperty("voice_duration", "12");
            friends.addEntry("recommend", "CARD", card);
        }
        long roomId = backend.server.group(RoomPaths.class).createRoom(700, "night talk", "NORMAL");
        JsonObject room = new JsonObject();
        room.addProperty("voice_room_id", roomId);
        room.addProperty("name", "night talk");
        friends.addEntry("recommend", "ROOM", room);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pages = home.getView().findViewById(R.id.home_view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("交友", pages.getAdapter().getPageTitle(0));
        assertEquals("海龟汤", pages.getAdapter().getPageTitle(1));

        RecyclerView[] list = new RecyclerView[1];
        MeBackend.await(() -> (list[0] = feedList(home)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == 4);
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        android.widget.TextView name = list[0].getChildAt(0).findViewById(R.id.tv_nick_name);
        assertEquals("friend 1", name.getText().toString());

        // the room entry's button joins the room through the code's own joining call
        list[0].getChildAt(3).findViewById(R.id.layout_room_enter).performClick();
        Intent[] started = new Intent[1];
        MeBackend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        assertEquals(LantaRenActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getExtras().toString().contains(String.valueOf(roomId)));
    }

    private static RecyclerView feedList(HomeFragment home) {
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
