/*
 * Shows RoomFinishDialog under its class-name tag on a plain activity, taps its button and checks
 * that the fragment is gone from the fragment manager.
 */
package app.lantaren.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import cn.lannenia.peanut.R;

/** The finish dialog that the host quiz shows on its last page: its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class RoomFinishDialogTest {

    @Test
    public void itsButtonClosesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new RoomFinishDialog().show(activity.getSupportFragmentManager(), RoomFinishDialog.class.getName());
        // Showing and dismissing are both committed asynchronously, so each step is followed by an
        // idle before the tag is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RoomFinishDialog dialog = (RoomFinishDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(RoomFinishDialog.class.getName());
        assertNotNull(dialog);

        dialog.requireView().findViewById(R.id.button_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RoomFinishDialog.class.getName()));
    }
}
