/*
 * Opens the voice room screen against an in-process backend, with the IM server reset for each
 * test. It enters a room as its owner or as a second user, takes a seat, and opens the background
 * music dialog from the room's music button. Tests seed play-list and stock music through
 * MusicPaths, find the dialog's child pages by class, and force their RecyclerViews through layout
 * so row view holders exist. They then tap row views and poll both the server state and the lists.
 * leave stops the music, destroys the activity, quits the room if still inside, and stops the
 * server.
 */
package app.lantaren.bgmusic.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import app.dialog.SimpleDialog;
import app.lantaren.join.BgMusicPlayerManager;
import app.lantaren.join.LantaRenManager;
import app.ui.util.BgMusicPlayer;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import cn.lannenia.peanut.message.lantaren.bgmusic.fragment.BgMusicPlayListFragment;
import cn.lannenia.peanut.message.lantaren.bgmusic.fragment.RoomMusicListFragment;
import com.base.router.helper.ArgsHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import peanut.backend.BackendServer;
import peanut.backend.MusicPaths;
import peanut.backend.RoomPaths;

/**
 * The room's background music as the voice room screen opens it (BgMusicDialog): its play list
 * (play, stop, top, delete), the music stock (list, add, search) and the upload menu, on music put
 * into the backend stand-in; then what the code refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class BgMusicDialogTest {

    /**
     * Every track uses this address. Tests that play it first register 240000 ms of media info for
     * it with ShadowMediaPlayer so the shadowed player can prepare it.
     */
    private static final String SONG = "http://localhost/music/qingtian.mp3";

    private BackendServer server;
    private RoomPaths rooms;
    private MusicPaths music;
    /**
     * Uid of the room's owner, which is always the first phone's account, whether the test enters
     * as owner or as listener.
     */
    private long ownerUid;
    private long roomId;
    private ActivityController<LantaRenActivity> controller;

    /** Enters a room of a first user, as its owner or as a listener, and takes a seat. */
    private void enterRoom(boolean asOwner) throws Exception {
        ImServer.get().reset();
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        rooms = server.group(RoomPaths.class);
        music = server.group(MusicPaths.class);
        AccountInfo owner = account("13900000001");
        ownerUid = owner.user_info.uid;
        // In listener mode a second account is logged in, so the session user is not the room's
        // owner.
        AccountInfo me = asOwner ? owner : account("13900000002");
        UserSession.saveSession(me, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        roomId = rooms.createRoom(ownerUid, "夜谈电台", "NORMAL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantaRenActivity.class)
                .putExtras(ArgsHelper.ofLantaRen(null, roomId, null));
        controller = Robolectric.buildActivity(LantaRenActivity.class, intent).setup();
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        await(() -> rooms.room(roomId).members.contains(me.user_info.uid));
        if (!manager.isOnSeat()) {
            controller.get().findViewById(R.id.voice_room_seat_action).performClick();
            // Polls until the manager reports a seat; await fails the test if that never happens.
            await(manager::isOnSeat);
        }
    }

    @After
    public void leave() throws Exception {
        // Music is stopped before the activity is torn down. The room is quit only if combine info
        // is still present, and the method waits for it to clear before the server is stopped.
        BgMusicPlayerManager.stop();
        controller.pause().stop().destroy();
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        if (manager.getCombineInfo() != null) {
            manager.quitRoom(false, true, true, null);
            await(() -> manager.getCombineInfo() == null);
        }
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Logs in straight through the server state, without HTTP, and parses the login JSON into an
     * AccountInfo with Gson.
     */
    private AccountInfo account(String phone) {
        String code = server.state().sendCode(phone);
        return new Gson().fromJson(server.state().login(phone, code), AccountInfo.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for about 5 s, running main-looper tasks between sleeps. Unlike a bare loop, it fails
     * with "not reached" if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
        assertTrue("not reached", done.getAsBoolean());
    }

    /** Taps the room screen's music button: the dialog it shows. */
    private BgMusicDialog openMusic() {
        // The idle lets the fragment transaction started by the click commit, so the dialog can be
        // found by its full class name as tag.
        controller.get().findViewById(R.id.voice_room_music).performClick();
        idle();
        BgMusicDialog dialog = (BgMusicDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(BgMusicDialog.class.getName());
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Returns the first child fragment of the dialog that is an instance of type, or fails the
     * test if there is none.
     */
    private static <T extends Fragment> T page(BgMusicDialog dialog, Class<T> type) {
        for (Fragment fragment : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Measures and lays out at an exact 1080 by 1600; without a layout pass the list creates no
     * view holders, and findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    /**
     * Counts the adapter's data rather than laid-out children, so it works before layout; it
     * returns 0 while no adapter is set.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Taps the view of id in row position of list. */
    private static void tap(RecyclerView list, int position, int id) {
        // The idle afterwards runs any main-thread work the click posted.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads the text of the row's view with that id, casting it to TextView; the tests also use it
     * for the play status view.
     */
    private static String rowTitle(RecyclerView list, int position, int titleId) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(titleId))
                .getText().toString();
    }

    @Test
    public void playListPlaysAMusicIntoTheRoomAndStopsIt() throws Exception {
        // Tapping the same row twice toggles playback. The first tap sets the playing id to the
        // added music and shows the "name(singer)" title, and the second tap stops it, leaving id
        // 0.
        enterRoom(true);
        long id = music.addToRoom(roomId, "晴天", "周杰伦", SONG, ownerUid);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(240000, 0));
        BgMusicPlayListFragment playList = page(openMusic(), BgMusicPlayListFragment.class);
        RecyclerView list = playList.getRecyclerView();
        await(() -> rows(list) == 1);

        tap(list, 0, R.id.bgmusic_parent_cl);
        assertEquals(id, BgMusicPlayerManager.getPlayingId());
        TextView songName = playList.requireView().findViewById(R.id.bgmusic_play_song_name_txt);
        assertEquals("晴天(周杰伦)", songName.getText().toString());

        tap(list, 0, R.id.bgmusic_parent_cl);
        assertEquals(0L, BgMusicPlayerManager.getPlayingId());
    }

    @Test
    public void playListMovesAMusicToTheTopAndDeletesOne() throws Exception {
        // Added in the order first, second. Tapping the top tag on row 1 makes the server order
        // second, first, and the list's row 0 shows the second track's title. Deleting row 0 after
        // confirming leaves only first.
        enterRoom(true);
        long first = music.addToRoom(roomId, "晴天", "周杰伦", SONG, ownerUid);
        long second = music.addToRoom(roomId, "夜曲", "周杰伦", SONG, ownerUid);
        RecyclerView list = page(openMusic(), BgMusicPlayListFragment.class).getRecyclerView();
        await(() -> rows(list) == 2);

        tap(list, 1, R.id.tv_bg_music_play_list_play_top_tag);
        await(() -> music.roomMusicIds(roomId).equals(Arrays.asList(second, first)));
        await(() -> rowTitle(list, 0, R.id.bgmusic_title).equals("夜曲(周杰伦)"));

        tap(list, 0, R.id.iv_play_list_bg_music_del);
        ((SimpleDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
        await(() -> music.roomMusicIds(roomId).equals(Collections.singletonList(first)));
        await(() -> rows(list) == 1);
    }

    @Test
    public void stockListAddsAMusicToThePlayList() throws Exception {
        // The stock and play list pages live in the same dialog, so adding from the stock makes
        // the server list, the toast and the play list page all reflect the one id.
        enterRoom(true);
        long id = music.addStock("稻香", "周杰伦", SONG, 4_200_000L);
        BgMusicDialog dialog = openMusic();
        RecyclerView stock = page(dialog, RoomMusicListFragment.class).getRecyclerView();
        await(() -> rows(stock) == 1);
        assertEquals("稻香(周杰伦)", rowTitle(stock, 0, R.id.mine_song_title_txt));

        tap(stock, 0, R.id.iv_music_stack_li_status);
        await(() -> music.roomMusicIds(roomId).equals(Collections.singletonList(id)));
        await(() -> "已添加到播放列表".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView playList = page(dialog, BgMusicPlayListFragment.class).getRecyclerView();
        await(() -> rows(playList) == 1);
    }

    @Test
    public void stockListPlaysATrialOnlyHereAndTheUploadMenuStopsIt() throws Exception {
        // A trial play sets BgMusicPlayer's URL while BgMusicPlayerManager's playing id stays 0,
        // meaning the track is not played into the room. Choosing the web item in the upload menu
        // stops the trial and resets the row's status text.
        enterRoom(true);
        music.addStock("稻香", "周杰伦", SONG, 0L);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(240000, 0));
        BgMusicDialog dialog = openMusic();
        RecyclerView stock = page(dialog, RoomMusicListFragment.class).getRecyclerView();
        await(() -> rows(stock) == 1);

        tap(stock, 0, R.id.iv_music_stack_play_status);
        assertEquals("试听仅自己可听到", ShadowToast.getTextOfLatestToast());
        await(() -> rowTitle(stock, 0, R.id.iv_music_stack_play_status).equals("暂停"));
        assertEquals(SONG, BgMusicPlayer.Companion.getPlayingUrl());
        assertEquals(0L, BgMusicPlayerManager.getPlayingId());

        dialog.requireView().findViewById(R.id.bgmusic_upload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.upload_web_txt).performClick();
        idle();
        assertNull(BgMusicPlayer.Companion.getPlayingUrl());
        assertEquals("试听", rowTitle(stock, 0, R.id.iv_music_stack_play_status));
    }

    @Test
    public void stockSearchFindsMusicByItsNameAndAddsIt() throws Exception {
        // Three stock tracks are seeded, and the search text matches only the wanted one, so one
        // row appears and tapping its add icon puts only that id in the room list.
        enterRoom(true);
        music.addStock("稻香", "周杰伦", SONG, 0L);
        long wanted = music.addStock("七里香", "周杰伦", SONG, 0L);
        music.addStock("夜曲", "周杰伦", SONG, 0L);
        RoomMusicListFragment stockPage = page(openMusic(), RoomMusicListFragment.class);
        await(() -> rows(stockPage.getRecyclerView()) == 3);

        stockPage.requireView().findViewById(R.id.tv_room_webside_upload_music).performClick();
        idle();
        // The search dialog is taken as the first child fragment of the stock page.
        BgMusicStockDialog search = (BgMusicStockDialog) stockPage.getChildFragmentManager().getFragments().get(0);
        ((EditText) search.requireView().findViewById(R.id.search_music_edt)).setText("七里");
        RecyclerView found = search.requireView().findViewById(R.id.rv_list);
        await(() -> rows(found) == 1);
        assertEquals("七里香(周杰伦)", rowTitle(found, 0, R.id.mine_song_title_txt));

        tap(found, 0, R.id.iv_music_stack_li_status);
        await(() -> music.roomMusicIds(roomId).equals(Collections.singletonList(wanted)));
    }

    @Test
    public void uploadMenuOpensTheWebAddressAndTheLocalUpload() throws Exception {
        // WebUploadDialog and UploadMusicFragment are looked up by simple class name, unlike
        // BgMusicDialog, which uses the full name. The address shown carries the room id and name,
        // and the copy button puts exactly that text on the clipboard.
        enterRoom(true);
        BgMusicDialog dialog = openMusic();
        FragmentManager screen = controller.get().getSupportFragmentManager();

        dialog.requireView().findViewById(R.id.bgmusic_upload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.upload_web_txt).performClick();
        idle();
        WebUploadDialog web = (WebUploadDialog) screen.findFragmentByTag(WebUploadDialog.class.getSimpleName());
        String address = ((TextView) web.requireView().findViewById(R.id.web_upload_url_txt)).getText().toString();
        assertEquals("h5/upload_music_guide?voice_room_id=" + roomId + "&room_name=夜谈电台", address);
        web.requireView().findViewById(R.id.web_upload_copy_txt).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.requireView().findViewById(R.id.bgmusic_upload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.upload_local_txt).performClick();
        idle();
        assertNotNull(screen.findFragmentByTag(UploadMusicFragment.class.getSimpleName()));
    }

    @Test
    public void aListenerOnASeatMayNotDeleteFromThePlayList() throws Exception {
        // The user is seated but is not the owner. The delete tap only shows a refusal toast, no
        // SimpleDialog opens, and the server list keeps the track.
        enterRoom(false);
        long id = music.addToRoom(roomId, "晴天", "周杰伦", SONG, ownerUid);
        RecyclerView list = page(openMusic(), BgMusicPlayListFragment.class).getRecyclerView();
        await(() -> rows(list) == 1);

        tap(list, 0, R.id.iv_play_list_bg_music_del);
        assertEquals("仅房主或管理员可操作", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        assertEquals(Collections.singletonList(id), music.roomMusicIds(roomId));
    }

    @Test
    public void stockMusicIsNotDeletedFromTheStock() throws Exception {
        // The stock delete is refused with a toast, and the server's stock keeps its single entry.
        enterRoom(true);
        music.addStock("稻香", "周杰伦", SONG, 0L);
        RecyclerView stock = page(openMusic(), RoomMusicListFragment.class).getRecyclerView();
        await(() -> rows(stock) == 1);

        tap(stock, 0, R.id.tv_music_stack_del);
        assertEquals("曲库音乐不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, music.stock.size());
    }

    @Test
    public void deletingAMusicAlreadyGoneIsRefusedAndTheRowStays() throws Exception {
        enterRoom(true);
        music.addToRoom(roomId, "晴天", "周杰伦", SONG, ownerUid);
        RecyclerView list = page(openMusic(), BgMusicPlayListFragment.class).getRecyclerView();
        await(() -> rows(list) == 1);
        music.roomMusic.get(roomId).clear();

        tap(list, 0, R.id.iv_play_list_bg_music_del);
        ((SimpleDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
        await(() -> "这首音乐已不在播放列表中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(list));
    }
}
