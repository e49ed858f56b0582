/*
 * Builds a room with RoomBackend, sets its gameType to "TURTLE" and adds two boxes for the user
 * through TurtleGamePaths. The test enters the room from the tab, clicks box_claim_button and
 * waits until GameBoxListFragment's data holds both boxes. The tests check box status 2 after a
 * claim and 3 while a box is waiting, along with each row's button. tearDown dismisses the
 * fragment and resets BoxManager's boxes to null. It then idles the looper and stops the backend.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.contract.MeBackend;
import app.lantaren.join.RoomBackend;
import app.room.treasure.BoxManager;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.BoxBean;
import peanut.backend.TurtleGamePaths;

/**
 * The treasure box list of a game room, opened from the box header of the room screen and filled by
 * BoxManager from the backend stand-in: an open box is claimed from its row, a box not yet open counts
 * down and cannot be claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoxListFragmentTest {
    private RoomBackend backend;
    private List<TurtleGamePaths.Box> boxes;
    private GameBoxListFragment fragment;

    @Before
    public void setUp() throws Exception {
        backend = new RoomBackend();
        long roomId = backend.rooms.createRoom(backend.ownerUid, "海龟汤", "NORMAL");
        backend.rooms.room(roomId).gameType = "TURTLE";
        // the first box is open now, the second opens in ten minutes
        boxes = backend.server.group(TurtleGamePaths.class).addBoxes(backend.userUid, 77, "玫瑰", 3, 0, 600_000);
        LantaRenActivity activity = backend.enterFromTab(roomId);
        // The box header exists only once the room screen has loaded, so the test polls for it.
        MeBackend.await(() -> activity.findViewById(R.id.box_claim_button) != null);
        activity.findViewById(R.id.box_claim_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = RoomBackend.shown(activity, GameBoxListFragment.class);
        // BoxManager fills the data asynchronously from the server.
        MeBackend.await(() -> fragment.getData() != null && fragment.getData().size() == 2);
    }

    @After
    public void tearDown() {
        fragment.dismissAllowingStateLoss();
        // BoxManager is a shared singleton; clearing its boxes keeps one test's boxes out of the
        // next.
        BoxManager.INSTANCE.updateBoxes(null);
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    private TextView button(int row) {
        RecyclerView list = fragment.recyclerView;
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.button_tv);
    }

    @Test
    public void openBoxIsClaimedFromItsRow() {
        assertTrue(button(0).isEnabled());
        button(0).performClick();
        MeBackend.await(() -> boxes.get(0).claimed);
        // After the claim the row's status becomes 2 and carries the seeded reward count of 3.
        MeBackend.await(() -> fragment.getData().get(0).getStatus() == 2);
        assertEquals(3, fragment.getData().get(0).getReward().getCount());
        assertFalse(button(0).isEnabled());
    }

    @Test
    public void boxNotYetOpenCountsDownAndIsRefused() {
        BoxBean waiting = fragment.getData().get(1);
        assertEquals(3, waiting.getStatus());
        assertFalse(button(1).isEnabled());
        // 600,000 ms is ten minutes, so the label reads "10:00" or, once some time has passed,
        // "09:xx".
        assertTrue(button(1).getText().toString().matches("(09|10):\\d\\d"));
        // Calls claim directly, past the disabled button; the server refuses, so the box stays
        // unclaimed and at status 3.
        BoxManager.INSTANCE.claimBoxReward(waiting);
        MeBackend.await(() -> "宝箱还未开启".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(boxes.get(1).claimed);
        assertEquals(3, waiting.getStatus());
    }
}
