/*
 * Checks three small gift-sending views with Robolectric. The first is the count menu, which
 * reports the picked count, an "other" choice and its dismissal through one CountSelectListener.
 * The second is the tip popup anchored to a view. The third is the records adapter, which offers a
 * return-gift button only on some rows. Each test runs with a signed-in session whose
 * HIDE_GIFT_GIVING switch decides whether the menu's message switch may take effect.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.main.account.UserSession;
import app.lantaren.join.LantaRenManager;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.GiftNumberBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean;
import cn.lannenia.peanut.module.lantaren.module.gift.adapter.SendGiftRecordAdapter;

/**
 * The pieces of sending a gift: the count menu (GiftNumberMenu with a CountSelectListener), the
 * tip bubble (TipPopupHelper) and the list of sending records (SendGiftRecordAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftSendingPiecesTest {
    private AppCompatActivity activity;
    private View anchor;
    /**
     * Records listener calls in arrival order, so the assertions can check that selection comes
     * before dismissal.
     */
    private final List<String> heard = new ArrayList<>();
    private final CountSelectListener listener = new CountSelectListener() {
        @Override
        public void onSelect(int count) {
            heard.add("select " + count);
        }

        @Override
        public void onOther() {
            heard.add("other");
        }

        @Override
        public void onDismiss() {
            heard.add("dismiss");
        }
    };

    @Before
    public void setUp() {
        // UserSession must be initialised with the application before signIn can save a session
        // into it.
        UserSession.init(RuntimeEnvironment.getApplication());
        signIn(false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        // Drains the main looper so the new content view is attached before popups are anchored to
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a session for uid 7. The record test relies on that uid, since a record with uid 7
     * counts as the user's own.
     */
    private void signIn(boolean hideGiftGiving) {
        AccountInfo account = new AccountInfo();
        account.acctk = "token";
        account.user_info = new UserInfo();
        account.user_info.uid = 7;
        account.user_info.switches = new HashMap<>();
        account.user_info.switches.put("HIDE_GIFT_GIVING", hideGiftGiving);
        UserSession.saveSession(account, false);
    }

    /**
     * Opens the menu with two counts (1 and 520) and returns the container of its rows. That
     * container is read from the most recently shown popup window, which the assertion requires to
     * be showing.
     */
    private ViewGroup menu(boolean displaySwitch) {
        GiftNumberMenu.show(activity, anchor, Arrays.asList(new GiftNumberBean(1, "一心一意"),
                new GiftNumberBean(520, "我爱你")), displaySwitch, listener);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.ll_number_container);
    }

    @Test
    public void countMenuHandsOnTheChosenCount() {
        ViewGroup rows = menu(false);
        // Two count rows plus one further row, the one that reports onOther, make 3 children when
        // the switch row is not displayed.
        assertEquals(3, rows.getChildCount());
        assertEquals("我爱你", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList("select 520", "dismiss"), heard);

        // Clears the log so the second pass is compared only with its own events.
        heard.clear();
        menu(false).getChildAt(2).performClick();
        assertEquals(Arrays.asList("other", "dismiss"), heard);
    }

    /**
     * The manager is a singleton kept between tests, so the message flag is set first to give a
     * known starting state.
     */
    @Test
    public void giftMessagesCanBeHiddenOnlyWithTheFeature() {
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        manager.setMessageEnabled(true);
        // With displaySwitch true the switch row is child 0, ahead of the count rows.
        SwitchCompat off = menu(true).getChildAt(0).findViewById(R.id.sc_switch);
        // While HIDE_GIFT_GIVING is false the click checks the switch, but the manager's flag
        // stays on and the "not enabled" toast is shown instead.
        off.performClick();
        assertTrue(off.isChecked());
        assertTrue(manager.isMessageEnabled());
        assertEquals(activity.getString(R.string.toast_function_not_enable), ShadowToast.getTextOfLatestToast());

        // Signing in again with the switch on, then opening a fresh menu, lets the same click turn
        // the messages off.
        signIn(true);
        SwitchCompat on = menu(true).getChildAt(0).findViewById(R.id.sc_switch);
        on.performClick();
        assertFalse(manager.isMessageEnabled());
    }

    @Test
    public void tipBubbleShowsAtItsAnchor() {
        TipPopupHelper.show(activity, anchor);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Only the start of the tip text is compared.
        assertTrue(((TextView) popup.getContentView()).getText().toString().startsWith("展示当前房间每日24点"));
    }

    @Test
    public void recordsOfOthersOfferAReturnGift() {
        // Uid 7 matches the signed-in user, so this row is the user's own. The mystery values
        // null, 0 and 1 cover each case of that field.
        SendGiftRecordBean own = record(7, "玫瑰x1", null);
        SendGiftRecordBean other = record(8, "火箭x2", 0);
        SendGiftRecordBean mystery = record(9, "神秘礼物x1", 1);
        SendGiftRecordAdapter adapter = new SendGiftRecordAdapter(new ArrayList<>(Arrays.asList(own, other, mystery)));
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting the list as content and draining the looper lays it out, so each position has a
        // bound view holder.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // The return-gift button shows only on row 1, another user's non-mystery record. It is
        // hidden for the own record and for the mystery gift.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_receive_gift).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_receive_gift).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_receive_gift).getVisibility());
        // The adapter puts a prefix in front of the record's content text.
        assertEquals("送出 火箭x2", ((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString());
        row(list, 1).findViewById(R.id.tv_receive_gift).performClick();
        // The child-click listener receives the adapter position of the tapped row, here 1.
        assertEquals(Arrays.asList(1), clicked);
    }

    private static View row(RecyclerView list, int position) {
        // This expects a bound holder at the position; an unbound one returns null and the call
        // fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SendGiftRecordBean record(long uid, String content, Integer mystery) {
        SendGiftRecordBean bean = new SendGiftRecordBean();
        bean.uid = uid;
        bean.nick_name = "user" + uid;
        bean.time_str = "刚刚";
        bean.content = content;
        bean.mystery = mystery;
        return bean;
    }
}
