/*
 * Binds two type chips into a horizontal list and checks each chip's name and which one is
 * selected. The adapter is given the code ALL while the items' own booleans mark CHAT as picked,
 * and the assertions expect the CHAT chip to be the selected one. The list is measured and laid
 * out at 1080 by 200 by hand so both chips are attached children before they are read.
 */
package cn.lannenia.peanut.message.voiceroom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.LantaRenType;

/**
 * Room type chips: each shows its name, and only the picked type's chip is in the selected state.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenTypeAdapterTest {

    @Test
    public void chipsShowNamesAndThePickedType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        activity.setContentView(list);
        LantaRenType all = new LantaRenType("全部", "ALL", 1L, false, null);
        // The fourth argument true marks this type as the picked one, and the null image is never
        // read by these chips.
        LantaRenType chat = new LantaRenType("聊天", "CHAT", 2L, true, null);
        // The first argument names ALL, yet the assertions below expect only the CHAT chip
        // selected.
        list.setAdapter(new LantaRenTypeAdapter("ALL", new ArrayList<>(Arrays.asList(all, chat))));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("全部", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("聊天", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        // Selection is read from the cl_root view of each chip, not from the name text.
        assertFalse(first.findViewById(R.id.cl_root).isSelected());
        assertTrue(second.findViewById(R.id.cl_root).isSelected());
    }
}
