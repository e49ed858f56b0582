/*
 * Robolectric tests that start from the main screen, reached through
 * MainActivityTest.startFromLauncher with a RoomBackend running, and follow the home and 语音房 tabs
 * into rooms, the playground, the tag screen and the user search. A screen the app starts is
 * caught with started(), which waits for the next started Intent, and is then built with open(),
 * or with RoomBackend.enter for rooms. Lists bind rows only once laid out, so layout, roomList and
 * settings give views fixed sizes before rows are read or clicked. RoomBackend.await polls between
 * steps wherever answers come back asynchronously.
 */
package cn.lannenia.peanut.main;

import static app.lantaren.join.RoomBackend.await;
import static cn.lannenia.peanut.main.MainActivityTest.shown;
import static cn.lannenia.peanut.main.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.common.fragment.FragmentPagerItemAdapter;
import app.dialog.LantaRenSetDialog;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import app.lantaren.seat.TypedItem;
import app.ui.util.GiftCache;
import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.WebViewActivity;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSetAdapter;
import peanut.backend.PlaygroundPaths;
import peanut.backend.RoomToolsPaths;

/**
 * Rooms and the home tab as the program shows them after a saved session: creating one's room,
 * a room type's tab, the playground's first load, the tag picker, the user search, and in a room
 * entered from the 语音房 tab an empty message and the owner's switch to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsFromTabsTest {

    private RoomBackend backend;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
        // The microphone permission is granted up front, so room screens find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        GiftCache.saveAccompanyTags(null); // the tag groups an earlier test left
        main = MainActivityTest.startFromLauncher();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Lays the activity's window out at the screen's size (rows are bound then). */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured at the display's full size, so every view in the window, list
        // rows included, gets a real size.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** Taps the title at index of the tab indicator indicatorId. */
    private void title(int indicatorId, int index) {
        ((ViewGroup) main.findViewById(indicatorId).findViewById(R.id.title_container)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() throws InterruptedException {
        // peek inside the wait so the Intent is not consumed, then get takes it off the queue.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that intent names, as Android would. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded from the name in the Intent's component and built with the
        // same Intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** The room list of the 语音房 tab's page at index, once it holds count rooms. */
    private RecyclerView roomList(int index, int count) throws InterruptedException {
        // The pager's page fragments, their views and the list's data all arrive later, so each
        // link of the chain is checked inside the wait; the one-element array hands the list out
        // of the lambda.
        ViewPager pager = shown(main).requireView().findViewById(R.id.view_pager);
        RecyclerView[] list = new RecyclerView[1];
        await(() -> pager.getAdapter() != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getFragment(index) != null
                && (list[0] = ((FragmentPagerItemAdapter) pager.getAdapter()).getFragment(index).requireView()
                .findViewById(R.id.rv_list)).getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == count);
        // Laid out after the data arrives, so getChildAt finds bound rows.
        layout(main);
        return list[0];
    }

    /** Enters the only room from the 语音房 tab's first page. */
    private LantaRenActivity enterFromRoomTab() throws InterruptedException {
        tap(main, R.id.tab_voice_room);
        // The label area of the first row is what the click goes to.
        roomList(0, 1).getChildAt(0).findViewById(R.id.ll_label).performClick();
        // RoomBackend.enter takes the Intent the click started and returns the room screen.
        return backend.enter(started());
    }

    /** Opens the room's settings panel; its grid of entries, laid out. */
    private static RecyclerView settings(LantaRenActivity room) {
        room.findViewById(R.id.voice_room_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is a LantaRenSetDialog fragment; get() throws if none was added.
        RecyclerView grid = room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LantaRenSetDialog).findFirst().get().requireView().findViewById(R.id.rv_list);
        // Measured and laid out at 1000 by 1000 so the grid binds its entries and
        // findViewHolderForAdapterPosition can find them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    /** The position of the settings entry of type, -1 for none. */
    private static int entry(RecyclerView grid, String type) {
        java.util.List<TypedItem> items = ((LantaRenSetAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void createRoomOnTheHomeTabEntersOnesNewRoomAsItsOwner() throws Exception {
        // The home indicator's second title opens the page that holds the create-room button.
        title(R.id.home_tab_indicator, 1);
        main.findViewById(R.id.home_create_room_txt).performClick();
        Intent room = started();
        assertEquals(LantaRenActivity.class.getName(), room.getComponent().getClassName());
        LantaRenActivity screen = backend.enter(room);
        long roomId = room.getLongExtra("voice_room_id", 0);
        // The new room belongs to the signed-in user, and LantaRenManager treats that user as the
        // anchor.
        assertEquals(backend.userUid, backend.rooms.room(roomId).owner);
        assertTrue(LantaRenManager.Companion.getInstance().isAnchor());
        await(() -> backend.rooms.room(roomId).seatUid[0] == backend.userUid); // the app's own request
        // Seat 0 is taken without the toast saying the user is already on it.
        assertFalse(ShadowToast.showedToast("您已在麦上"));
        // the owner's settings entry (the room's lock and backgrounds)
        assertTrue(entry(settings(screen), "setting") >= 0);
    }

    @Test
    public void createRoomWhileOnesRoomLivesEntersThatRoom() throws Exception {
        // Because the user already owns a room, the click enters that room instead of creating a
        // second one.
        long roomId = backend.rooms.createRoom(backend.userUid, "我的房间", "TURTLE"); // left living
        title(R.id.home_tab_indicator, 1);
        main.findViewById(R.id.home_create_room_txt).performClick();
        Intent room = started();
        assertEquals(roomId, room.getLongExtra("voice_room_id", 0));
        backend.enter(room);
        assertTrue(LantaRenManager.Companion.getInstance().isAnchor());
    }

    @Test
    public void aRoomTypeTabListsTheRoomsOfItsType() throws Exception {
        // One GAME and one NORMAL room: the first page lists both, and the page at index 1 lists
        // only the NORMAL one.
        backend.rooms.createRoom(backend.ownerUid, "游戏房", "GAME");
        backend.rooms.createRoom(backend.ownerUid, "闲聊房", "NORMAL");
        tap(main, R.id.tab_voice_room);
        roomList(0, 2);

        title(R.id.indicator, 1);
        RecyclerView chat = roomList(1, 1);
        assertEquals("闲聊房", ((TextView) chat.getChildAt(0).findViewById(R.id.voice_room_name_info_tv)).getText().toString());
    }

    @Test
    public void thePlaygroundListsItsSoupsWhenItsTabIsFirstSelectedAndPagesThem() throws Exception {
        PlaygroundPaths games = backend.server.group(PlaygroundPaths.class);
        // Two degrees make two pages; the card goes once into degree 1 and eighteen times into
        // degree 2.
        games.addDegree(1, "简单");
        games.addDegree(2, "困难");
        JsonObject card = new JsonObject();
        card.addProperty("room_id", backend.rooms.createRoom(backend.ownerUid, "汤房", "TURTLE"));
        card.addProperty("pull_url", "rtmp://localhost/live/1");
        card.addProperty("name", "Bar");
        card.addProperty("conundrum", "A man walks into a bar.");
        card.addProperty("user_no", "0");
        JsonObject questioner = new JsonObject();
        questioner.addProperty("name", "Ann");
        card.add("players", new JsonArray());
        card.getAsJsonArray("players").add(questioner);
        card.add("labels", new JsonArray());
        games.addCard("1", card);
        for (int i = 0; i < 18; i++) games.addCard("2", card); // 15 a page

        title(R.id.home_tab_indicator, 1);
        ViewPager soups = main.findViewById(R.id.play_list_page_vp);
        await(() -> soups.getAdapter() != null && soups.getAdapter().getCount() == 2);
        assertEquals("简单", soups.getAdapter().getPageTitle(0));
        title(R.id.play_sea_turtle_indicator, 1); // the second degree's list
        RecyclerView[] list = new RecyclerView[1];
        // Layout is redone on every round of the wait, since the page's list exists only after the
        // page is built.
        await(() -> {
            layout(main);
            return (list[0] = soups.findViewById(R.id.rv_list)) != null && list[0].getAdapter() != null
                    && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 15;
        });
        // Scrolling past the end loads the second page: 15 + 3 = 18.
        list[0].scrollBy(0, 100000);
        await(() -> ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 18);
    }

    @Test
    public void aTagPickedOnTheAppealScreenFillsTheCardsFirstSlot() throws Exception {
        await(() -> GiftCache.getAccompanyTags() != null); // the make-friends overview came
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_card_manager_ll).performClick();
        Activity appeal = open(started());
        layout(appeal);

        ViewPager pages = appeal.findViewById(R.id.vp_mine_wish_list);
        // The first tag is the first child of the first page's group.
        TextView tag = (TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
        tag.performClick();
        // Picking the tag writes its text into slot one and makes that slot visible.
        assertEquals(tag.getText().toString(), ((TextView) appeal.findViewById(R.id.tv_make_friends_text_one)).getText().toString());
        assertEquals(View.VISIBLE, appeal.findViewById(R.id.cl_make_friends_one).getVisibility());
    }

    @Test
    public void theSearchFindsAUserByIdWhomTheUserFollows() throws Exception {
        main.findViewById(R.id.home_voice_search_img).performClick();
        Activity search = open(started());
        EditText input = search.findViewById(R.id.searchEt);
        // The owner's uid is typed as text and submitted through the IME search action.
        input.setText(String.valueOf(backend.ownerUid));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView users = search.findViewById(R.id.userRv);
        await(() -> ((BaseQuickAdapter<?, ?>) users.getAdapter()).getData().size() == 1);
        layout(search);
        TextView follow = users.getChildAt(1).findViewById(R.id.tv_follow_status); // under the header
        assertEquals("关注", follow.getText().toString());

        // Tapping follow changes the row's status; the search screen is laid out again on each
        // round, so the row is rebound before its text is read.
        users.getChildAt(1).findViewById(R.id.tv_follow_btn).performClick();
        await(() -> {
            layout(search);
            return "已关注".equals(((TextView) users.getChildAt(1).findViewById(R.id.tv_follow_status)).getText().toString());
        });
    }

    @Test
    public void anEmptyRoomMessageIsAnsweredByItsToast() throws Exception {
        backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        LantaRenActivity room = enterFromRoomTab();

        // Sending with an empty input is answered by the toast, with no wait needed.
        room.findViewById(R.id.voice_room_send).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerSwitchesANineSeatRoomToTheGame() throws Exception {
        long roomId = backend.rooms.createRoom(backend.userUid, "夜谈电台", "NORMAL");
        LantaRenActivity room = enterFromRoomTab();
        RecyclerView grid = settings(room);
        // The game entry is found by its type rather than a fixed position, then clicked; the
        // dialog that follows is confirmed.
        grid.findViewHolderForAdapterPosition(entry(grid, "game")).itemView.performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        RoomToolsPaths tools = backend.server.group(RoomToolsPaths.class);
        // The wait ends only when the backend holds settings for the room and the room's game type
        // is TURTLE.
        await(() -> tools.settings(roomId) != null && "TURTLE".equals(backend.rooms.room(roomId).gameType));
    }

    @Test
    public void theRoomListsNoticeOpensItsWebPageAtTheBaseUrl() throws Exception {
        // A notice is added before the room list loads, so its page has a tip to tap.
        backend.rooms.notices.add("今晚八点开播");
        backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        tap(main, R.id.tab_voice_room);
        // Two parents up from the list is the page view that holds layout_tip.
        View page = (View) roomList(0, 1).getParent().getParent();
        page.findViewById(R.id.layout_tip).performClick();
        WebView web = MeBackend.next(WebViewActivity.class).findViewById(R.id.webView1);
        // WebViewActivity loads the notice path appended to the backend's base URL.
        assertEquals(backend.server.baseUrl() + "h5/voice_room_notice", shadowOf(web).getLastLoadedUrl());
    }
}
