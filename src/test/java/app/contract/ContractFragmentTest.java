/*
 * Tests the mine tab, ContractFragment, placed in a plain FragmentActivity under the container id
 * MainActivity uses, against a BackendServer started fresh for each test. showMineTab adds the
 * fragment and waits until its list has children. The tests then either read the header's name,
 * fan and follow counts and entry buttons, or click an entry and check which activity was started.
 */
package app.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.my.faceverify.ui.FaceVerifyResultActivity;
import peanut.backend.MePaths;

/** The mine tab, added the way MainActivity adds its tab 2, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContractFragmentTest {

    /** A plain host with MainActivity's fragment container. */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that views inflated later get an AppCompat
            // theme, which AppCompat widgets need.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container carries R.id.main_container, the id showMineTab adds the fragment to.
            container.setId(R.id.main_container);
            setContentView(container);
        }
    }

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; stop clears the base URL property afterwards.
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    public static ContractFragment showMineTab(FragmentActivity activity) {
        ContractFragment fragment = new ContractFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, fragment, ContractFragment.class.getName()).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_mine_tab);
        // Returns only once the list has at least one child, that is, after loaded data was bound.
        MeBackend.await(() -> list.getChildCount() > 0);
        return fragment;
    }

    @Test
    public void mineTabShowsTheUserWithCountsAndEntries() {
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000021");
        AccountInfo fan = backend.signIn(RuntimeEnvironment.getApplication(), "13800000022");
        // Signing in as the first phone again makes its session the current one, so the tab shows
        // that user.
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000021");
        // The second user follows the first, giving the one fan and zero follows asserted below.
        backend.server.group(MePaths.class).follow(fan.user_info.uid, me.user_info.uid);

        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        View header = showMineTab(activity).getView();

        assertEquals("user0021", ((TextView) header.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.tvFans)).getText().toString());
        assertEquals("0", ((TextView) header.findViewById(R.id.tvFollow)).getText().toString());
        // With no finder added, the entry area holds three entries.
        assertEquals(3, ((android.view.ViewGroup) header.findViewById(R.id.flexboxLayout)).getChildCount());
    }

    @Test
    public void anEntryOpensItsRoute() {
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000023");
        // The added finder becomes the fourth entry, at index 3, carrying the route its click must
        // open.
        backend.server.group(MePaths.class).addFinder("真人认证", "/me/real_auth_result");
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        android.view.ViewGroup entries = showMineTab(activity).getView().findViewById(R.id.flexboxLayout);

        entries.getChildAt(3).performClick();

        // The activity started by the click is the one registered for that route.
        assertEquals(FaceVerifyResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
