/*
 * Checks, under Robolectric, that a tab fragment built on PresenterActivity reports itself paused
 * while hidden and resumed while shown, together with a child fragment nested inside it. It also
 * checks that its presenter gets the fragment as its view and is cleared when the fragment is
 * removed. TabView, TabPresenter and TabFragment form a minimal view–presenter pair, so the test
 * can read the presenter's view field and its cleared flag.
 */
package app.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base.mvp.view.PresenterView;
import app.core.base.contract.presenter.BasePresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * A BaseFragment counts as resumed while it and its parents are shown: hiding a tab pauses it and
 * its nested fragments, showing it resumes them. PresenterActivity builds its presenter with the
 * fragment as view and clears it with the view.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public interface TabView extends PresenterView<FragmentEvent> {
    }

    /**
     * Records only what the test checks: the view it was built with, and whether clear ran.
     * cleared stays false until clear is called.
     */
    public static class TabPresenter implements BasePresenter {
        public final TabView view;
        public boolean cleared;

        public TabPresenter(TabView view) {
            this.view = view;
        }

        @Override
        public void clear() {
            cleared = true;
        }
    }

    /**
     * The test relies on the base class using getPresenterClass and getViewClass to build a
     * TabPresenter with this fragment as its TabView. The layout is an existing app layout, so the
     * fragment has a view to inflate.
     */
    public static class TabFragment extends PresenterActivity<TabPresenter, TabView> implements TabView {
        @Override
        public int getLayoutId() {
            return cn.lannenia.peanut.R.layout.layout_base_list;
        }

        @Override
        public Class<TabPresenter> getPresenterClass() {
            return TabPresenter.class;
        }

        @Override
        public Class<TabView> getViewClass() {
            return TabView.class;
        }
    }

    @Test
    public void hideAndShowPauseAndResumeTheTabWithItsChildren() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        TabFragment tab = new TabFragment();
        fm.beginTransaction().add(android.R.id.content, tab, "tab").commitNow();
        TabFragment child = new TabFragment();
        // The child is added without a container, so it has no view of its own, but it still
        // follows the tab's lifecycle through the child fragment manager.
        tab.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        assertTrue(tab.isFragmentResumed());
        assertTrue(tab.isParentVisible());

        // commitNow runs each transaction at once, so the checks right after it already see the
        // tab hidden or shown.
        fm.beginTransaction().hide(tab).commitNow();
        assertFalse(tab.isFragmentResumed());
        assertFalse(child.isFragmentResumed());

        fm.beginTransaction().show(tab).commitNow();
        assertTrue(tab.isFragmentResumed());
        assertTrue(child.isFragmentResumed());

        // The presenter got this fragment as its view and is cleared with the view.
        TabPresenter presenter = tab.presenter;
        assertEquals(tab, presenter.view);
        // Removing the tab destroys it, which is when the presenter's clear is expected to run;
        // the lookup by tag then finds nothing.
        fm.beginTransaction().remove(tab).commitNow();
        assertTrue(presenter.cleared);
        assertNull(fm.findFragmentByTag("tab"));
    }
}
