/*
 * Runs the wish-list dialogs against a MeBackend holding two gifts, a rose at 10 diamonds and a
 * ring at 50. setUp logs a second user in on the server as the owner of the wishes being viewed
 * and signs the app in as me. The dialogs chain: WishListDialog2 shows another user's wishes and
 * leads to WishListDialog for one's own list, which opens WishGiftDialog to pick a gift and count,
 * and CountSelectDialog takes a typed count. Guarded taps need afterPause first, and lists are
 * measured and laid out by hand so their rows exist to tap.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.contract.MeBackend;
import app.ui.util.GiftCache;
import app.util.ClickUtils;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.WalletBean;
import cn.lannenia.peanut.bean.WishListInfoBean;
import common.net.error.ApiError;
import peanut.backend.GiftPaths;
import peanut.backend.WishPaths;

/**
 * Wish lists against the backend stand-in: one's own list set up from someone's wish list sheet
 * (WishListDialog2 → WishListDialog → WishGiftDialog) and saved; a gift given for someone's wish
 * counts towards it; a balance too small gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListDialogTest {
    /**
     * Id of the rose, used both when adding the gift on the server and in the wish and gift beans.
     */
    private static final long ROSE = 7;

    private MeBackend backend;
    private AppCompatActivity activity;
    private long me;
    private long other;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        backend.server.group(GiftPaths.class).addGift(ROSE, "rose", 10, "http://127.0.0.1/rose.png");
        backend.server.group(GiftPaths.class).addGift(8, "ring", 50, "http://127.0.0.1/ring.png");
        String phone = "13900000022";
        // This user is only logged in on the server; the app's session belongs to me through
        // signIn.
        other = backend.server.state().login(phone, backend.server.state().sendCode(phone))
                .getAsJsonObject("user_info").get("uid").getAsLong();
        me = backend.signIn(RuntimeEnvironment.getApplication(), "13900000021").user_info.uid;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Advances the looper so pending posts run before the server stops; the gift cache is
        // reset because one test saves into it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GiftCache.saveGiftCombine(null);
        backend.stop();
    }

    /** Lets the next guarded tap through (ClickUtils keeps the time of the last one). */
    private static void afterPause() {
        // Calling isDoubleClick records now as the last tap, and the one-second advance puts the
        // next guarded tap outside its window.
        ClickUtils.isDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1000 by 1000 measure and layout makes the RecyclerView bind its rows, so
        // getChildAt(0) is the first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private WishListDialog2 othersSheet() {
        WishListInfoBean info = new WishListInfoBean();
        WishListInfoBean.WishVoListBean wish = new WishListInfoBean.WishVoListBean();
        wish.gift = new GiftBean();
        wish.gift.id = ROSE;
        wish.gift.name = "rose";
        // The sheet shows a single wish: three roses.
        wish.wish_count = 3;
        info.wish_vo_list = new ArrayList<>(Collections.singletonList(wish));
        info.avatar_list = new ArrayList<>();
        WishListDialog2 sheet = new WishListDialog2(activity, other, "http://127.0.0.1/a.png", 5L, me, info);
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void ownWishListIsPickedAndSaved() {
        WishListDialog2 sheet = othersSheet();
        afterPause();
        // On someone else's sheet this button leads to editing one's own list.
        sheet.findViewById(R.id.send_button).performClick();
        MeBackend.await(() -> ShadowDialog.getLatestDialog() instanceof WishListDialog);
        WishListDialog editor = (WishListDialog) ShadowDialog.getLatestDialog();

        afterPause();
        laidOut(editor.findViewById(R.id.rv_mine_wish_list)).getChildAt(0).performClick();
        MeBackend.await(() -> ShadowDialog.getLatestDialog() instanceof WishGiftDialog);
        WishGiftDialog picker = (WishGiftDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = picker.findViewById(R.id.vp_mine_wish_list);
        // The ViewPager is measured so its first page, a RecyclerView, exists as a child to lay
        // out.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        laidOut((RecyclerView) pages.getChildAt(0)).getChildAt(0).performClick();
        picker.findViewById(R.id.select_wish_number_2_txt).performClick();
        picker.findViewById(R.id.wish_gift_confirm_txt).performClick();
        // With a gift and a count picked, confirm closes the picker.
        assertFalse(picker.isShowing());

        RecyclerView wishes = laidOut(editor.findViewById(R.id.rv_mine_wish_list));
        assertEquals(2, wishes.getAdapter().getItemCount());
        assertEquals("100", ((android.widget.TextView) editor.findViewById(R.id.tv_mine_wish_list_value)).getText().toString());
        // The switch turns the list on; saving closes the editor with the save toast, the server
        // marks it on and no roses have been received yet.
        editor.findViewById(R.id.sc_wish_switch).performClick();
        editor.findViewById(R.id.tv_mine_wish_save).performClick();
        WishPaths lists = backend.server.group(WishPaths.class);
        MeBackend.await(() -> !editor.isShowing());
        assertEquals(activity.getString(R.string.save_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(lists.isOn(me));
        assertEquals(0, lists.received(me, ROSE));
    }

    @Test
    public void giftForAWishCountsTowardsIt() {
        // The other user wishes for three roses and me holds 25 diamonds.
        backend.server.group(WishPaths.class).wish(other, ROSE, 3);
        backend.server.group(GiftPaths.class).setDiamonds(me, 25);
        WishListDialog2 sheet = othersSheet();
        afterPause();
        // Tapping the first wish row gives one rose toward that wish.
        laidOut(sheet.findViewById(R.id.rv_wish_list)).getChildAt(0).performClick();

        MeBackend.await(() -> !sheet.isShowing());
        assertEquals(1, backend.server.group(WishPaths.class).received(other, ROSE));
        // One rose costs 10, so 25 − 10 leaves 15.
        assertEquals(15, backend.server.group(GiftPaths.class).diamonds(me));
        assertEquals(activity.getString(R.string.send_succeed_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceTooSmallGivesNothing() {
        backend.server.group(WishPaths.class).wish(other, ROSE, 3);
        // Five diamonds is less than the 10 a rose costs.
        backend.server.group(GiftPaths.class).setDiamonds(me, 5);
        WishListDialog2 sheet = othersSheet();
        List<ApiError> errors = new ArrayList<>();
        // The listener collects the error so the test can wait for it and read its code.
        sheet.setSendGiftListener(new WishListDialog2.SendGiftListener() {
            @Override
            public void onSuccess(WalletBean walletBean) {
            }

            @Override
            public void onError(ApiError error) {
                errors.add(error);
            }
        });
        laidOut(sheet.findViewById(R.id.rv_wish_list)).getChildAt(0).performClick();

        MeBackend.await(() -> !errors.isEmpty());
        // The server's refusal arrives with code 6600, and neither the wish count nor the balance
        // changes.
        assertEquals(6600, errors.get(0).getCode());
        assertEquals(0, backend.server.group(WishPaths.class).received(other, ROSE));
        assertEquals(5, backend.server.group(GiftPaths.class).diamonds(me));
    }

    @Test
    public void otherCountIsTypedAndAGiftIsStillNeeded() {
        GiftBean rose = new GiftBean();
        rose.id = ROSE;
        rose.name = "rose";
        rose.type = "NORMAL";
        // The cached gift list holds only the rose, which the picker is built from.
        GiftCache.saveGiftCombine(new cn.lannenia.peanut.bean.GiftCombineV2Bean(
                Collections.singletonMap(ROSE, rose), Collections.emptyList()));
        WishGiftDialog picker = new WishGiftDialog(activity, GiftCache.getGiftCombine());
        picker.show();
        // The fourth count option opens CountSelectDialog, found by its simple class name.
        picker.findViewById(R.id.select_wish_number_4_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountSelectDialog count = (CountSelectDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(CountSelectDialog.class.getSimpleName());
        ((android.widget.EditText) count.requireView().findViewById(R.id.et_count_select)).setText("520");
        count.requireView().findViewById(R.id.tv_count_select_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The typed count is shown in the fourth option's label.
        assertEquals("520", ((android.widget.TextView) picker.findViewById(R.id.tv_select_wish_number4)).getText().toString());

        // No gift was tapped, so confirm keeps the picker open and asks for a gift with a toast.
        picker.findViewById(R.id.wish_gift_confirm_txt).performClick();
        assertTrue(picker.isShowing());
        assertEquals(activity.getString(R.string.please_select_wish_gift), ShadowToast.getTextOfLatestToast());
    }
}
