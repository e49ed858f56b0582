/*
 * Opens the backpack through its route, waits for the first item row, and uses that item through
 * its confirm dialog. The server's item amount is then checked. setUp signs in and keeps the uid
 * and the MePaths group, which each test uses to seed items and read them back. Items are seeded
 * before the screen opens, so the first list load already contains them.
 */
package cn.lannenia.peanut.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import peanut.backend.MePaths;

/** The backpack from its route: its items, and using one, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPackageActivityTest {

    /**
     * These are rebuilt for each test in setUp.
     */
    private MeBackend backend;
    private MePaths paths;
    private long uid;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000061");
        uid = me.user_info.uid;
        paths = backend.server.group(MePaths.class);
    }

    @After
    public void tearDown() {
        // Pending main-thread work is drained before the backend stops, so callbacks do not run
        // against a stopped server.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Opens /me/back_pack and waits for its page of every item to show them. */
    private RecyclerView openBackpack(MyPackageActivity[] page) {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/me/back_pack").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // page is a one-element array so the helper can hand back the activity as well as the
        // list.
        page[0] = Robolectric.buildActivity(MyPackageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The item list lives in the activity's first fragment, not in the activity's own layout.
        Fragment fragment = page[0].getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        // The wait ends only once a bound row with a name view exists. A child count above zero
        // alone is not enough.
        MeBackend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_package_name_tv) != null);
        return list;
    }

    /** Taps the first item and confirms its dialog. */
    private static void useFirst(MyPackageActivity page, RecyclerView list) {
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentManager.findFragment walks up from the list to its fragment. That fragment's
        // child manager holds the confirm dialog under the "ConfirmDialog" tag.
        Fragment fragment = androidx.fragment.app.FragmentManager.findFragment(list);
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
        dialog.requireView().findViewById(R.id.yes_tv).performClick();
    }

    @Test
    public void usingACardSpendsOne() {
        // Two cards are given, so one use should leave 1.
        long card = paths.giveItem(uid, "改名卡", "CARD", 2, 0);
        MyPackageActivity[] page = new MyPackageActivity[1];
        RecyclerView list = openBackpack(page);
        assertEquals("改名卡", ((TextView) list.getChildAt(0).findViewById(R.id.item_package_name_tv)).getText().toString());
        assertEquals("x2", ((TextView) list.getChildAt(0).findViewById(R.id.item_package_amount_tv)).getText().toString());

        useFirst(page[0], list);

        MeBackend.await(() -> "使用成功".equals(ShadowToast.getTextOfLatestToast()));
        // 2 - 1 = 1 is the amount expected after one use.
        assertEquals(1, paths.item(card).get("amount").getAsInt());
    }

    @Test
    public void anItemUsedUpMeanwhileIsRefused() {
        long card = paths.giveItem(uid, "改名卡", "CARD", 1, 0);
        MyPackageActivity[] page = new MyPackageActivity[1];
        RecyclerView list = openBackpack(page);
        // The amount is set to 0 after the list has shown the item, so the screen still offers a
        // card the server no longer has.
        paths.setItemAmount(card, 0);

        useFirst(page[0], list);

        MeBackend.await(() -> "物品已用完".equals(ShadowToast.getTextOfLatestToast()));
        // The refused use must not push the amount below 0.
        assertEquals(0, paths.item(card).get("amount").getAsInt());
    }
}
