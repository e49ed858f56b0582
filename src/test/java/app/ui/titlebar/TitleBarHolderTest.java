/*
 * Builds a bare LinearLayout by hand to check TitleBarHolder.bind, adding the title bar views one
 * at a time. With only the back button present, bind throws a NullPointerException naming btnMore.
 * Once the six ids are added, bind returns a holder whose root and fields are the very views that
 * were added.
 */
package app.ui.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.base.R;
import cn.lannenia.base.view.IconButtonTextView;

/**
 * TitleBarHolder.bind finds every title bar view or names the first one missing.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarHolderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the id before adding the view and returns it typed as its own class. The test can then
     * keep a reference for the later assertSame checks.
     */
    private static <T extends View> T add(LinearLayout root, T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void bindsAllViewsOrNamesTheFirstMissing() {
        LinearLayout root = new LinearLayout(context);
        IconButtonTextView back = add(root, new IconButtonTextView(context), R.id.btn_back);
        try {
            TitleBarHolder.bind(root);
            // Reached only if bind returns without throwing.
            fail();
        } catch (NullPointerException e) {
            // The message names the field, btnMore, not the resource id btn_more. At this point
            // btn_more is the missing view, since only btn_back has been added.
            assertEquals("Missing required view with ID: btnMore", e.getMessage());
        }
        add(root, new IconButtonTextView(context), R.id.btn_more);
        add(root, new FrameLayout(context), R.id.fl_contain);
        add(root, new TextView(context), R.id.tv_right_title);
        TextView title = add(root, new TextView(context), R.id.tv_title);
        add(root, new View(context), R.id.view_status_bar);

        TitleBarHolder holder = TitleBarHolder.bind(root);
        assertSame(root, holder.getRootView());
        assertSame(back, holder.btnBack);
        assertSame(title, holder.tvTitle);
    }
}
