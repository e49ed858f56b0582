/*
 * Exercises SimpleDialog on a Robolectric activity with a listener that records each callback as a
 * string, so the order of calls is compared through one toString. The first test checks the texts
 * and the confirm and cancel paths, showing the same dialog again between them; the second checks
 * a confirm-only layout and the close icon. idleMainLooper after each click lets the dismissal
 * finish before isShowing is read.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import common.DensityUtil;

/**
 * SimpleDialog (BaseDialog) puts the texts set before show into its views, hides an empty
 * message, hands itself to onSelect once built, and its buttons close it before telling the
 * listener: confirm with the (null) result, cancel with onCancel, close with nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {
    private AppCompatActivity activity;
    /**
     * Shared by the listener's three callbacks; confirm entries carry the value passed, printed
     * with string concatenation.
     */
    private final List<String> calls = new ArrayList<>();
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
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void textsButtonsAndListener() {
        SimpleDialog dialog = new SimpleDialog(activity, listener);
        dialog.setTitleText("实名认证");
        dialog.setConfirmText("去认证");
        dialog.display();
        assertTrue(dialog.isShowing());
        assertEquals("实名认证", dialog.getTitleView().getText().toString());
        assertEquals(View.GONE, dialog.getMessageView().getVisibility());
        assertEquals("去认证", dialog.getConfirmView().getText().toString());
        // Cancel text was never set, so this is the dialog's default label.
        assertEquals("取消", dialog.getCancelView().getText().toString());
        // onSelect has already fired during display, before any click.
        assertEquals("[select]", calls.toString());

        dialog.getConfirmView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Confirm passes a null value, which concatenation prints as "null".
        assertEquals("[select, confirm:null]", calls.toString());

        // The same instance is shown again after its dismissal to test the cancel path.
        dialog.display();
        dialog.getCancelView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("cancel", calls.get(calls.size() - 1));
    }

    @Test
    public void closeTellsNoOneAndALoneButtonIsWidened() {
        SimpleDialog dialog = new SimpleDialog(activity, listener);
        // Each setter returns the dialog, so they chain.
        dialog.setShowCancel(false).setShowClose(true).setMessageText("确定退出房间？");
        dialog.display();
        assertEquals(View.GONE, dialog.getCancelView().getVisibility());
        // With cancel hidden, confirm is widened to 200dp, converted to pixels for the activity's
        // density.
        assertEquals(DensityUtil.dp2px(activity, 200), dialog.getConfirmView().getLayoutParams().width);
        assertEquals(View.VISIBLE, dialog.getMessageView().getVisibility());

        dialog.findViewById(cn.lannenia.peanut.R.id.dialog_image_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Close only dismisses: nothing is logged after the select from display.
        assertEquals("[select]", calls.toString());
    }
}
