/*
 * Builds a view tree with three recording ETADLayouts. One sits under a FrameLayout tagged "none",
 * one is nested in an untagged FrameLayout, and one is GONE directly under the root. The test
 * dispatches exposure once with index 3 and expects only the nested layout to be recorded, with
 * that index.
 */
package app.analytics.exposure;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.analytics.view.ETADLayout;

/** The exposure check reaches the shown ETADLayouts of a tree, but none under a "none" tag. */
@RunWith(RobolectricTestRunner.class)
public class ExposureHelperTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> checked = new ArrayList<>();

    private ETADLayout layout(Context context, String name) {
        return new ETADLayout(context) {
            @Override
            public void checkExposure(int visibility, int wordindex) {
                // Each entry has the form "name:index", so the assertion checks both which layouts
                // were reached and the index passed to them.
                checked.add(name + ":" + wordindex);
            }
        };
    }

    @Test
    public void shownLayoutsAreCheckedExceptUnderANoneTag() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        FrameLayout skipped = new FrameLayout(context);
        skipped.setTag("none");
        skipped.addView(layout(context, "skipped"));
        FrameLayout nested = new FrameLayout(context);
        nested.addView(layout(context, "nested"));
        ETADLayout hidden = layout(context, "hidden");
        hidden.setVisibility(View.GONE);
        root.addView(skipped);
        root.addView(nested);
        root.addView(hidden);

        ExposureHelper.dispatchExposure(root, View.VISIBLE, 3);

        // A list with one element shows that the tagged subtree and the GONE layout were both
        // skipped.
        assertEquals("[nested:3]", checked.toString());
    }
}
