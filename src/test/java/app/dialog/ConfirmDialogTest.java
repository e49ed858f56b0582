/*
 * Opens ConfirmDialog through its companion newInstance, with a title, an empty subtitle and empty
 * labels, once with a cancel button and once without. Each DialogListener call is recorded as a
 * string in calls. With a cancel button, yes must log a single confirm with a null value and
 * remove the fragment. Without one, yes must log a single cancel instead. setUp builds a fresh
 * activity for each test, and JUnit creates a new test instance per test, so calls starts empty
 * each time.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.peanut.R;

/**
 * ConfirmDialog shows itself from newInstance; its yes button confirms when a cancel button is
 * offered and cancels when it is not, then the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    private FragmentManager fm;
    /**
     * Ordered log of listener calls; its toString is what the tests compare, for example
     * "[confirm:null]".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * onConfirm returns true; the tests expect the dialog gone after a confirm.
     */
    private final DialogListener listener = new DialogListener() {
        @Override
        public void onSelect(PopupData value) {
            calls.add("select");
        }

        @Override
        public boolean onConfirm(Object value) {
            calls.add("confirm:" + value);
            return true;
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
    }

    private ConfirmDialog show(boolean showCancelButton) {
        // newInstance shows the dialog itself, so the listener is attached afterwards. Idling the
        // main looper then commits the transaction, which requireView and findFragmentByTag need.
        ConfirmDialog dialog = ConfirmDialog.Companion.newInstance(fm, "送出礼物？", "", "", "", showCancelButton);
        dialog.setDialogListener(listener);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void yesConfirmsAndCloses() {
        ConfirmDialog dialog = show(true);
        // Identity check: newInstance adds the dialog under the tag "ConfirmDialog".
        assertTrue(dialog == fm.findFragmentByTag("ConfirmDialog"));
        View root = dialog.requireView();
        assertEquals("送出礼物？", ((TextView) root.findViewById(R.id.send_desc_tv)).getText().toString());
        // An empty subtitle takes no space; the layout keeps its own confirm label.
        assertEquals(View.GONE, root.findViewById(R.id.sub_content_tv).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_tv).getVisibility());
        assertEquals("确定", ((TextView) root.findViewById(R.id.yes_tv)).getText().toString());

        root.findViewById(R.id.yes_tv).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm carries a null value, and neither select nor cancel was called.
        assertEquals("[confirm:null]", calls.toString());
        assertNull(fm.findFragmentByTag("ConfirmDialog"));
    }

    @Test
    public void withoutCancelButtonYesCancels() {
        ConfirmDialog dialog = show(false);
        View root = dialog.requireView();
        assertEquals(View.GONE, root.findViewById(R.id.no_tv).getVisibility());
        root.findViewById(R.id.yes_tv).performClick();
        ShadowLooper.idleMainLooper();
        // Without a cancel button, yes calls onCancel and not onConfirm.
        assertEquals("[cancel]", calls.toString());
        assertFalse(dialog.isAdded());
    }
}
