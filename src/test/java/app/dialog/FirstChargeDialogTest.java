/*
 * Drives FirstChargeDialog through startCountdown with a FloatDialogBean.FirstChargeDialog that
 * holds a background path and the seconds left. The main-looper clock is advanced to watch the
 * label and how long the dialog lives. 3725 seconds shows as 01:02:05, and 3700 more seconds after
 * the first check runs past zero and dismisses the dialog. Zero seconds shows no dialog at all.
 * With a real image file as the background, the recharge button appears and opens
 * InsufficientBalanceDialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.FloatDialogBean;

/**
 * The first-charge offer as the home screen shows it on a charge command: startCountdown with the
 * command's background and seconds left.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeDialogTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The background is empty by default; only the recharge test points it at a real file.
     */
    private static FloatDialogBean.FirstChargeDialog offer(long leftSeconds) {
        FloatDialogBean.FirstChargeDialog bean = new FloatDialogBean.FirstChargeDialog();
        bean.dialog_bg = "";
        bean.left_seconds = leftSeconds;
        return bean;
    }

    @Test
    public void countsDownAndClosesWhenTheTimeIsUp() {
        FirstChargeDialog dialog = new FirstChargeDialog(activity);
        dialog.startCountdown(offer(3725));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        TextView date = dialog.findViewById(R.id.tvDate);
        // 3725 = 3600 + 120 + 5, that is 1 hour, 2 minutes and 5 seconds, hence "01:02:05".
        assertEquals("限时福利01:02:05后结束", date.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        // 3725 - 65 = 3660 seconds, which is 1 hour and 1 minute, hence "01:01:00".
        assertEquals("限时福利01:01:00后结束", date.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3700));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noTimeLeftShowsNothing() {
        new FirstChargeDialog(activity).startCountdown(offer(0));
        shadowOf(Looper.getMainLooper()).idle();

        // With zero seconds left no dialog is shown at all, so the latest dialog is null.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNull(shown);
    }

    @Test
    public void rechargeOpensTheBalanceDialog() throws Exception {
        // Writes the encoded image bytes to a temp file, so the background has a real file to
        // load.
        java.io.File bg = java.io.File.createTempFile("first_charge", ".png");
        java.nio.file.Files.write(bg.toPath(), android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mP4z8DwHxkzkC4AADxAH+Ea86VIAAAAAElFTkSuQmCC",
                android.util.Base64.DEFAULT));
        FloatDialogBean.FirstChargeDialog bean = offer(60);
        bean.dialog_bg = bg.getAbsolutePath();
        FirstChargeDialog dialog = new FirstChargeDialog(activity);
        dialog.startCountdown(bean);
        android.view.View recharge = dialog.findViewById(R.id.ivRecharge);
        // The recharge button turns visible asynchronously, so the test polls until it does.
        app.contract.MeBackend.await(() -> recharge.getVisibility() == android.view.View.VISIBLE);

        recharge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The balance dialog is looked up by its class name used as tag.
        org.junit.Assert.assertNotNull(activity.getSupportFragmentManager()
                .findFragmentByTag(InsufficientBalanceDialog.class.getName()));
    }
}
