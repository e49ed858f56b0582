/*
 * Binds a single drawable resource id through the greeting background adapter in a horizontal list
 * and checks that the row's image view received a drawable. The list is measured and laid out by
 * hand at 800 by 400 so the row exists as a view holder before it is looked up.
 */
package cn.lannenia.peanut.message.singlechat.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import cn.lannenia.peanut.R;

/** The greeting backgrounds to pick from: each row shows its picture. */
@RunWith(RobolectricTestRunner.class)
public class IMHelloImageAdapterTest {

    @Test
    public void eachBackgroundShowsItsPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The adapter's items are drawable resource ids, and singletonList is copied into an
        // ArrayList because it cannot be changed.
        list.setAdapter(new IMHelloImageAdapter(new ArrayList<>(Collections.singletonList(R.drawable.shape_room_message_bg))));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 400);
        ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        // Only the presence of a drawable is checked, not which one was set.
        assertNotNull(image.getDrawable());
    }
}
