/*
 * Shows CountDownDialog, then pushes three seats into LantaRenManager's singleton: uids 501 and
 * 502 seated and one empty seat. The dialog's list is filled from that seat update. The tests
 * click a seat's view through the RecyclerView's view holders, choose the 60 option and press
 * start. They then read CountDownManager's singleton: the picked uid has 60 left and the other -1.
 * tearDown clears CountDownManager, because its state outlives a single test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.lantaren.join.CountDownManager;
import app.lantaren.join.LantaRenManager;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.im.lantaren.model.LantaRenUser;
import cn.lannenia.peanut.R;

/**
 * The room countdown as the room settings open it: seats come from the room's seat updates, an
 * occupied seat is picked, a duration chosen and the countdown sent to the room.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownDialogTest {
    private CountDownDialog dialog;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new CountDownDialog();
        // The dialog is shown and committed before the seat update is sent, and the tests expect
        // its data to hold all three seats afterwards.
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        shadowOf(Looper.getMainLooper()).idle();
        LantaRenUser host = new LantaRenUser();
        host.uid = 501;
        LantaRenUser guest = new LantaRenUser();
        guest.uid = 502;
        // Seat 2 is STATUS_EMPTY with no user; the second test relies on it being unselectable.
        LantaRenManager.Companion.instance().onUpdateSeats(new ArrayList<>(Arrays.asList(
                new LantaRenSeat(0, LantaRenSeat.STATUS_ON, host),
                new LantaRenSeat(1, LantaRenSeat.STATUS_ON, guest),
                new LantaRenSeat(2, LantaRenSeat.STATUS_EMPTY, null))));
        // Lets work posted by the seat update reach the dialog's list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        CountDownManager.INSTANCE.clearAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickSeat(int position, int id) {
        // findViewHolderForAdapterPosition only finds rows that are laid out; a missing row gives
        // null here and the test fails.
        View row = dialog.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedSeatGetsTheChosenCountdown() {
        assertEquals(3, dialog.getData().size());
        // Clicking the avatar of position 1 selects the seat of uid 502.
        clickSeat(1, R.id.iv_avatar);
        assertTrue(dialog.getData().get(1).select);
        dialog.getView().findViewById(R.id.tv60).performClick();
        dialog.getView().findViewById(R.id.tvStartTxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(60), CountDownManager.INSTANCE.getRemainingCount(502));
        // -1 is what getRemainingCount returns for uid 501, whose seat was not picked.
        assertEquals(Integer.valueOf(-1), CountDownManager.INSTANCE.getRemainingCount(501));
        assertNull(dialog.getDialog());
    }

    @Test
    public void emptySeatCannotBePickedAndNothingStartsWithoutASeat() {
        // The empty seat is clicked on iv_prohibited_speaking; it stays unselected and a toast
        // explains why.
        clickSeat(2, R.id.iv_prohibited_speaking);
        assertFalse(dialog.getData().get(2).select);
        assertEquals("不能选择空的麦位", ShadowToast.getTextOfLatestToast());
        // Start with no seat selected only toasts, and the dialog stays open.
        dialog.getView().findViewById(R.id.tvStartTxt).performClick();
        assertEquals("请先选中显示倒计时的麦位", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog.getDialog());
    }
}
