/*
 * Attaches PhoneNumberTextWatcher to a plain EditText and checks the text after each setText.
 * Three digits stay as typed, and eleven digits come back grouped 3-4-4 with dashes.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A phone number is grouped 3-4-4 with dashes; three characters or fewer stay as typed.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTextWatcherTest {

    @Test
    public void numberIsGroupedThreeFourFour() {
        EditText phone = new EditText(RuntimeEnvironment.getApplication());
        phone.addTextChangedListener(new PhoneNumberTextWatcher(phone));

        phone.setText("138");
        assertEquals("138", phone.getText().toString());
        // The eleven digits split as 138, 1234 and 5678, with one dash after the third digit and
        // one after the seventh.
        phone.setText("13812345678");
        assertEquals("138-1234-5678", phone.getText().toString());
    }
}
