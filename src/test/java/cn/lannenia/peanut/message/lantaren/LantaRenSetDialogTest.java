/*
 * Tests the room's settings panel opened from the room screen. openPanel creates a room for the
 * given owner, enters it and taps the settings button. The grid helpers then lay out the panel's
 * list and map entry types to adapter positions, so a test taps entries by type rather than by
 * index. Results are checked as started intents, backend settings, the message list and the static
 * animation flag, which stop resets.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ClearMessageDialog;
import app.dialog.LantaRenSetDialog;
import app.lantaren.join.RoomBackend;
import app.lantaren.seat.TypedItem;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSetAdapter;
import peanut.backend.RoomPaths;
import peanut.backend.RoomToolsPaths;

/**
 * The room's settings panel (LantaRenSetDialog) as the room screen opens it: the owner locks the
 * room on the settings screen it leads to, the animation switch, and the entries a listener gets.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSetDialogTest {

    private RoomBackend backend;
    private RoomPaths rooms;
    private long otherUid;
    private long uid;
    private long roomId;

    @Before
    public void signIn() throws Exception {
        // Built with two phone numbers instead of the default constructor, so this test class
        // signs in with its own pair of accounts.
        backend = new RoomBackend("13900000011", "13900000012");
        rooms = backend.rooms;
        otherUid = backend.ownerUid;
        uid = backend.userUid;
    }

    @After
    public void stop() {
        // The static flag survives between tests, so stop resets it after the animation test turns
        // it off.
        MainApplication.defaultEnabled = true;
        backend.stop();
    }

    /** Opens the room screen on a new room of owner, waits until the user is in it, opens the panel. */
    private LantaRenSetDialog openPanel(long owner) throws Exception {
        roomId = rooms.createRoom(owner, "夜谈电台", "NORMAL");
        LantaRenActivity activity = backend.enter(roomId);
        // The panel is shown as a fragment after the click; idling lets it attach before shown
        // looks it up.
        activity.findViewById(R.id.voice_room_set).performClick();
        idle();
        return shown(activity);
    }

    /**
     * Returns null once the panel is dismissed, which the animation test relies on.
     */
    private static LantaRenSetDialog shown(LantaRenActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LantaRenSetDialog) {
                return (LantaRenSetDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Lays the grid out at 1000x1000 on every call so holders exist for any position looked up
     * afterwards.
     */
    private static RecyclerView grid(LantaRenSetDialog panel) {
        RecyclerView grid = panel.requireView().findViewById(R.id.rv_list);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        grid.measure(exactly, exactly);
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    /**
     * Collects the types in adapter order, so an index in this list is also the adapter position.
     */
    private static List<String> types(LantaRenSetDialog panel) {
        List<String> types = new ArrayList<>();
        for (TypedItem item : ((LantaRenSetAdapter) grid(panel).getAdapter()).getData()) {
            types.add(item.getType());
        }
        return types;
    }

    /** Taps the entry of type in the panel's grid. */
    public static void tap(LantaRenSetDialog panel, String type) {
        // An absent type gives -1, and the holder lookup then gives null, so the tap throws.
        int position = types(panel).indexOf(type);
        grid(panel).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOwnerLocksTheRoomFromTheSettingsEntry() throws Exception {
        LantaRenSetDialog panel = openPanel(uid);
        LantaRenActivity room = (LantaRenActivity) panel.requireActivity();
        tap(panel, "setting");
        // The settings entry starts the open-room screen from the room activity, keyed by the room
        // id.
        Intent open = shadowOf(room).getNextStartedActivity();
        assertEquals(LantaRenOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(roomId, open.getLongExtra("voice_room_id", 0L));

        LantaRenOpenActivity settings = Robolectric.buildActivity(LantaRenOpenActivity.class, open).setup().get();
        CheckBox lock = settings.findViewById(R.id.open_room_lock);
        assertFalse(lock.isChecked());
        lock.performClick();
        RoomToolsPaths tools = backend.server.group(RoomToolsPaths.class);
        // The box counts as checked only after the wait, and then the backend's settings for the
        // room show locked as true.
        await(lock::isChecked);
        assertEquals(Boolean.TRUE, tools.settings(roomId).locked);
    }

    @Test
    public void clearingAllMessagesEmptiesTheRoomsMessages() throws Exception {
        LantaRenSetDialog panel = openPanel(uid);
        LantaRenActivity room = (LantaRenActivity) panel.requireActivity();
        room.<EditText>findViewById(R.id.voice_room_input).setText("大家好");
        room.findViewById(R.id.voice_room_send).performClick();
        idle();
        RecyclerView shown = room.findViewById(R.id.voice_room_messages);
        // At least one row must be showing after sending, or the later check of 0 rows would prove
        // nothing.
        assertTrue(shown.getAdapter().getItemCount() > 0);
        long sent = System.currentTimeMillis();
        // Makes the clear happen at a later millisecond than the message was sent.
        await(() -> System.currentTimeMillis() > sent);

        tap(panel, "clear_message");
        ViewGroup rows = null;
        // Takes the clear dialog's root view; rows stay null if no such dialog was attached, and
        // the click below then throws.
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClearMessageDialog) {
                rows = (ViewGroup) fragment.requireView();
            }
        }
        rows.getChildAt(1).performClick(); // all messages
        idle();
        assertEquals(0, shown.getAdapter().getItemCount());
    }

    @Test
    public void theAnimationEntrySwitchesTheAnimationsOffAndClosesThePanel() throws Exception {
        LantaRenSetDialog panel = openPanel(uid);
        LantaRenActivity room = (LantaRenActivity) panel.requireActivity();
        tap(panel, "play_anim");
        assertFalse(MainApplication.defaultEnabled);
        // Switching animations off also dismisses the panel, so no LantaRenSetDialog remains
        // attached.
        assertNull(shown(room));
    }

    @Test
    public void aListenerGetsNoRoomManagingEntries() throws Exception {
        // The room belongs to the other account, so the user is a listener; the comparison is
        // order-sensitive and expects exactly these three entries.
        LantaRenSetDialog panel = openPanel(otherUid);
        List<String> expected = new ArrayList<>();
        expected.add("audio");
        expected.add("send_pic");
        expected.add("play_anim");
        assertEquals(expected, types(panel));
    }
}
