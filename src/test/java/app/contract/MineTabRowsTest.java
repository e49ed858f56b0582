/*
 * Drives the mine tab of ContractFragment against a MeBackend server. The test seeds one entry row
 * and one row of two entries through MePaths, then hosts the fragment in
 * ContractFragmentTest.HostActivity. It waits for the RecyclerView to lay out, clicks the rows and
 * checks which activity each click starts. setUp builds a new backend before each test and
 * tearDown stops it, so each test has its own server.
 */
package app.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.my.MyPackageActivity;
import cn.lannenia.peanut.my.faceverify.ui.NameVerifyActivity;
import peanut.backend.MePaths;

/** The mine tab's rows under its header (entry rows and a row of entries), each opening its route. */
@RunWith(RobolectricTestRunner.class)
public class MineTabRowsTest {

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rowsShowTheirEntriesAndOpenTheirRoutes() {
        // The session is in place before the fragment is created and asks for its rows.
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000101");
        MePaths paths = backend.server.group(MePaths.class);
        paths.addRow(1, "背包", "/me/back_pack");
        paths.addEntriesRow("认证", "/me/name_verify", "设置", "/setting/setting");
        // The entry row routes "/me/back_pack" and the first entry routes "/me/name_verify"; the
        // assertions below expect MyPackageActivity and NameVerifyActivity for them.
        ContractFragmentTest.HostActivity host = Robolectric.setupActivity(ContractFragmentTest.HostActivity.class);
        ContractFragment tab = new ContractFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        RecyclerView rows = tab.getView().findViewById(R.id.rv_mine_tab);
        // Three children are expected: position 0 sits ahead of the seeded rows, then the entry
        // row at 1 and the entries row at 2. await polls until layout reaches that count.
        MeBackend.await(() -> rows.getChildCount() == 3);

        assertEquals("背包", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals(MyPackageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The entries row holds its entries in linTabList; two were seeded, so it must have
        // exactly two children.
        ViewGroup entries = rows.getChildAt(2).findViewById(R.id.linTabList);
        assertEquals(2, entries.getChildCount());
        entries.getChildAt(0).performClick();
        assertEquals(NameVerifyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
