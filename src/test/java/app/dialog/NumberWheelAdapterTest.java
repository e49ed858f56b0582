/*
 * Checks the number wheel adapter in two modes. In range mode, numbers from a minimum to a maximum
 * are shown through a format string. In mode 2, a list of items is shown through a formatter. The
 * selected position is drawn in its own color, at 18 sp and in bold, while other positions are
 * gray.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The number wheel of a custom gift count: a range of numbers through a format, or listed items
 * through a formatter; the selected number stands out.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberWheelAdapterTest {

    @Test
    public void wheelListsTheRangeAndMarksTheSelectedNumber() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The range 18 to 60 is inclusive, giving 60 − 18 + 1 = 43 items. Position 2 is 18 + 2 =
        // 20, shown as "20个".
        NumberWheelAdapter wheel = new NumberWheelAdapter(RuntimeEnvironment.getApplication(), 18, 60, "%d个");
        assertEquals(43, wheel.getItemCount());
        assertEquals("20个", wheel.getItemText(2).toString());
        // Position 43 lies past the last item (42), so its text is empty rather than an error.
        assertEquals("", wheel.getItemText(43).toString());

        wheel.setSelectedPosition(2);
        TextView selected = (TextView) wheel.getView(2, parent);
        TextView other = (TextView) wheel.getView(3, parent);
        assertEquals("20个", selected.getText().toString());
        assertEquals(0xFFFD437A, selected.getCurrentTextColor());
        assertEquals(Color.GRAY, other.getCurrentTextColor());
        // One sp in pixels for these display metrics, so the 18 sp size can be compared in pixels.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, parent.getResources().getDisplayMetrics());
        assertEquals(18 * sp, selected.getTextSize(), 0.01f);
        assertEquals(Typeface.DEFAULT_BOLD, selected.getTypeface());

        // Mode 2 uses the item list and the formatter instead of the range. The count becomes the
        // list size, 3, and position 2 gives 99, shown as "x99".
        wheel.mode = 2;
        wheel.items = Arrays.asList(1, 10, 99);
        wheel.formatter = value -> "x" + value;
        assertEquals(3, wheel.getItemCount());
        assertEquals("x99", wheel.getItemText(2).toString());
    }
}
