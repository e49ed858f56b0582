/*
 * Renders each adapter used to put a gift box together in a real horizontal RecyclerView and
 * checks the bound rows. The adapters cover boxes to choose, backpack gifts, target seats and the
 * box's slots. Each adapter is shown in the same activity in turn, and show() drains the main
 * looper so the rows exist before row() reads them.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.im.lantaren.model.LantaRenUser;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.GiftBox;

/**
 * The lists of putting a gift box together: boxes to choose, backpack gifts, the seats to send
 * to (host label, chosen marker) and the box's slots (a gift or an empty pit).
 */
@RunWith(RobolectricTestRunner.class)
public class DiyGiftAdaptersTest {

    /**
     * setContentView swaps in the new list each time. Idling the main looper runs layout, so view
     * holders are bound before the caller looks them up.
     */
    private static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out, so
     * this only works after show() has idled.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Every gift shares id 1. The rows are told apart by name and count.
     */
    private static GiftBean gift(String name, int num) {
        GiftBean gift = new GiftBean();
        gift.id = 1L;
        gift.name = name;
        gift.gift_num = num;
        return gift;
    }

    @Test
    public void diyGiftListsShowChoicesAndSlots() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GiftBox box = new GiftBox();
        box.title = "甜蜜礼盒";
        box.diamond = 99;
        box.isSelect = true;
        RecyclerView boxes = show(activity, new DiyGiftBoxAdapter(new ArrayList<>(Arrays.asList(box))));
        // A diamond price of 99 is expected to show as "99钻石", and the selected box shows its
        // marker.
        assertEquals("99钻石", ((TextView) row(boxes, 0).findViewById(R.id.tv_discount_price)).getText().toString());
        assertEquals(View.VISIBLE, row(boxes, 0).findViewById(R.id.iv_sel).getVisibility());

        RecyclerView backpack = show(activity, new DiyGiftPackageAdapter(Arrays.asList(gift("玫瑰", 1), gift("火箭", 3))));
        // A count of 1 hides the count label (INVISIBLE, so it still takes space). A count of 3
        // shows "x3".
        assertEquals(View.INVISIBLE, row(backpack, 0).findViewById(R.id.tv_gift_num).getVisibility());
        assertEquals("x3", ((TextView) row(backpack, 1).findViewById(R.id.tv_gift_num)).getText().toString());

        // Seat 0 holds a seated user and is marked selected. Seat 2 is built from its number
        // alone.
        LantaRenSeat host = new LantaRenSeat(0, LantaRenSeat.STATUS_ON, new LantaRenUser(1, "a1", "host", "", "", 1, 20, "", ""));
        host.select = true;
        LantaRenSeat second = new LantaRenSeat(2);
        RecyclerView seats = show(activity, new DiyGiftSeatAdapter(Arrays.asList(host, second), true));
        TextView hostNo = row(seats, 0).findViewById(R.id.tv_seat_no);
        // Seat 0 is expected to show the host label in white, not its number. Seat 2 shows "2".
        assertEquals("主持", hostNo.getText().toString());
        assertEquals(Color.WHITE, hostNo.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(seats, 0).findViewById(R.id.tv_select_seat).getVisibility());
        assertEquals("2", ((TextView) row(seats, 1).findViewById(R.id.tv_seat_no)).getText().toString());
        assertEquals(View.INVISIBLE, row(seats, 1).findViewById(R.id.tv_select_seat).getVisibility());

        // A null entry stands for an empty slot: the gift icon is GONE and the pit icon shows. A
        // gift entry shows the opposite.
        RecyclerView slots = show(activity, new DiyIncludeGiftAdapter(Arrays.asList(gift("玫瑰", 1), null)));
        assertEquals(View.VISIBLE, row(slots, 0).findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, row(slots, 0).findViewById(R.id.iv_pit_icon).getVisibility());
        assertEquals(View.GONE, row(slots, 1).findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.VISIBLE, row(slots, 1).findViewById(R.id.iv_pit_icon).getVisibility());
    }
}
