/*
 * Builds gift walls from real sends. setUp registers two gifts on the server, and give() signs in
 * a sender, funds them and sends through WalletGiftSender, waiting for its wallet result. The
 * owner signs in before give(), so the sender is the session user when the page opens. One test
 * opens the wall by deep link and checks its rows, header and more button. The other gives a gift
 * from the suits page and checks that the suit progress and the gift list both update.
 */
package cn.lannenia.peanut.module.user.gift.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;

import org.robolectric.shadows.ShadowLooper;

import app.contract.GiftListFragment;
import app.contract.GiftSuitFragment;
import app.contract.GiftWallFragment;
import app.contract.MeBackend;
import app.dialog.ConfirmDialog;
import app.core.main.feature.gift.WalletGiftSender;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.WebViewActivity;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.WalletBean;
import common.net.callback.ResultCallback;
import deeplink.route.RouteNavigator;
import peanut.backend.GiftPaths;
import peanut.backend.GiftWallPaths;

/** A user's gift wall (/me/gift_wall): the gifts they received through gift/send, and gifts given from it. */
@RunWith(RobolectricTestRunner.class)
public class GiftWallActivityTest {

    private MeBackend backend;
    private Application app;
    private GiftPaths gifts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new MeBackend(app);
        gifts = backend.server.group(GiftPaths.class);
        // With two gifts on the server, the wall has one received row and one never-received row.
        gifts.addGift(1, "玫瑰", 1, "");
        gifts.addGift(2, "跑车", 100, "");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The sender signs in and gives the gift through the app's WalletGiftSender. */
    private AccountInfo give(String senderPhone, long giftId, int count, long receiver) {
        AccountInfo sender = backend.signIn(app, senderPhone);
        // Funds the sender before each send; the other sendGift arguments are the same fixed
        // values in every call here.
        gifts.setDiamonds(sender.user_info.uid, 1000);
        // A one-slot array carries the callback's result out of the anonymous class; only
        // onSuccess is overridden, so a failure leaves the slot null.
        WalletBean[] wallet = new WalletBean[1];
        WalletGiftSender.sendGift(app, null, 0, "CHAT", giftId, count, receiver, 0, new ResultCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean data) {
                wallet[0] = data;
            }
        });
        MeBackend.await(() -> wallet[0] != null);
        return sender;
    }

    /**
     * Returns null while the row or its view does not exist yet, so it can be polled inside await
     * before the list has bound.
     */
    static String text(RecyclerView list, int row, int id) {
        View item = list.getChildAt(row);
        TextView view = item == null ? null : item.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void theLinkOpensTheWallWithTheGiftsTheUserReceived() {
        AccountInfo owner = backend.signIn(app, "13800000111");
        AccountInfo sender = give("13800000112", 1, 2, owner.user_info.uid);

        // Opening by link tests routing: the uid query parameter must reach the started intent.
        RouteNavigator.openLink("wlpeanut://gift/wall?uid=" + owner.user_info.uid, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        GiftWallActivity page = Robolectric.buildActivity(GiftWallActivity.class, intent).setup().get();
        MeBackend.await(() -> page.findViewById(R.id.rv_list) != null);
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Row 0 is the received gift, showing x2 from give(..., 1, 2, ...); waiting for row 1's
        // count view as well ensures both rows are bound.
        MeBackend.await(() -> "x2".equals(text(list, 0, R.id.tv_gift_buy)) && text(list, 1, R.id.tv_gift_count) != null);

        assertEquals(sender.user_info.nick_name, text(list, 0, R.id.tv_user_nick_name));
        assertEquals(page.getString(R.string.string_go_to_buy), text(list, 1, R.id.tv_gift_count));
        assertEquals(owner.user_info.nick_name, ((TextView) page.findViewById(R.id.tv_nick)).getText().toString());
        // Only gift 1 was received, so one kind of gift is lit.
        assertEquals("已点亮1种礼物", ((TextView) page.findViewById(R.id.tv_light)).getText().toString());

        page.findViewById(R.id.id_button_more).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The more button opens the web page with the relative h5 path as its url extra.
        assertEquals("h5/gift_wall", web.getStringExtra("url"));
    }

    /** The wall's pages, as its pager adds them: the gifts, then the suits. */
    private static List<Fragment> pages(GiftWallActivity activity) {
        // The pager's pages are looked up in the child fragment manager of the GiftWallFragment,
        // which is found under its class name as tag.
        return activity.getSupportFragmentManager().findFragmentByTag(GiftWallFragment.class.getName())
                .getChildFragmentManager().getFragments();
    }

    @Test
    public void aGiftGivenOnTheSuitsPageLightsItInTheSuitAndInTheList() {
        AccountInfo owner = backend.signIn(app, "13800000113");
        // After gift 2 is received, the suit's tip reads 1/2; after gift 1 is given from the suit,
        // it reads 2/2.
        backend.server.group(GiftWallPaths.class).addSuit("情人节", 1, 2);
        give("13800000114", 2, 1, owner.user_info.uid);
        Intent intent = new Intent(app, GiftWallActivity.class).putExtra("uid", owner.user_info.uid);
        GiftWallActivity page = Robolectric.buildActivity(GiftWallActivity.class, intent).setup().get();
        // Waits for both pager pages to attach before index 1 is cast.
        MeBackend.await(() -> pages(page).size() == 2);
        GiftSuitFragment suitPage = (GiftSuitFragment) pages(page).get(1);
        RecyclerView suits = suitPage.recyclerView;
        // Waits for the tip and for the nested per-suit RecyclerView to bind both gift cells
        // before one is clicked.
        MeBackend.await(() -> "1/2".equals(text(suits, 0, R.id.iv_amount_tip))
                && ((RecyclerView) suits.getChildAt(0).findViewById(R.id.rv_suit_gifts)).getChildCount() == 2);

        ((RecyclerView) suits.getChildAt(0).findViewById(R.id.rv_suit_gifts)).getChildAt(0).performClick();
        // Idling shows the ConfirmDialog, which the suit fragment adds to its own child manager
        // under that tag.
        ShadowLooper.idleMainLooper();
        ConfirmDialog dialog = (ConfirmDialog) suitPage.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
        dialog.requireView().findViewById(R.id.yes_tv).performClick();

        RecyclerView list = ((GiftListFragment) pages(page).get(0)).recyclerView;
        // The same gift must appear both in the suit's progress and, as x1, in the first row of
        // the list.
        MeBackend.await(() -> "2/2".equals(text(suits, 0, R.id.iv_amount_tip)) && "x1".equals(text(list, 0, R.id.tv_gift_buy)));
        // The server must record that the owner received gift 1 exactly once.
        assertEquals(1, backend.server.group(GiftWallPaths.class).receivedCount(owner.user_info.uid, 1));
    }
}
