/*
 * Builds, through RoomBackend, a room to end plus five more, enters the first one from the tab,
 * and has the owner post voice_room/live/end for its live record. The test then waits for
 * LiveEndFragment with its other-rooms list bound, taps the first offered room, and checks that
 * the room screen finishes. The new LantaRenActivity, for the picked room, is looked for after the
 * controller has taken the old screen through pause, stop and destroy.
 */
package app.room.ended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

/**
 * The room's end page, when its owner ends the room under the room screen: up to four other living
 * rooms are offered, and the one picked is entered once the ended room's screen is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEndFragmentTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theOwnerEndingTheRoomShowsTheEndPageWhoseRoomPickedIsEntered() throws Exception {
        long ended = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        // Five more rooms exist, yet the end page lists only four of them.
        for (int i = 1; i <= 5; i++) {
            backend.rooms.createRoom(backend.ownerUid, "房间" + i, "NORMAL");
        }
        LantaRenActivity activity = backend.enterFromTab(ended);
        backend.send(backend.ownerUid, "POST", "voice_room/live/end", backend.record(ended));

        LiveEndFragment[] page = new LiveEndFragment[1];
        RoomBackend.await(() -> (page[0] = RoomBackend.shown(activity, LiveEndFragment.class)) != null
                && ((RecyclerView) page[0].requireView().findViewById(R.id.other_live_rv)).getAdapter() != null);
        RecyclerView others = page[0].requireView().findViewById(R.id.other_live_rv);
        assertEquals(4, others.getAdapter().getItemCount());
        // The list must be laid out before it has a view holder at position 0.
        RoomBackend.layout(others);
        // the newest room comes first
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_label).performClick();
        assertTrue(activity.isFinishing());

        // The new room screen is awaited only after the old activity has been taken through pause,
        // stop and destroy.
        backend.controller.pause().stop().destroy();
        RoomBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peekNextStartedActivity in the wait leaves the intent queued, and getNextStartedActivity
        // takes it off.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        // Room ids here follow creation order: if the ended room is N, the others are N+1 to N+5,
        // and the newest, N+5, is the one entered.
        assertEquals(ended + 5, opened.getLongExtra("voice_room_id", 0));
    }
}
