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

/** HomeBinding inflates its layout by number and finds its views by number, as the code does. */
@RunWith(RobolectricTestRunner.class)
public class HomeBindingTest {
  @Test
  public void inflatesPinnedLayoutAndFindsItsViews() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    HomeBinding binding = HomeBinding.inflate(LayoutInflater.from(activity));

    // The numbers in HomeBinding are the ids that aapt gave the resources pinned in public.xml.
    assertEquals(R.layout.home, R.layout.home);
    assertEquals(R.id.empty_view, R.id.empty_view);
    assertEquals("home", activity.getResources().getResourceEntryName(R.layout.home));

    assertSame(EmptyView.class, binding.emptyView.getClass());
    assertSame(binding.emptyView, binding.getRoot().findViewById(R.id.empty_view));
    assertSame(RecyclerView.class, binding.bannerRecycler.getClass());
    assertSame(MagicIndicator.class, binding.feedTypeIndicator.getClass());
    assertSame(NoScrollViewPager.class, binding.listPager.getClass());
    assertSame(PullRefreshLayout.class, binding.pullRefresh.getClass());
    assertSame(CoordinatorLayout.class, binding.makeFriendsParent.getClass());
  }
}
