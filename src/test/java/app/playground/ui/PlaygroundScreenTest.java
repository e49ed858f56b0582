/*
 * Drives the real PlaygroundFragment inside a bare AppCompatActivity against MeBackend, which
 * signs a user in before each test. The server it exposes is seeded with degrees in
 * PlaygroundPaths, and with rooms in RoomPaths that back the game cards. showPlayground attaches
 * the fragment and waits until its view pager has an adapter. previewOf and listOf then search the
 * child fragment managers: the preview sits inside a TurtleListFragment tab, while a
 * SeaTurtleListFragment is a tab itself. A tap's effect is checked through the next activity the
 * application was asked to start.
 */
package app.playground.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.PlaygroundPaths;
import peanut.backend.RoomPaths;

/**
 * The playground page of the home tab: its degree tabs, the first tab's game preview with its
 * seats (joining the game's room from it), and a degree's list of games.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaygroundScreenTest {

    private MeBackend backend;
    private AppCompatActivity host;
    private long uid;

    @Before
    public void signIn() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // The signed-in user's uid is kept because createRoom needs an owner for each room.
        uid = backend.signIn(RuntimeEnvironment.getApplication(), "13800000051").user_info.uid;
        // setup() takes the activity through create, start and resume, so fragments can be
        // committed into it right away.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Creates a real TURTLE room and then a card for it. user_no is the player count, and the
     * players get uid 500 + i and mike_index i in the order given, so ("host", "amy", "bob") gives
     * mike indexes 0, 1, 2 and user_no "3". The room id is returned so the test can find it in a
     * started intent.
     */
    private long openGame(String degree, String name, String... players) {
        long roomId = backend.server.group(RoomPaths.class).createRoom(uid, name, "TURTLE");
        JsonObject card = new JsonObject();
        card.addProperty("room_id", roomId);
        card.addProperty("game_id", roomId * 10);
        card.addProperty("user_no", String.valueOf(players.length));
        card.addProperty("pull_url", "rtmp://localhost/live/" + roomId);
        card.addProperty("name", name);
        card.addProperty("conundrum", "A man walks into a bar.");
        card.addProperty("score", 4.0);
        card.addProperty("status", 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < players.length; i++) {
            JsonObject player = new JsonObject();
            player.addProperty("uid", 500 + i);
            player.addProperty("mike_index", i);
            player.addProperty("name", players[i]);
            list.add(player);
        }
        card.add("players", list);
        JsonArray labels = new JsonArray();
        labels.add("本格");
        card.add("labels", labels);
        backend.server.group(PlaygroundPaths.class).addCard(degree, card);
        return roomId;
    }

    private PlaygroundFragment showPlayground() {
        PlaygroundFragment playground = new PlaygroundFragment();
        // commitNow attaches the fragment at once. The wait only covers the pager's adapter, which
        // appears later.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, playground).commitNow();
        MeBackend.await(() -> playground.getView() != null
                && ((ViewPager) playground.getView().findViewById(R.id.play_list_page_vp)).getAdapter() != null);
        return playground;
    }

    @Test
    public void firstTabPreviewsAGameWithItsSeatsAndJoinsItsRoom() {
        PlaygroundPaths games = backend.server.group(PlaygroundPaths.class);
        games.addDegree(1, "简单");
        games.addDegree(2, "困难");
        long roomId = openGame("1", "Bar", "host", "amy", "bob");

        PlaygroundFragment playground = showPlayground();
        ViewPager tabs = playground.getView().findViewById(R.id.play_list_page_vp);
        // Two degrees give two tabs, and tab 1 takes its title from degree 2.
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("困难", tabs.getAdapter().getPageTitle(1));

        // A one-element array lets the lambda keep the fragment it finds, since a lambda can only
        // capture effectively final locals.
        Fragment[] preview = new Fragment[1];
        MeBackend.await(() -> (preview[0] = previewOf(playground)) != null && preview[0].getView() != null);
        TextView title = preview[0].getView().findViewById(R.id.sea_turtle_title_txt);
        assertEquals("Bar的海龟汤", title.getText().toString());
        RecyclerView left = preview[0].getView().findViewById(R.id.sea_turtle_left_seat_list);
        RecyclerView right = preview[0].getView().findViewById(R.id.sea_turtle_right_seat_list);
        // Each side shows four rows while only three players sit, so the rows stand for fixed
        // seats, not for players.
        assertEquals(4, left.getAdapter().getItemCount());
        assertEquals(4, right.getAdapter().getItemCount());

        preview[0].getView().findViewById(R.id.sea_turtle_join_room).performClick();
        Intent[] started = new Intent[1];
        MeBackend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        assertEquals(LantaRenActivity.class.getName(), started[0].getComponent().getClassName());
        // The check only looks for the room id anywhere in the string form of the extras.
        assertTrue(started[0].getExtras().toString().contains(String.valueOf(roomId)));
    }

    @Test
    public void aDegreeTabListsItsGamesAndACardEntersItsRoom() {
        PlaygroundPaths games = backend.server.group(PlaygroundPaths.class);
        games.addDegree(1, "简单");
        games.addDegree(2, "困难");
        openGame("1", "Bar", "host");
        long lighthouse = openGame("2", "Lighthouse", "host");
        // Degree "2" gets two cards, Lighthouse first, and Bar in degree "1" must not show up in
        // its list.
        openGame("2", "Desert", "host");

        PlaygroundFragment playground = showPlayground();
        ViewPager tabs = playground.getView().findViewById(R.id.play_list_page_vp);
        // Passing false switches tabs without the smooth-scroll animation, so the page changes at
        // once.
        tabs.setCurrentItem(1, false);
        SeaTurtleListFragment[] list = new SeaTurtleListFragment[1];
        MeBackend.await(() -> (list[0] = listOf(playground)) != null && list[0].getView() != null);
        // a pull on the playground refreshes the page on screen
        playground.getView().<cn.lannenia.common.pullrefresh.PullRefreshLayout>findViewById(R.id.play_pull_refresh).autoRefresh();
        MeBackend.await(() -> list[0].adapter != null && list[0].adapter.getData().size() == 2);
        // The list keeps the order in which the cards were added.
        assertEquals("Lighthouse", list[0].adapter.getData().get(0).getName());

        // a tap on a game's card enters its room
        RecyclerView rows = list[0].getView().findViewById(R.id.rv_list);
        // A RecyclerView creates no child views until it is measured and laid out. measure(0, 0)
        // passes unspecified specs, and the layout then gives it a 1080 by 1920 box so row 0
        // exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        MeBackend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        // Row 0 is Lighthouse, so the started intent must carry that room's id.
        assertTrue(started[0].getExtras().toString().contains(String.valueOf(lighthouse)));
    }

    @Test
    public void aDegreeTabLoadsItsGamesWhenFirstShown() {
        PlaygroundPaths games = backend.server.group(PlaygroundPaths.class);
        games.addDegree(1, "简单");
        games.addDegree(2, "困难");
        openGame("2", "Lighthouse", "host");

        PlaygroundFragment playground = showPlayground();
        playground.getView().<ViewPager>findViewById(R.id.play_list_page_vp).setCurrentItem(1, false);
        SeaTurtleListFragment[] list = new SeaTurtleListFragment[1];
        MeBackend.await(() -> (list[0] = listOf(playground)) != null && list[0].adapter != null
                && list[0].adapter.getData().size() == 1);
        assertEquals("Lighthouse", list[0].adapter.getData().get(0).getName());
    }

    /**
     * Searches only the TurtleListFragment tabs and returns the first preview page inside one of
     * them. It returns null until the pager has made one, so the caller's wait keeps polling.
     */
    private static Fragment previewOf(PlaygroundFragment playground) {
        for (Fragment tab : playground.getChildFragmentManager().getFragments()) {
            if (tab instanceof TurtleListFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof SeaTurtlePreviewFragment) {
                        return page;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks only at direct children of the playground and returns null until the pager has created
     * a list tab.
     */
    private static SeaTurtleListFragment listOf(PlaygroundFragment playground) {
        for (Fragment tab : playground.getChildFragmentManager().getFragments()) {
            if (tab instanceof SeaTurtleListFragment) {
                return (SeaTurtleListFragment) tab;
            }
        }
        return null;
    }
}
