/*
 * Binds a UserIvListAdapter holding an Integer and two Strings to a RecyclerView that has been
 * measured and laid out, then checks rows by their views. Row 0 has a tvWrap that is not
 * long-clickable, and a click on row 2's flImageContainer must report position 2 to the child
 * click listener.
 */
package cn.lannenia.peanut.module.user.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lannenia.peanut.R;

/** A top row and image rows in one list; a tap on an image's container reaches the child click listener. */
@RunWith(RobolectricTestRunner.class)
public class UserIvListAdapterTest {

    @Test
    public void imageRowsReportTheirPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        UserIvListAdapter adapter = new UserIvListAdapter(new ArrayList<>(Arrays.asList(0, "",
                "")), 3);
        // A one-element array lets the lambda record the tapped position, and -1 means the
        // callback has not fired yet.
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> tapped[0] = position);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out at 1080×1920 makes the RecyclerView create the child views that
        // getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertFalse(list.getChildAt(0).findViewById(R.id.tvWrap).isLongClickable());
        list.getChildAt(2).findViewById(R.id.flImageContainer).performClick();
        assertEquals(2, tapped[0]);
    }
}
