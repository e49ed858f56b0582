/*
 * Tests the turtle game on a TURTLE room screen: the host quiz, closing the game, choosing a soup,
 * a listener arriving mid-game, revealing clues and ending a game. hostOwnRoom makes the second
 * signed-in user own the room, enters it and takes a seat, which must be seat 0, the host's. Game
 * state travels through the chat room's IM queue under two keys: turtle_info holds the soup card,
 * and turtle_game holds game id, soup id, status and public clues. The screen redraws from what it
 * reads there, and offerGame writes both keys directly to play the part of the host's device. The
 * CacheUtil flags are set before entering because they decide whether the host quiz opens.
 */
package app.room.treasure;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import app.lantaren.join.RoomBackend;
import app.lantaren.ui.TurtleGameSelectDialog;
import app.util.ClickUtils;
import peanut.backend.TurtleGamePaths;
import com.netease.nimlib.stub.ImServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import app.common.CacheUtil;
import app.dialog.LantaRenConfirmDialog;
import app.lantaren.join.LantaRenManager;
import app.lantaren.ui.HgtTestFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomToolsPaths;

/** The sea-turtle game over a TURTLE room's seats (CombineSeatPresenter, TurtleGameController). */
@RunWith(RobolectricTestRunner.class)
public class TurtleGameControllerTest {

    private RoomBackend backend;
    private LantaRenActivity activity;
    private long roomId;

    @After
    public void stop() {
        backend.stop();
    }

    /** The owner of a TURTLE room enters it and takes the host's seat (0). */
    private void hostOwnRoom() throws Exception {
        // Two phone numbers give two accounts; userUid, not ownerUid, owns the room made below.
        backend = new RoomBackend("13900000001", "13900000041");
        roomId = backend.rooms.createRoom(backend.userUid, "海龟汤", "NORMAL");
        backend.rooms.room(roomId).gameType = "TURTLE";
        activity = backend.enter(roomId);
        activity.findViewById(R.id.voice_room_seat_action).performClick();
        await(() -> LantaRenManager.Companion.getInstance().isOnSeat());
        // The seat action puts the room's owner on seat 0.
        assertEquals(0, LantaRenManager.Companion.getInstance().getMySeat().index);
    }

    @Test
    public void aNewHostIsShownTheHostQuizOnce() throws Exception {
        CacheUtil.putBoolean("KEY_BEGINNER", true);
        // With HGT_TEST false the quiz opens once the host sits down. The other tests set it to
        // true so that no quiz covers the screen.
        CacheUtil.putBoolean("HGT_TEST", false);
        hostOwnRoom();

        await(() -> activity.getSupportFragmentManager().findFragmentByTag(HgtTestFragment.class.getName()) != null);
        HgtTestFragment quiz = (HgtTestFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(HgtTestFragment.class.getName());
        // The next button shows only once an option of the page is picked.
        ViewGroup answers = quiz.requireView().findViewById(R.id.answer_list);
        // The next button is not inside the answer list; it is found through the list's parent.
        View next = ((View) answers.getParent()).findViewById(R.id.button_iv);
        assertEquals(View.GONE, next.getVisibility());
        // Picking an answer (the second one here) is what makes the next button appear.
        answers.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        quiz.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the quiz stores HGT_TEST as true, which keeps it from opening again.
        assertTrue(CacheUtil.getBoolean("HGT_TEST"));
    }

    @Test
    public void theOwnerClosingTheGameConfirmsAndSwitchesTheRoomBackToNormal() throws Exception {
        CacheUtil.putBoolean("KEY_BEGINNER", true);
        CacheUtil.putBoolean("HGT_TEST", true);
        hostOwnRoom();

        // The game panel is the parent of game_content_fl; its back button starts the close.
        View game = (View) activity.findViewById(R.id.game_content_fl).getParent();
        game.findViewById(R.id.back_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LantaRenConfirmDialog);
        LantaRenConfirmDialog confirm = (LantaRenConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.voice_room_game_turtle_end), confirm.getTitleView().getText().toString());
        confirm.getConfirmView().performClick();

        // Confirming opens the mode switch for this room's live record, which sets it to NORMAL.
        RoomToolsPaths tools = backend.server.group(RoomToolsPaths.class);
        await(() -> tools.settings(roomId) != null && "NORMAL".equals(backend.rooms.room(roomId).gameType));
    }

    @Test
    public void theChosenSoupGoesToTheRoomsQueueAndWaitsForAPlayerBesidesTheHost() throws Exception {
        CacheUtil.putBoolean("KEY_BEGINNER", true);
        CacheUtil.putBoolean("HGT_TEST", true);
        hostOwnRoom();
        // Soup 1 is added with its degree, label and type pairs; the last string is its single
        // clue, which is looked for in the queue later.
        backend.server.group(TurtleGamePaths.class).addTurtle(1, "半碗汤", "他只喝了半碗汤。", "汤里有毒。", 4.5,
                new Object[]{1, "简单"}, new Object[]{11, "本格"}, new Object[]{21, "清汤"}, "汤是别人递的");

        View large = activity.findViewById(R.id.buttonLarge);
        large.performClick();
        String tag = TurtleGameSelectDialog.class.getName();
        // The wait lasts until the selection dialog exists and its list holds the one soup.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((TurtleGameSelectDialog) activity.getSupportFragmentManager().findFragmentByTag(tag)).adapter.getData().size() == 1);
        TurtleGameSelectDialog dialog = (TurtleGameSelectDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.requireView().findViewById(R.id.rv_list);
        row(list).performClick();
        ClickUtils.isDoubleClick();
        // One second of fake time passes between tapping the row and tapping confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.requireView().findViewById(R.id.confirm_button_iv).performClick();

        // The game's card and state reach the room's IM queue, and come back from it to the seats.
        String chatRoom = backend.rooms.room(roomId).nimChatRoomId;
        // The clue text showing up under turtle_info proves the chosen soup's card was written to
        // the room's queue.
        await(() -> String.valueOf(ImServer.get().queueValue(chatRoom, "turtle_info")).contains("汤是别人递的"));
        ViewGroup content = activity.findViewById(R.id.game_content_fl);
        await(() -> content.findViewById(R.id.content_tv) != null);
        assertEquals("他只喝了半碗汤。", ((TextView) content.findViewById(R.id.content_tv)).getText().toString());
        // With the host alone on the seats the start stays off.
        assertFalse(large.hasOnClickListeners());
    }

    @Test
    public void theSoupListAndItsRoomStayWhenTheRoomScreenIsMadeAgain() throws Exception {
        CacheUtil.putBoolean("KEY_BEGINNER", true);
        CacheUtil.putBoolean("HGT_TEST", true);
        hostOwnRoom();
        TurtleGamePaths turtles = backend.server.group(TurtleGamePaths.class);
        turtles.addTurtle(1, "半碗汤", "他只喝了半碗汤。", "汤里有毒。", 4.5,
                new Object[]{1, "简单"}, new Object[]{11, "本格"}, new Object[]{21, "清汤"});
        activity.findViewById(R.id.buttonLarge).performClick();
        await(() -> RoomBackend.shown(activity, TurtleGameSelectDialog.class) != null);

        activity.recreate(); // as a turn of the phone does
        shadowOf(Looper.getMainLooper()).idle();
        TurtleGameSelectDialog[] dialog = new TurtleGameSelectDialog[1];
        // After recreate the old activity is gone, so the dialog is looked for on the controller's
        // new activity.
        await(() -> (dialog[0] = RoomBackend.shown(backend.controller.get(), TurtleGameSelectDialog.class)) != null
                && dialog[0].adapter.getData().size() == 1);
        // The soup chosen there still starts a game for the room's live record.
        row(dialog[0].requireView().findViewById(R.id.rv_list)).performClick();
        ClickUtils.isDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog[0].requireView().findViewById(R.id.confirm_button_iv).performClick();
        // A game for soup 1 on the server shows the choice made after recreation still started a
        // game.
        await(() -> turtles.game(1) != null);
    }

    @Test
    public void aListenerEnteringDuringAGameSeesItsPuzzleAndMayApplyForASeat() throws Exception {
        // The default backend's user does not own this room, so it enters as a listener.
        backend = new RoomBackend();
        long room = backend.rooms.createRoom(backend.ownerUid, "海龟汤", "NORMAL");
        backend.rooms.room(room).gameType = "TURTLE";
        // The host's device wrote the game to the room's queue before this user came in.
        offerGame(backend.rooms.room(room).nimChatRoomId, 0, "");
        activity = backend.enter(room);

        ViewGroup content = activity.findViewById(R.id.game_content_fl);
        await(() -> content.findViewById(R.id.content_tv) != null);
        assertEquals("他只喝了半碗汤。", ((TextView) content.findViewById(R.id.content_tv)).getText().toString());
        // The large button having a click listener is the listener's way to apply for a seat
        // during the game.
        assertTrue(activity.findViewById(R.id.buttonLarge).hasOnClickListeners());
    }

    @Test
    public void theHostRevealsEachClueOnceAndCannotEndTheGameBeforeTwoMinutes() throws Exception {
        CacheUtil.putBoolean("KEY_BEGINNER", true);
        CacheUtil.putBoolean("HGT_TEST", true);
        hostOwnRoom();
        String chatRoom = backend.rooms.room(roomId).nimChatRoomId;
        // Status 1 and one quoted clue: turtle_info gets a one-item clue list.
        offerGame(chatRoom, 1, "\"汤是别人递的\"");
        await(() -> activity.findViewById(R.id.conundrum_rv) != null);

        RecyclerView clues = activity.findViewById(R.id.conundrum_rv);
        row(clues).findViewById(R.id.tv_action).performClick();
        LantaRenConfirmDialog confirm = (LantaRenConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.voice_room_game_turtle_clue), confirm.getTitleView().getText().toString());
        confirm.getConfirmView().performClick();
        // The clue made public goes through the room's queue and comes back marked.
        await(() -> String.valueOf(ImServer.get().queueValue(chatRoom, "turtle_game")).contains("\"clues\":[0]"));
        await(() -> activity.getString(R.string.text_is_public).contentEquals(((TextView) row(clues).findViewById(R.id.tv_action)).getText()));
        row(clues).findViewById(R.id.tv_action).performClick();
        // Tapping a clue that is already public opens no second dialog; the latest dialog is still
        // the first confirm.
        assertTrue(ShadowDialog.getLatestDialog() == confirm);

        activity.findViewById(R.id.buttonLarge).performClick();
        // Before 120 seconds the end is refused with a toast, and again no dialog opens.
        assertEquals("游戏时间不可少于120秒", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == confirm);
    }

    @Test
    public void theHostEndsAGameOfASoupWithoutCluesAfterTwoMinutes() throws Exception {
        CacheUtil.putBoolean("KEY_BEGINNER", true);
        CacheUtil.putBoolean("HGT_TEST", true);
        hostOwnRoom();
        String chatRoom = backend.rooms.room(roomId).nimChatRoomId;
        // A null clue list leaves the clues key out of turtle_info, so no clue rows are shown.
        offerGame(chatRoom, 1, null);
        ViewGroup content = activity.findViewById(R.id.game_content_fl);
        await(() -> content.findViewById(R.id.content_tv) != null);

        // 121 seconds of fake time is just past the 120-second minimum, so the end button now asks
        // for confirmation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        activity.findViewById(R.id.buttonLarge).performClick();
        LantaRenConfirmDialog confirm = (LantaRenConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.voice_room_game_turtle_game_over_confirm), confirm.getTitleView().getText().toString());
        confirm.getConfirmView().performClick();
        // The end (status 2, the answer) reaches the room's queue.
        await(() -> String.valueOf(ImServer.get().queueValue(chatRoom, "turtle_game")).contains("\"status\":2"));
    }

    /** The host's device has written a game of soup 1 (with these clues; null: no clue list) in this status to the room's queue. */
    private static void offerGame(String chatRoom, int status, String clues) {
        ImServer.get().queueOffer(chatRoom, "turtle_info", "{\"game_id\":5,\"turtle_id\":1,\"name\":\"半碗汤\",\"conundrum\":\"他只喝了半碗汤。\""
                + (clues == null ? "" : ",\"clues\":[" + clues + "]") + "}");
        ImServer.get().queueOffer(chatRoom, "turtle_game", "{\"gid\":5,\"turtleId\":1,\"status\":" + status + "}");
    }

    /** The first row of a list, laid out. */
    private static View row(RecyclerView list) {
        // Width is exact at 1080 and height at most 1920. The list is then laid out at its
        // measured height so position 0 gets a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A list with no rows has no holder at position 0 and no row to return.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
