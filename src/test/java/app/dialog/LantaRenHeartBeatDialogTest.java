/*
 * Opens the heart-rate panel over a running room screen backed by RoomBackend. The tests then
 * drive its buttons and seat rows. Each test is checked both in the panel's data and in the
 * server's heart-rate state for the room's live record, which is reached through TurtleGamePaths.
 * Setup creates the room, waits for seats, reads the combine info and shows the panel. Teardown
 * stops the backend.
 */
package app.dialog;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.lantaren.join.HeartRateHolder;
import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.LantaRenCombineInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.TurtleGamePaths;

/**
 * The heart-rate panel over the room screen of its owner: turning the display on, then clearing
 * the rate of a picked seat.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenHeartBeatDialogTest {

    private RoomBackend backend;
    private long record;
    private LantaRenCombineInfo info;
    private LantaRenHeartBeatDialog dialog;
    private LantaRenActivity activity;

    @Before
    public void openRoom() throws Exception {
        backend = new RoomBackend("13900000002", "13900000001");
        // The room is created for backend.userUid and then entered, so the screen opens as that
        // user's room.
        long roomId = backend.rooms.createRoom(backend.userUid, "心动电台", "NORMAL");
        activity = backend.enter(roomId);
        // The combine info and live record id are read only after the seats have loaded.
        await(() -> LantaRenManager.Companion.getInstance().getSeats() != null
                && !LantaRenManager.Companion.getInstance().getSeats().isEmpty());
        info = LantaRenManager.Companion.getInstance().getCombineInfo();
        record = info.getLive_record().getLive_record_id();

        // Shows the panel through its companion, drains the looper to commit the fragment, then
        // finds it by its class-name tag.
        LantaRenHeartBeatDialog.Companion.show(info, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (LantaRenHeartBeatDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LantaRenHeartBeatDialog.class.getName());
        // Waits until row 0 is bound so that clickSeat can reach it.
        await(() -> dialog.recyclerView.findViewHolderForAdapterPosition(0) != null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Taps a seat row's avatar when it is visible, otherwise the row's iv_prohibited_speaking
     * view, and then drains the looper.
     */
    private void clickSeat(int position) {
        View row = dialog.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        View avatar = row.findViewById(R.id.iv_avatar);
        (avatar.getVisibility() == View.VISIBLE ? avatar : row.findViewById(R.id.iv_prohibited_speaking)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningTheDisplayOnThenClearingAPickedSeat() throws Exception {
        // The server-side heart-rate state for this record holds the open flag and a rate per uid.
        TurtleGamePaths.HeartRates hearts = backend.server.group(TurtleGamePaths.class).heartRates(record);
        // The close button turns the display on. The server, the holder and the combine info all
        // record that, and the panel is dismissed.
        dialog.getView().findViewById(R.id.tv_close).performClick();
        await(() -> HeartRateHolder.instance.isOpen());
        assertTrue(hearts.open);
        assertTrue(info.isHeartRateOpen());
        assertTrue(dialog.getDialog() == null);

        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        // Takes seat 1 so there is a seated user to pick. The Kotlin callback must return Unit.
        manager.requestSeat(manager.getSeats().get(1), false, taken -> kotlin.Unit.INSTANCE);
        await(() -> manager.getSeats().get(1).user != null);
        long seated = manager.getSeats().get(1).user.uid;
        // Gives the seated user a server rate of 52. Clearing that user's rate should turn it into
        // 0.
        hearts.rates.put(seated, 52);
        // The panel was dismissed above, so it is shown again and looked up afresh.
        LantaRenHeartBeatDialog.Companion.show(info, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (LantaRenHeartBeatDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LantaRenHeartBeatDialog.class.getName());
        await(() -> dialog.recyclerView.findViewHolderForAdapterPosition(1) != null);
        clickSeat(1);
        assertTrue(dialog.getData().get(1).select);
        dialog.getView().findViewById(R.id.tv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((BaseDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
        await(() -> dialog.getDialog() == null);
        assertEquals(Integer.valueOf(0), hearts.rates.get(seated));
    }

    @Test
    public void thePanelStaysWhenTheRoomScreenIsMadeAgain() throws Exception {
        // The panel must be restored by the fragment manager with the same rows, and clear stays
        // disabled because the display was never turned on.
        activity.recreate(); // as a turn of the phone does
        shadowOf(Looper.getMainLooper()).idle();
        LantaRenHeartBeatDialog again = RoomBackend.shown(backend.controller.get(), LantaRenHeartBeatDialog.class);
        await(() -> again.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(dialog.getData().size(), again.getData().size());
        assertFalse(again.getView().findViewById(R.id.tv_clear).isEnabled());
    }

    @Test
    public void seatsCannotBePickedWhileTheDisplayIsOff() {
        // While the display is off, clear is disabled and a seat tap neither selects the seat nor
        // writes any rate to the server.
        assertFalse(dialog.getView().findViewById(R.id.tv_clear).isEnabled());
        clickSeat(0);
        assertFalse(dialog.getData().get(0).select);
        assertEquals(0, backend.server.group(TurtleGamePaths.class).heartRates(record).rates.size());
    }
}
