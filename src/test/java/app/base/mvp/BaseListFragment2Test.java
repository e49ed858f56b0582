/*
 * Checks the paging of BaseListFragment2 through a subclass whose loadData only records each
 * request. The test plays the server itself by calling updateData, onLoadFailed and onRetry by
 * hand. Each test starts from a freshly attached fragment. After each step it compares the
 * recorded request strings with the page, hasMore and the list contents, so the order of calls in
 * the test is the order the fragment must accept.
 */
package app.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BaseListFragment2 pages by full pages of 20: a full page turns load-more on and advances the
 * page, a short one ends paging; a failed load-more keeps the page for the next try, and a request
 * still running drops further loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragment2Test {

    /**
     * requests keeps one string per loadData call, such as first:1, more:2 or first:1:retry, so a
     * test can compare the exact sequence the base class asked for.
     */
    public static class NumberListFragment extends BaseListFragment2<Integer, BaseViewHolder> {
        final List<String> requests = new ArrayList<>();

        @Override
        public BaseQuickAdapter<Integer, BaseViewHolder> createAdapter() {
            return new BaseQuickAdapter<Integer, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder helper, Integer item) {
                    ((android.widget.TextView) helper.itemView).setText(String.valueOf(item));
                }
            };
        }

        @Override
        public void loadData(boolean isLoadMore, int page, boolean isRetry) {
            requests.add((isLoadMore ? "more:" : "first:") + page + (isRetry ? ":retry" : ""));
        }
    }

    private NumberListFragment fragment;

    /**
     * Builds consecutive integers starting at from; for example, items(20, 19) gives 20 through
     * 38.
     */
    private static List<Integer> items(int from, int count) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(from + i);
        }
        return list;
    }

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new NumberListFragment();
        // commitNow attaches the fragment and creates its views before each test, so recyclerView,
        // refreshLayout and loadingView are ready to use.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void fullPagesAdvanceAndShortPageEndsPaging() {
        fragment.reload();
        fragment.reload(); // dropped: the first request is still running
        // A full first page of 20 moves page from 1 to 2 and turns load-more on.
        fragment.updateData(items(0, 20), false);
        assertEquals(2, fragment.page);
        assertTrue(fragment.hasMore);

        fragment.onLoadMore();
        fragment.onLoadMore(); // dropped while loading
        // The failure leaves page at 2, so the next load-more asks for more:2 again.
        fragment.onLoadFailed();
        assertEquals(2, fragment.page);
        fragment.onLoadMore();
        // 19 items are one short of a full page, so hasMore turns off and page stays at 2; the
        // onLoadMore after it then requests nothing.
        fragment.updateData(items(20, 19), true);
        assertFalse(fragment.hasMore);
        assertEquals(2, fragment.page);
        fragment.onLoadMore(); // no more pages

        assertEquals("[first:1, more:2, more:2]", fragment.requests.toString());
        // 20 + 19 = 39 items, numbered 0 to 38 in order, so position 38 holds 38.
        assertEquals(39, fragment.getData().size());
        assertEquals(Integer.valueOf(38), fragment.getItem(38));

        // A retry asks for page 1 again and the new first page replaces the list.
        fragment.onRetry();
        fragment.updateData(Collections.singletonList(7), false);
        assertEquals("first:1:retry", fragment.requests.get(3));
        assertEquals(1, fragment.getData().size());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void pullToRefreshAsksForPageOneAndReplacesTheList() {
        fragment.reload();
        fragment.updateData(items(0, 20), false);

        // autoRefresh reaches loadData the same way a pull does, and asks for page 1 without the
        // retry flag.
        fragment.refreshLayout.autoRefresh(); // what a pull far enough calls
        assertEquals("[first:1, first:1]", fragment.requests.toString());
        fragment.updateData(items(100, 3), false);
        assertEquals(items(100, 3), fragment.getData());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }
}
