package app.room.ended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

/**
 * After a room ended: up to four other living rooms are offered, and the one picked is entered
 * once the ended room's screen is gone.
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
    public void thePickedRoomIsEnteredAfterTheEndedRoomCloses() throws Exception {
        long ended = backend.rooms.createRoom(backend.ownerUid, "已结束", "NORMAL");
        backend.rooms.room(ended).living = false;
        for (int i = 1; i <= 5; i++) {
            backend.rooms.createRoom(backend.ownerUid, "房间" + i, "NORMAL");
        }
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LiveEndFragment fragment = new LiveEndFragment();
        fragment.show(host.get().getSupportFragmentManager(), "live_end");

        RoomBackend.await(() -> fragment.getView() != null
                && ((RecyclerView) fragment.requireView().findViewById(R.id.other_live_rv)).getAdapter() != null);
        RecyclerView others = fragment.requireView().findViewById(R.id.other_live_rv);
        assertEquals(4, others.getAdapter().getItemCount());
        others.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        others.layout(0, 0, 1080, 1920);
        // the newest room comes first
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_label).performClick();
        assertTrue(host.get().isFinishing());

        host.destroy();
        RoomBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ended + 5, opened.getLongExtra("voice_room_id", 0));
    }
}
