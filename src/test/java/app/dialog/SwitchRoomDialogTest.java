/*
 * Opens SwitchRoomDialog through DialogManager over a room entered with RoomBackend and waits for
 * it to finish either a switch or a refusal. Each test creates a room, enters it and hands the
 * dialog a VRInfoUpdate built from the room's live record id, room id and target game type. await
 * advances the looper's clock as well as running it, since the progress bar moves over time; shown
 * finds the dialog by its class-name tag and gives null once it has closed.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.lantaren.join.RoomBackend;
import cn.lannenia.common.dialog.manager.DialogManager;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.VRInfoUpdate;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomPaths;
import peanut.backend.RoomToolsPaths;

/**
 * The room's game mode switch (SwitchRoomDialog) as the room's settings panel opens it, over the
 * room screen: it sends the room's new game type and closes when the change is done.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchRoomDialogTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Runs the main looper (and its clock, for the progress animation) until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 5 ms real sleep and 20 ms of looper time, so about 5 s real and
        // 20 s simulated before the final assert fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("not reached", done.getAsBoolean());
    }

    private LantaRenActivity open(long roomId, String gameType, boolean normal) throws Exception {
        LantaRenActivity activity = backend.enter(roomId);
        RoomPaths.Room room = backend.rooms.room(roomId);
        Bundle args = new Bundle();
        args.putParcelable("object", new VRInfoUpdate(room.liveRecordId, room.id, gameType));
        // The boolean under "type" is true only when the target is NORMAL.
        args.putBoolean("type", normal);
        DialogManager.showDialog(activity, SwitchRoomDialog.class, args);
        // Runs the pending show at once, so shown finds the dialog as soon as open returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    private static SwitchRoomDialog shown(LantaRenActivity activity) {
        return (SwitchRoomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SwitchRoomDialog.class.getName());
    }

    @Test
    public void theOwnerSwitchesToTheGameAndTheProgressEndsAtFull() throws Exception {
        // The signed-in user owns this room, so the server accepts the switch.
        long roomId = backend.rooms.createRoom(backend.userUid, "海龟汤", "NORMAL");
        LantaRenActivity activity = open(roomId, "TURTLE", false);
        SwitchRoomDialog dialog = shown(activity);
        ProgressBar progress = dialog.requireView().findViewById(R.id.progressbar);
        TextView text = dialog.requireView().findViewById(R.id.desc_tv);

        // Both must hold: the bar has reached 100 and the dialog has closed.
        await(() -> progress.getProgress() == 100 && shown(activity) == null);
        assertEquals("TURTLE", backend.rooms.room(roomId).gameType);
        assertEquals(activity.getString(R.string.progress_per, 100), text.getText().toString());
    }

    @Test
    public void aRefusedSwitchShowsTheErrorAndCloses() throws Exception {
        // Owned by ownerUid, not the signed-in user, so the server refuses the change and the
        // dialog shows the error toast and closes.
        long roomId = backend.rooms.createRoom(backend.ownerUid, "闲聊", "NORMAL");
        LantaRenActivity activity = open(roomId, "NORMAL", true);

        await(() -> ShadowToast.getLatestToast() != null && shown(activity) == null);
        assertEquals("只有房主可以修改房间信息", ShadowToast.getTextOfLatestToast());
        // The refused change left no settings stored for the room.
        assertNull(backend.server.group(RoomToolsPaths.class).settings(roomId));
    }
}
