/*
 * Picks 15 June 1995 in StyledDateDialog, checks the confirm button's color against the app's
 * color resource, and confirms to read the text handed to the listener. The activity gets AppTheme
 * before display so the dialog is built under the app's theme.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.peanut.R;

/**
 * The game-styled birthday dialog: its confirm button takes the game style and hands the date
 * shown to the listener as the text RegisterProfileActivity parses.
 */
@RunWith(RobolectricTestRunner.class)
public class StyledDateDialogTest {

    @Test
    public void confirmHandsTheDateShownAsText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // A one-element array lets the lambda store the value it receives.
        Object[] picked = new Object[1];
        StyledDateDialog dialog = new StyledDateDialog(activity);
        dialog.setYearRange(1940, 2008);
        // The month is passed as 6 and comes back as 06, so months here run from 1 and the fields
        // are zero-padded.
        dialog.setSelectedDate(1995, 6, 15);
        dialog.setListener(value -> {
            picked[0] = value;
            return true;
        });
        dialog.display();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getColor(R.color.color_38362C), dialog.getConfirmView().getCurrentTextColor());

        dialog.getConfirmView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each of year, month and day is followed by its suffix character, giving the yyyy年MM月dd日
        // shape.
        assertEquals("1995年06月15日", picked[0]);
    }
}
