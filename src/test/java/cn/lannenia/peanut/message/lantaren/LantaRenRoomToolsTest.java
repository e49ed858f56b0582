/*
 * Exercises the voice room screen's tools end to end. Each test builds a RoomBackend and creates a
 * room owned either by the signed-in user or by the other account, which decides whether
 * owner-only actions appear. It enters the room and then taps views to open dialogs. Fragments are
 * found through the fragment manager, and lists are laid out by hand before their rows are tapped.
 * Results are checked in the backend's room, report and settings data after waiting on
 * asynchronous calls. Main-looper idling after each tap is needed, because dialogs and clicks only
 * take effect once the queued tasks run.
 */
package cn.lannenia.peanut.message.lantaren;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.AddTextDialog;
import app.dialog.LantaRenMoreDialog;
import app.dialog.SeatMenuDialog;
import app.dialog.RoomInfoEditDialog;
import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.dialog.ReportDialog;
import peanut.backend.ReportPaths;
import peanut.backend.RoomPaths;
import peanut.backend.RoomToolsPaths;

/**
 * The voice room screen's tools as the screen opens them: the more menu (LantaRenMoreDialog) and
 * the announcement (AnnouncementPopup, edited by the owner in RoomInfoEditDialog), and the owner's
 * menu of a seat (SeatMenuDialog, naming a seat in AddTextDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenRoomToolsTest {

    /**
     * Set up in signIn and stopped in stop, so each test works on its own server and rooms.
     */
    private RoomBackend backend;
    private RoomPaths rooms;
    /**
     * The backend's owner account; a room created for it puts the signed-in user in the audience.
     */
    private long otherUid;
    /**
     * The signed-in user; rooms created for this uid make the user their owner.
     */
    private long uid;
    /**
     * Set by enter, or directly in a test, and read by the await conditions that check the room's
     * members and seats.
     */
    private long roomId;

    @Before
    public void signIn() throws Exception {
        backend = new RoomBackend();
        rooms = backend.rooms;
        otherUid = backend.ownerUid;
        uid = backend.userUid;
    }

    /** Opens the room screen on a new room of owner and waits until the user is in it. */
    private LantaRenActivity enter(long owner) throws Exception {
        // Every call creates a new room and overwrites roomId, so a test checks only the room it
        // entered last.
        roomId = rooms.createRoom(owner, "夜谈电台", "NORMAL");
        return backend.enter(roomId);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Runs every task queued on the main looper, so a posted dialog is shown or a click handler
     * finishes before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached; tests
     * use the null to check that a dialog was dismissed or never opened.
     */
    private static <T extends Fragment> T shown(LantaRenActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the row at position of the more dialog's menu. */
    private static void tapMenu(LantaRenMoreDialog dialog, int position) {
        RecyclerView menu = dialog.requireView().findViewById(R.id.rv_list);
        // A fixed 1000x1000 measure and layout binds the rows, and without it the holder lookup
        // below gives null.
        int exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        menu.measure(exactly, exactly);
        menu.layout(0, 0, 1000, 1000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void moreMenuReportsTheRoomToTheBackend() throws Exception {
        LantaRenActivity activity = enter(otherUid);
        activity.findViewById(R.id.voice_room_more).performClick();
        idle();
        LantaRenMoreDialog more = shown(activity, LantaRenMoreDialog.class);
        tapMenu(more, 0);

        // Tapping row 0 of the more menu is expected to show the report dialog; the first reason
        // is then checked before submitting.
        ReportDialog report = shown(activity, ReportDialog.class);
        RadioGroup reasons = report.requireView().findViewById(R.id.rg_report_reasons);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        report.requireView().findViewById(R.id.tv_report_submit).performClick();
        ReportPaths reports = backend.server.group(ReportPaths.class);
        // The report is sent asynchronously, so the test waits until the backend has stored at
        // least one before reading index 0.
        await(() -> !reports.reports.isEmpty());
        // The room belongs to otherUid, so the reported target id is that owner's uid written as a
        // string.
        assertEquals(String.valueOf(otherUid), reports.reports.get(0).get("target_id").getAsString());
        assertEquals("LantaRen", reports.reports.get(0).get("type").getAsString());
    }

    @Test
    public void moreMenuCloseLeavesTheRoom() throws Exception {
        LantaRenActivity activity = enter(otherUid);
        activity.findViewById(R.id.voice_room_more).performClick();
        idle();
        tapMenu(shown(activity, LantaRenMoreDialog.class), 2);
        // Leaving takes the user out of the members and finishes the screen; the next line checks
        // that the room still lives, since only an audience member left and not its owner.
        await(() -> !rooms.room(roomId).members.contains(uid) && activity.isFinishing());
        assertTrue(rooms.room(roomId).living);
    }

    @Test
    public void theOwnerEditsTheAnnouncementThatThePopupShows() throws Exception {
        LantaRenActivity activity = enter(uid);
        // performLongClick returns true only when a long-click handler consumed the event, which
        // is the owner case here.
        assertTrue(activity.findViewById(R.id.voice_room_announcement).performLongClick());
        idle();
        RoomInfoEditDialog edit = shown(activity, RoomInfoEditDialog.class);
        ((EditText) edit.requireView().findViewById(R.id.et_content)).setText("今晚八点开唱");
        edit.requireView().findViewById(R.id.tv_confirm).performClick();
        RoomToolsPaths tools = backend.server.group(RoomToolsPaths.class);
        // Waits both for the saved settings and for the edit dialog to be gone, so the popup read
        // below shows the saved text.
        await(() -> tools.settings(roomId) != null && shown(activity, RoomInfoEditDialog.class) == null);
        assertEquals("今晚八点开唱", tools.settings(roomId).announcement);

        activity.findViewById(R.id.voice_room_announcement).performClick();
        // The plain click opens a PopupWindow rather than a dialog, so it is taken from the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("今晚八点开唱",
                ((TextView) popup.getContentView().findViewById(R.id.tv_announcements)).getText().toString());
    }

    @Test
    public void theAnnouncementIsCutAtItsLimitAndOnlyTheOwnerEditsIt() throws Exception {
        LantaRenActivity activity = enter(uid);
        activity.findViewById(R.id.voice_room_announcement).performLongClick();
        idle();
        RoomInfoEditDialog edit = shown(activity, RoomInfoEditDialog.class);
        EditText content = edit.requireView().findViewById(R.id.et_content);
        // A zeroed 120-char array turned into 120 copies of one character; the field keeps 100,
        // and the counter reads 100/100.
        content.setText(new String(new char[120]).replace('\0', '字'));
        assertEquals(100, content.getText().length());
        assertEquals("100/100字",
                ((TextView) edit.requireView().findViewById(R.id.tv_letter_count)).getText().toString());
        // Dismissing and idling leaves no dialog showing when the backend is stopped.
        edit.dismiss();
        idle();
    }

    @Test
    public void anAudienceMemberCannotEditTheAnnouncement() throws Exception {
        LantaRenActivity activity = enter(otherUid);
        // For an audience member no handler consumes the long click, so it returns false and no
        // edit dialog is attached.
        assertFalse(activity.findViewById(R.id.voice_room_announcement).performLongClick());
        idle();
        assertNull(shown(activity, RoomInfoEditDialog.class));
    }

    /** Taps the row of the seat that shows label, and the item at position of its menu. */
    private static void tapSeatMenu(LantaRenActivity activity, String label, int position) {
        // The seat grid is expected to be the first child of the seats container.
        ViewGroup seats = activity.findViewById(R.id.voice_room_seats);
        RecyclerView grid = (RecyclerView) seats.getChildAt(0);
        int exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        grid.measure(exactly, exactly);
        grid.layout(0, 0, 1000, 1000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.view.View seat = grid.getChildAt(i);
            // A seat is matched by the text of its name view, so an empty seat is found by its
            // label and a taken seat by its user's nick name; every match gets a click.
            if (((TextView) seat.findViewById(R.id.userNameView)).getText().toString().equals(label)) {
                seat.findViewById(R.id.waitingSeatView).performClick();
            }
        }
        idle();
        SeatMenuDialog menu = shown(activity, SeatMenuDialog.class);
        ViewGroup items = menu.requireView().findViewById(R.id.content);
        // Menu items are the direct children of the content view in their shown order, so position
        // picks the item by index.
        items.getChildAt(position).performClick();
        idle();
    }

    @Test
    public void theOwnersSeatMenuLocksAndNamesASeat() throws Exception {
        LantaRenActivity activity = enter(uid);
        tapSeatMenu(activity, "1号麦位", 0);
        // Item 0 of the owner's menu for seat 1 is expected to leave status 3 in the backend's
        // seatStatus[1].
        await(() -> rooms.room(roomId).seatStatus[1] == 3);

        tapSeatMenu(activity, "1号麦位", 1);
        // The name editor is a plain dialog, not a fragment, so it is taken as the latest dialog
        // shown.
        AddTextDialog name = (AddTextDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText(" 点歌位 ");
        name.findViewById(R.id.confirm_button).performClick();
        // The text was entered with spaces around it, and the stored name has none, so the
        // surrounding spaces are removed on the way to the backend.
        await(() -> "点歌位".equals(rooms.room(roomId).seatName[1]));
    }

    @Test
    public void theOwnersSeatMenuMutesAUserOnASeat() throws Exception {
        roomId = rooms.createRoom(uid, "夜谈电台", "NORMAL");
        // Unlike enter, this opens the room through the backend's tab path for a room the user
        // owns.
        LantaRenActivity activity = backend.enterFromTab(roomId);
        // The other account enters through direct backend requests built from the room's record,
        // then applies for seat 1 with the same record plus operate and apply_mike.
        backend.send(otherUid, "POST", "voice_room/enter", backend.record(roomId));
        com.google.gson.JsonObject apply = backend.record(roomId);
        apply.addProperty("operate", "APPLY");
        apply.addProperty("apply_mike", 1);
        backend.send(otherUid, "POST", "voice_room/seat/operate", apply);
        String nick = backend.server.state().userInfo(otherUid).get("nick_name").getAsString();
        app.lantaren.join.LantaRenManager manager = app.lantaren.join.LantaRenManager.Companion.getInstance();
        // Waits until the client's seat model shows a user on seat 1, so the seat row shows that
        // user's nick name before it is tapped.
        await(() -> manager.getSeats().get(1).getUser() != null);

        tapSeatMenu(activity, nick, 2); // profile, take down, mute
        // The mute item is expected to leave status 4 in the backend's seatStatus[1].
        await(() -> rooms.room(roomId).seatStatus[1] == 4);
    }

    @Test
    public void anotherRoomOfTheMoreMenuIsEnteredAfterLeavingThisOne() throws Exception {
        // Created before the room is entered, so the more menu's room list can offer it; with the
        // two rooms, the list shows one entry.
        long other = rooms.createRoom(otherUid, "晨间新闻", "NORMAL");
        // The screen below the room screen (the main screen), which opens the next room.
        Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        LantaRenActivity activity = enter(otherUid);
        activity.findViewById(R.id.voice_room_more).performClick();
        idle();
        LantaRenMoreDialog more = shown(activity, LantaRenMoreDialog.class);
        RecyclerView flow = more.requireView().findViewById(R.id.room_list);
        // The room list's adapter is set asynchronously, so the test waits for it before counting
        // rows.
        await(() -> flow.getAdapter() != null);
        assertEquals(1, flow.getAdapter().getItemCount());

        int exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        flow.measure(exactly, exactly);
        flow.layout(0, 0, 1000, 1000);
        flow.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping another room first leaves this one: the screen finishes and the user leaves the
        // members.
        await(() -> activity.isFinishing() && !rooms.room(roomId).members.contains(uid));
        // Pausing, stopping and destroying the room screen's controller comes before the start of
        // the next room is awaited.
        backend.controller.pause().stop().destroy();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the other room's id under voice_room_id.
        assertEquals(other, opened.getLongExtra("voice_room_id", 0));
    }
}
