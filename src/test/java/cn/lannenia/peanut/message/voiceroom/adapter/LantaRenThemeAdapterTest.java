/*
 * Binds three theme items into a horizontal list and checks each row's select mark and the first
 * two rows' backgrounds. The first item is picked, the second is not, and the third is picked with
 * an empty image URL. The list is measured and laid out at 1080 by 400 by hand so all three rows
 * are attached as children 0 to 2, in the adapter's order.
 */
package cn.lannenia.peanut.message.voiceroom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.LantaRenType;

/**
 * Room theme choices: the picked theme gets the select mark and the bordered background, the
 * others neither, also where a theme has no background image.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenThemeAdapterTest {

    @Test
    public void pickedThemeIsMarkedWithOrWithoutImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        activity.setContentView(list);
        // The boolean marks the theme as picked, and the last argument is its background image
        // URL.
        LantaRenType picked = new LantaRenType("星空", "STAR", 1L, true, "file:///themes/star.png");
        LantaRenType other = new LantaRenType("海边", "SEA", 2L, false, "file:///themes/sea.png");
        // The empty URL checks that a picked theme with no image still shows the mark.
        LantaRenType noImage = new LantaRenType("空白", "NONE", 3L, true, "");
        list.setAdapter(new LantaRenThemeAdapter(new ArrayList<>(Arrays.asList(picked, other, noImage))));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_select_status).getVisibility());
        // The picked row gets a background on constraint_layout, while the unpicked row below gets
        // none.
        assertNotNull(list.getChildAt(0).findViewById(R.id.constraint_layout).getBackground());
        // INVISIBLE rather than GONE, so the mark still takes up its space in an unpicked row.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.iv_select_status).getVisibility());
        assertNull(list.getChildAt(1).findViewById(R.id.constraint_layout).getBackground());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_select_status).getVisibility());
    }
}
