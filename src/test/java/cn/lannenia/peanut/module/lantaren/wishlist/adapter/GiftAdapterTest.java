/*
 * Binds two gifts into a GiftAdapter and reads the GiftItemView of each row through its binding.
 * The first is a gold gift priced in coins. The second has show type OFFLINE_TIME and an end time
 * one minute in the past, and is expected to show an ended status at half alpha.
 */
package cn.lannenia.peanut.module.lantaren.wishlist.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.gift.GiftItemView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftAdapterTest {

    /**
     * Sets only id, name and price; each test sets any other field it needs on the returned gift.
     */
    private static GiftBean gift(long id, String name, int price) {
        GiftBean gift = new GiftBean();
        gift.setId(id);
        gift.setName(name);
        gift.setPrice(price);
        return gift;
    }

    @Test
    public void listShowsEachGiftAndDimsOneWhoseOfferHasEnded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftBean rose = gift(1, "Rose", 10);
        // The gold flag is what the test ties to the coin unit in "10金币"; cake, without it, is
        // priced in coupons as "5礼券".
        rose.gold_gift = true;
        GiftBean cake = gift(2, "Cake", 5);
        cake.show_type = "OFFLINE_TIME";
        cake.end_time = System.currentTimeMillis() - 60_000;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new GiftAdapter(Arrays.asList(rose, cake), false));
        activity.setContentView(list);
        // Measuring and laying out at 480 by 800 by hand makes the list create both child rows,
        // which getChildAt then reads in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        GiftItemView first = list.getChildAt(0).findViewById(R.id.view_gift_item);
        GiftItemView second = list.getChildAt(1).findViewById(R.id.view_gift_item);
        assertEquals("Rose", first.binding.tvName.getText().toString());
        assertEquals("10金币", first.binding.tvPrice.getText().toString());
        assertEquals(View.GONE, first.binding.tvStatus.getVisibility());
        assertEquals("Cake", second.binding.tvName.getText().toString());
        assertEquals("5礼券", second.binding.tvPrice.getText().toString());
        assertEquals("已结束", second.binding.tvStatus.getText().toString());
        assertEquals(0.5f, second.binding.getRoot().getAlpha(), 0.001f);
    }
}
