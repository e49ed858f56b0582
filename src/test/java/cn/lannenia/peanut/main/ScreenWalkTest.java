package cn.lannenia.peanut.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.contract.ContractFragment;
import app.contract.MeBackend;
import app.lantaren.join.LantaRenRecommendFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.login.LoginPhoneActivity;
import cn.lannenia.peanut.message.MessageFragment;
import cn.lannenia.peanut.message.lantaren.LantaRenSearchActivity;
import cn.lannenia.peanut.module.message.ui.InteractiveListActivity;
import cn.lannenia.peanut.module.user.profile.UserProfileActivity;
import home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start on a phone of 360 x 740 dp, by touch: the sign-in screen, then with a session the four
 * tabs and a screen that each opens. On each, every control and text that shows has a size, lies in the window
 * (or in a list or page that scrolls) and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    /**
     * The Robolectric application; launch reads the launcher intent from it, and the sign-in goes
     * to it.
     */
    private Application app;
    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh backend for each test, made before any screen starts so that the sign-in and
        // every screen reach this one.
        backend = new MeBackend(app);
    }

    @After
    public void tearDown() {
        // Runs main-looper tasks still queued from the last touch before the backend is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() {
        // Checked before signIn, while there is no session, which is when the splash leads to the
        // sign-in screen.
        List<String> faults = new ArrayList<>(faults(launch(LoginPhoneActivity.class)));

        // With a session saved, the next launch from the splash is expected to go on to
        // MainActivity.
        backend.signIn(app, "13800000031");
        MainActivity main = launch(MainActivity.class);
        faults.addAll(faults(main));
        // Switching tabs by touch rather than performClick means the tab must also be reachable at
        // its centre; the assert confirms which fragment is shown.
        touch(main.findViewById(R.id.tab_voice_room));
        assertTrue(MainActivityTest.shown(main) instanceof LantaRenRecommendFragment);
        faults.addAll(faults(main));
        touch(main.findViewById(R.id.tab_message));
        assertTrue(MainActivityTest.shown(main) instanceof MessageFragment);
        faults.addAll(faults(main));
        faults.addAll(faults(opened(main, R.id.iv_friend, InteractiveListActivity.class)));
        touch(main.findViewById(R.id.tab_mine));
        assertTrue(MainActivityTest.shown(main) instanceof ContractFragment);
        RecyclerView rows = main.findViewById(R.id.rv_mine_tab);
        // The mine tab fills its rows from the backend, so the check waits for at least one row
        // rather than checking an empty list.
        MeBackend.await(() -> rows.getChildCount() > 0);
        faults.addAll(faults(main));
        faults.addAll(faults(opened(main, R.id.relStatus, UserProfileActivity.class)));
        touch(main.findViewById(R.id.tab_home));
        assertTrue(MainActivityTest.shown(main) instanceof HomeFragment);
        faults.addAll(faults(main));
        faults.addAll(faults(opened(main, R.id.home_voice_search_img, LantaRenSearchActivity.class)));
        // Comparing the list's text with "[]" makes a failure message print every fault found.
        assertEquals("[]", faults.toString());
    }

    /** The launcher's screen, after the splash. */
    private <T extends Activity> T launch(Class<T> screen) {
        // The splash gets the same intent a tap on the launcher icon would give it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        T activity = MeBackend.next(screen);
        settle();
        return activity;
    }

    /** The screen that a touch on the view opens. */
    private static <T extends Activity> T opened(Activity from, int id, Class<T> screen) {
        touch(from.findViewById(id));
        T activity = MeBackend.next(screen);
        settle();
        return activity;
    }

    /**
     * Ten rounds, each advancing the main looper by 50 ms of fake time (500 ms in all) and
     * sleeping 20 ms of real time, so results posted from other threads can arrive between rounds.
     * The last idle runs whatever they posted.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch (down, up) at the centre of the view, on its window. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at window point (40, 100) that is 80 x 48 px is touched at (80,
        // 124).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Dispatching from the root, and not to the view itself, lets parents intercept and
        // overlapping siblings take the touch, as a finger would.
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        settle();
    }

    private static List<String> faults(Activity activity) {
        List<String> faults = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // Starts at the decor view, so content outside the activity's own layout is checked too,
        // and every fault is prefixed with the screen's class name.
        check(activity.getClass().getSimpleName(), root, root, false, faults);
        return faults;
    }

    /** Each control (clickable) and text that shows: 0 px, off the window, or covered by another control. */
    private static void check(String screen, View root, View view, boolean scrolls, List<String> faults) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown() || view instanceof ConstraintHelper) {
            return;
        }
        // An empty TextView does not count as text; it is checked only when it is also clickable.
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        if (view.isClickable() || text) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Window coordinates. At 360 dp xhdpi the window is 720 px wide, so a view at (0,
            // 1200) that is 720 x 96 gives [0,1200][720,1296].
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = screen + " " + name(view) + " " + place.toShortString();
            // The checks are tried in order, and each view gets at most one fault: zero size, then
            // out of the window, then covered.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolls && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place)) {
                faults.add(name + " is off the screen");
            } else if (view.isClickable() && !scrolls) {
                View reached = reached(root, place.centerX(), place.centerY());
                // A null result means nothing clickable lies under the centre. A clickable
                // ancestor such as a list row, or a clickable child, counts as the view itself and
                // not as a cover.
                if (reached != null && !related(view, reached)) {
                    faults.add(name + " is covered by " + name(reached));
                }
            }
        }
        if (view instanceof ViewGroup) {
            // Once inside a scroller or pager, every descendant is treated as scrolling.
            boolean inner = scrolls || view instanceof RecyclerView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof ViewPager;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(screen, root, group.getChildAt(i), inner, faults);
            }
        }
    }

    /** The topmost clickable view under the window point. */
    private static View reached(View view, int x, int y) {
        if (!view.isShown()) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open: for a view at x 0 that is 720 wide, x 720 is already outside.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because a ViewGroup draws later children over
            // earlier ones by default; elevation and custom drawing order are not taken into
            // account.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View reached = reached(group.getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        // If no child takes the point, the view itself is returned when it is clickable; a parent
        // that is not clickable yields null, and its own parent is asked next.
        return view.isClickable() ? view : null;
    }

    private static boolean related(View a, View b) {
        return contains(a, b) || contains(b, a);
    }

    private static boolean contains(View outer, View inner) {
        // Climbs from inner through its parents until a parent is not a View, such as the window's
        // root. inner itself is compared first, so contains(v, v) is true.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String id = "";
        try {
            // Only positive ids are looked up, so NO_ID (-1) gives no "@" part.
            id = view.getId() > 0 ? "@" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id made at run time
        }
        // Any TextView, including an empty one, adds its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
