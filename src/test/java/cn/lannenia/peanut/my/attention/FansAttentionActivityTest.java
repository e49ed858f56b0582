/*
 * Walks from the mine tab's fans count into the fans page for a pair of users who follow each
 * other. It checks the fan's row and its mutual-follow label, then checks that tapping the row
 * opens that fan's profile. The tab is hosted in ContractFragmentTest.HostActivity. The fans list
 * is found by searching nested fragments, because the pager creates it later.
 */
package cn.lannenia.peanut.my.attention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contract.ContractFragment;
import app.contract.ContractFragmentTest;
import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.module.user.profile.UserProfileActivity;
import peanut.backend.MePaths;

/** The fans list, opened from the mine tab's fans count; a fan opens its profile. */
@RunWith(RobolectricTestRunner.class)
public class FansAttentionActivityTest {

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        // There is no sign-in here, because the test signs in two users itself.
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theFansCountOpensTheFansPageWithEachFanAndItsRelation() {
        AccountInfo fan = backend.signIn(RuntimeEnvironment.getApplication(), "13800000081");
        // The later sign-in is the account the screens run as.
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000082");
        MePaths paths = backend.server.group(MePaths.class);
        // Following both ways makes the relation mutual.
        paths.follow(fan.user_info.uid, me.user_info.uid);
        paths.follow(me.user_info.uid, fan.user_info.uid);

        ContractFragmentTest.HostActivity host = Robolectric.setupActivity(ContractFragmentTest.HostActivity.class);
        ContractFragment tab = new ContractFragment();
        // commitNow attaches the tab at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        RecyclerView rows = tab.getView().findViewById(R.id.rv_mine_tab);
        // The tab's rows must be loaded before its fans count is tapped.
        MeBackend.await(() -> rows.getChildCount() > 0);
        tab.getView().findViewById(R.id.linFans).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FansAttentionActivity.class.getName(), intent.getComponent().getClassName());

        FansAttentionActivity page = Robolectric.buildActivity(FansAttentionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = page.findViewById(R.id.contentViewPager);
        // The fans page is expected at pager index 1.
        assertEquals(1, pager.getCurrentItem());
        // The wait ends once exactly one bound row with a name is on screen.
        MeBackend.await(() -> fansList(page) != null && fansList(page).getChildCount() == 1
                && fansList(page).getChildAt(0).findViewById(R.id.tv_name) != null);
        RecyclerView fans = fansList(page);
        assertEquals("user0081", ((TextView) fans.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // A fan the user also follows is expected to show the mutual-follow text.
        assertEquals(page.getString(R.string.follow_each_other),
                ((TextView) fans.getChildAt(0).findViewById(R.id.tv_follow)).getText().toString());

        fans.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent must carry the fan's uid. The default of 0 would show up as a
        // mismatch.
        assertEquals(fan.user_info.uid, profile.getLongExtra("uid", 0));
    }

    /** The list of the fans page, once the pager has made it. */
    private static RecyclerView fansList(FansAttentionActivity page) {
        // This searches every child fragment of every top-level fragment for the one whose "type"
        // argument is "FANS".
        for (Fragment outer : page.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : outer.getChildFragmentManager().getFragments()) {
                // The arguments are checked for null before reading the type, and a fragment whose
                // view does not exist yet is skipped.
                if (inner.getArguments() != null && "FANS".equals(inner.getArguments().getString("type"))
                        && inner.getView() != null) {
                    return inner.getView().findViewById(R.id.rv_list);
                }
            }
        }
        // It returns null until the pager has created the fans fragment, which is why callers
        // retry through await.
        return null;
    }
}
