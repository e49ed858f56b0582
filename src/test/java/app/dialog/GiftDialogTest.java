package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.util.GiftCache;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.GiftCombineV2Bean;

/**
 * GiftDialog lists the cached gifts cheapest first; tapping one closes it and tells the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    @After
    public void clearCache() {
        GiftCache.saveGiftCombine(null);
    }

    private static GiftBean gift(long id, String name, int price) {
        GiftBean gift = new GiftBean();
        gift.id = id;
        gift.name = name;
        gift.price = price;
        return gift;
    }

    @Test
    public void pickedGiftReachesListener() {
        Map<Long, GiftBean> gifts = new HashMap<>();
        gifts.put(7L, gift(7L, "rocket", 520));
        gifts.put(3L, gift(3L, "rose", 1));
        GiftCache.saveGiftCombine(new GiftCombineV2Bean(gifts));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<GiftBean> picked = new ArrayList<>();

        GiftDialog dialog = new GiftDialog(activity, activity);
        dialog.showForUser("CHAT", 3050269L, false);
        dialog.setGiftListener(picked::add);
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.findViewById(R.id.rv_gift);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();

        assertEquals(1, picked.size());
        assertEquals("rose", picked.get(0).getName());
        assertFalse(dialog.isShowing());
    }
}
