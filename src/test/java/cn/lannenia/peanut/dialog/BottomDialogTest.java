package cn.lannenia.peanut.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomDialog builds one row per item; a tap on a row gives the row its tag, calls the item's
 * listener, then the dialog listener with the row's index, and closes; the cancel row tells the
 * dialog listener first, then the cancel item's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {
    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();
    private final BottomDialog.BottomDialogListener listener = new BottomDialog.BottomDialogListener() {
        @Override
        public void onItemClick(int index, View v) {
            calls.add("action:" + index);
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

    private BottomDialog show() {
        BottomDialog dialog = new BottomDialog(activity)
                .addItem("举报", v -> calls.add("report"))
                .addItem("拉黑", "block", v -> calls.add("tag:" + v.getTag()))
                .setCancelItem("取消", true, v -> calls.add("cancelItem"));
        dialog.actionListener = listener;
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void rowChoiceReachesListeners() {
        BottomDialog dialog = show();
        assertEquals(2, dialog.mContent.getChildCount());
        assertEquals("拉黑", ((TextView) dialog.mContent.getChildAt(1)).getText().toString());
        dialog.mContent.getChildAt(1).performClick();
        assertEquals("[tag:block, action:1]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelRowTellsListenerThenCancelItem() {
        BottomDialog dialog = show();
        assertEquals(View.VISIBLE, dialog.mTvCancel.getVisibility());
        dialog.mTvCancel.performClick();
        // lets ButterKnife's debouncing listener take clicks again, for the tests that follow
        ShadowLooper.idleMainLooper();
        assertEquals("[cancel, cancelItem]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
