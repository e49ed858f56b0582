/*
 * Checks, under Robolectric, that HomeBinding inflates the home layout through an activity's
 * inflater and exposes each pinned view with its exact class. The numeric assertions fix
 * R.layout.home and R.id.empty_view to set values. The entry-name check ties the layout number
 * back to its resource name.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;
import cn.lannenia.peanut.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HomeBinding inflates its pinned layout and finds its pinned views. */
@RunWith(RobolectricTestRunner.class)
public class HomeBindingTest {
  @Test
  public void inflatesPinnedLayoutAndFindsItsViews() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    HomeBinding binding = HomeBinding.inflate(LayoutInflater.from(activity));

    // The ids pinned in public.xml keep the numbers that the first commit's code used.
    assertEquals(2131493037, R.layout.home);
    assertEquals(2131296691, R.id.empty_view);
    assertEquals("home", activity.getResources().getResourceEntryName(2131493037));

    // assertSame on getClass demands the exact class. A subclass or wrapping view in the layout
    // would fail here, where an instanceof check would pass.
    assertSame(EmptyView.class, binding.emptyView.getClass());
    // The field must be the very view found under R.id.empty_view in the inflated root, not a
    // separate instance.
    assertSame(binding.emptyView, binding.getRoot().findViewById(R.id.empty_view));
    assertSame(RecyclerView.class, binding.bannerRecycler.getClass());
    assertSame(MagicIndicator.class, binding.feedTypeIndicator.getClass());
    assertSame(NoScrollViewPager.class, binding.listPager.getClass());
    assertSame(PullRefreshLayout.class, binding.pullRefresh.getClass());
    assertSame(CoordinatorLayout.class, binding.makeFriendsParent.getClass());
  }
}
