package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ByteLengthFilter counts 1, 2 or 3 bytes a char and keeps the longest prefix that fits.
 */
@RunWith(RobolectricTestRunner.class)
public class ByteLengthFilterTest {

    private static CharSequence type(int maxBytes, String typed, String text, int dstart, int dend) {
        return new ByteLengthFilter(maxBytes).filter(typed, 0, typed.length(), new SpannedString(text), dstart, dend);
    }

    @Test
    public void keepsWhatFitsAndCutsTheRest() {
        // "好" takes 3 of 6 bytes; "ab" needs 2.
        assertNull(type(6, "ab", "好", 1, 1));
        // With 2 bytes left, "ab中" gives "ab".
        assertEquals("ab", type(4, "ab中", "xx", 2, 2).toString());
        // "é" is below 2048, so it needs 2 bytes: with 1 left only "a" fits, with 4 "éé" fits whole.
        assertEquals("a", type(4, "aé", "xxx", 3, 3).toString());
        assertNull(type(4, "éé", "", 0, 0));
        // Full text takes nothing more.
        assertEquals("", type(3, "a", "中", 1, 1).toString());
    }

    @Test
    public void replacedCharsAreNotCounted() {
        // Replacing "中" (3 bytes) in a full 3-byte text leaves room for "abc".
        assertNull(type(3, "abc", "中", 0, 1));
        assertEquals("ab", type(3, "abc", "中x", 0, 1).toString());
    }
}
