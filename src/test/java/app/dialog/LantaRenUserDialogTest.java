/*
 * Drives the room's user lists, with managers, blacklist and online users on three tabs. They are
 * opened from the room owner's settings panel against a RoomBackend. Server state is prepared
 * through RoomToolsPaths before the room is entered, so each list loads it. Results are checked
 * both on the server and by finding a row by nick in the right tab's list.
 */
package app.dialog;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.stub.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.lantaren.join.RoomBackend;
import app.lantaren.join.VoiceSeatWaitListFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import cn.lannenia.peanut.message.lantaren.LantaRenSetDialogTest;
import peanut.backend.RoomPaths;
import peanut.backend.RoomToolsPaths;

/** The room's user lists (LantaRenUserDialog) over the room screen, as the owner's settings panel opens them. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenUserDialogTest {

    private RoomBackend backend;
    private RoomToolsPaths tools;
    /** The other account (played by the stand-ins) and its nick. */
    private long other;
    private String nick;
    private long roomId;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
        tools = backend.server.group(RoomToolsPaths.class);
        // The account used as the other user is backend.ownerUid, while the room is created below
        // for backend.userUid.
        other = backend.ownerUid;
        // The nick is read from the server's own user info, so it matches what the list rows show.
        nick = backend.server.state().userInfo(other).get("nick_name").getAsString();
        roomId = backend.rooms.createRoom(backend.userUid, "夜谈电台", "NORMAL");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theOwnerRemovesAManagerFromTheManagerTab() throws Exception {
        // The manager is added on the server before the room is entered, so the manager tab loads
        // with that user already in it.
        tools.addManager(roomId, other);
        LantaRenUserDialog dialog = openUserLists(backend.enterFromTab(roomId), 0);
        // A one-element array lets the await lambda hand the found row back out.
        View[] row = new View[1];
        await(() -> (row[0] = row(dialog, "manager", nick)) != null);

        row[0].findViewById(R.id.iv_manager_set).performClick();
        // Waits for both the server's manager list and the tab's rows to lose the user.
        await(() -> tools.managers(roomId).isEmpty() && row(dialog, "manager", nick) == null);
        assertEquals(Collections.emptyList(), tools.managers(roomId));
    }

    @Test
    public void theUserListsStayWhenTheRoomScreenIsMadeAgain() throws Exception {
        tools.addManager(roomId, other);
        openUserLists(backend.enterFromTab(roomId), 0).requireActivity().recreate(); // as a turn of the phone does
        idle();
        LantaRenUserDialog dialog = RoomBackend.shown(backend.controller.get(), LantaRenUserDialog.class);
        await(() -> row(dialog, "manager", nick) != null);
        // The restored dialog keeps its pager with all three tabs.
        assertEquals(3, ((ViewPager) dialog.requireView().findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void theOwnerKicksAUserOfTheOnlineListOutAndOntoTheBlacklist() throws Exception {
        // The other user must both enter through the server and join the chat room, with its uid
        // in the extension, to appear on the online list.
        backend.send(other, "POST", "voice_room/enter", backend.record(roomId));
        ImServer.get().enterChatRoomAs(backend.rooms.room(roomId).nimChatRoomId, RoomPaths.accid(other), nick,
                Collections.singletonMap("uid", String.valueOf(other)));
        LantaRenActivity activity = backend.enterFromTab(roomId);
        LantaRenUserDialog dialog = openUserLists(activity, 2);
        View[] row = new View[1];
        await(() -> (row[0] = row(dialog, "online", nick)) != null);

        // On an online row this button opens the seat menu. Its second entry is the kick.
        row[0].findViewById(R.id.iv_manager_set).performClick();
        idle();
        ViewGroup menu = RoomBackend.shown(activity, SeatMenuDialog.class).requireView().findViewById(R.id.content);
        menu.getChildAt(1).performClick(); // 踢出房间
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick(); // 踢出并拉黑
        await(() -> tools.blacklist(roomId).contains(other));
        // The kick removes the user from the room's members as well as adding the user to the
        // blacklist.
        assertTrue(!backend.rooms.room(roomId).members.contains(other));

        // Dismissing and reopening reloads the lists, so the blacklist row and the missing online
        // row reflect the server.
        dialog.dismiss();
        idle();
        LantaRenUserDialog again = openUserLists(activity, 2);
        await(() -> row(again, "blacklist", nick) != null);
        assertEquals(null, row(again, "online", nick));
    }

    /** The owner's settings panel, its 房管 entry: the user lists, on tab (0 managers, 1 blacklist, 2 online). */
    private static LantaRenUserDialog openUserLists(LantaRenActivity activity, int tab) {
        // Opens the settings panel, taps its entry for the user lists, then switches the pager to
        // the requested tab.
        activity.findViewById(R.id.voice_room_set).performClick();
        idle();
        LantaRenSetDialogTest.tap(RoomBackend.shown(activity, app.dialog.LantaRenSetDialog.class), "manner");
        LantaRenUserDialog dialog = RoomBackend.shown(activity, LantaRenUserDialog.class);
        ((ViewPager) dialog.requireView().findViewById(R.id.viewPager)).setCurrentItem(tab);
        idle();
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that shows nick on the list of type ("manager", "blacklist", "online"), else null. */
    private static View row(LantaRenUserDialog dialog, String type, String nick) {
        // Only list pages whose view exists and whose "type" argument matches are searched. Only
        // their currently attached rows are searched, so a row scrolled off screen also gives
        // null.
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (!(page instanceof VoiceSeatWaitListFragment) || page.getView() == null
                    || !type.equals(page.getArguments().getString("type"))) {
                continue;
            }
            RecyclerView list = ((VoiceSeatWaitListFragment) page).recyclerView;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_wait_nick);
                if (name != null && nick.equals(name.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }
}
