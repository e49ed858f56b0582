/*
 * Checks paging in BaseListFragment, shown as a dialog, through SeatListDialog, which records each
 * requestData call instead of loading. The test shows the dialog and lets the main looper create
 * it. It then alternates the fragment's own triggers (onRefresh, refresh, onLoadMore) with calls
 * to applyData and onRequestFailed that act as the replies. Finally it compares the recorded
 * requests, pageIndex, hasMore and the list.
 */
package app.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseListFragment (a dialog list) asks for the next page only after a page reported more data,
 * drops loads while one runs, and leaves paging off after the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    /**
     * requests records each requestData call as first or more, followed by its page index, with
     * :pull added when the call came from a refresh.
     */
    public static class SeatListDialog extends BaseListFragment<String, BaseViewHolder> {
        final List<String> requests = new ArrayList<>();

        @Override
        public BaseQuickAdapter<String, BaseViewHolder> createAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                }
            };
        }

        @Override
        public void requestData(boolean fromLoadMore, int pageIndex, boolean fromRefresh) {
            requests.add((fromLoadMore ? "more:" : "first:") + pageIndex + (fromRefresh ? ":pull" : ""));
        }
    }

    @Test
    public void pagesFollowTheResponses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SeatListDialog dialog = new SeatListDialog();
        dialog.show(activity.getSupportFragmentManager(), "seats");
        // DialogFragment.show only commits its transaction, so the main looper is run to create
        // the dialog and its list before any load.
        ShadowLooper.idleMainLooper();

        dialog.onRefresh();
        // A first page (second argument false) reported with its last argument true leaves
        // pageIndex at 2 for the next load-more.
        dialog.applyData(Arrays.asList("a", "b"), false, false, true);
        assertEquals(2, dialog.pageIndex);
        dialog.onLoadMore();
        // refresh adds no request while the load-more is still running.
        dialog.refresh(); // dropped while the load-more runs
        // A load-more with isHead puts the page first.
        dialog.applyData(Arrays.asList("z"), true, true, false);
        assertFalse(dialog.hasMore);
        // The previous reply had its last argument false and hasMore is now off, so this load-more
        // asks for nothing.
        dialog.onLoadMore();

        assertEquals("[first:1:pull, more:2]", dialog.requests.toString());
        assertEquals(Arrays.asList("z", "a", "b"), dialog.getData());
        assertTrue(dialog.recyclerView.getAdapter() == dialog.adapter);
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SeatListDialog dialog = new SeatListDialog();
        dialog.show(activity.getSupportFragmentManager(), "seats");
        ShadowLooper.idleMainLooper();

        dialog.refresh();
        dialog.applyData(Arrays.asList("a", "b"), false, false, true);
        dialog.onLoadMore();
        // A failed load-more keeps pageIndex at 2 and leaves the list as it was, so the next
        // onLoadMore repeats more:2.
        dialog.onRequestFailed();
        dialog.onLoadMore();

        assertEquals("[first:1, more:2, more:2]", dialog.requests.toString());
        assertEquals(Arrays.asList("a", "b"), dialog.getData());
    }
}
