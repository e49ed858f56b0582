/*
 * Tests the room share list adapter on its own, without a backend. Two items are parsed with Gson:
 * one with both colours, online and a tag, the other plain, offline and tagless. The adapter is
 * hosted in a RecyclerView in a bare activity and laid out at a fixed size. The bound rows are
 * then checked for background, margin and marks, and a tap on the invite view must reach the
 * child-click listener with its position.
 */
package cn.lannenia.peanut.message.lantaren.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lannenia.peanut.R;
import core.common.app.room.bean.RoomShareItem;

/**
 * The share list of a room (LantaRenShareAdapter): a row with both colours gets a gradient and a
 * top gap, a plain row the white card; the online mark and tag follow the row; the invite button
 * reaches the child-click listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenShareAdapterTest {

    @Test
    public void rowsFollowTheirItemsAndInviteIsAChildClick() {
        Gson gson = new Gson();
        // Gson reads the single-quoted JSON; the first item's end colour has no leading hash, and
        // its row still gets a gradient.
        List<RoomShareItem> items = new ArrayList<>(Arrays.asList(
                gson.fromJson("{'uid':1,'nick_name':'阿青','online':true,'tag':'歌手',"
                        + "'start_color':'#FF8800','end_color':'FF0088'}", RoomShareItem.class),
                gson.fromJson("{'uid':2,'nick_name':'小林','online':false,'tag':''}", RoomShareItem.class)));
        LantaRenShareAdapter adapter = new LantaRenShareAdapter(items);
        List<Integer> invited = new ArrayList<>();
        // Records each child-click position, so the list ends up holding exactly the invited rows'
        // positions.
        adapter.setOnItemChildClickListener((a, view, position) -> invited.add(position));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // The list becomes the activity's content, then it is measured and laid out by hand so
        // both rows get bound holders.
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View gradient = list.findViewHolderForAdapterPosition(0).itemView;
        View plain = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("阿青", ((TextView) gradient.findViewById(R.id.tv_nick_name)).getText().toString());
        assertTrue(gradient.findViewById(R.id.csl_container).getBackground() instanceof GradientDrawable);
        // The top gap is 10dp turned into pixels: density times 10, rounded, so 10 at density 1.0
        // and 20 at density 2.0.
        assertEquals(Math.round(10 * host.getResources().getDisplayMetrics().density),
                ((ConstraintLayout.LayoutParams) gradient.findViewById(R.id.csl_container).getLayoutParams()).topMargin);
        assertEquals(View.VISIBLE, gradient.findViewById(R.id.iv_online).getVisibility());
        assertEquals(View.VISIBLE, gradient.findViewById(R.id.tv_voice_tag).getVisibility());
        // Without both colours the row keeps the plain card and no top gap.
        assertEquals(0, ((ConstraintLayout.LayoutParams) plain.findViewById(R.id.csl_container).getLayoutParams()).topMargin);
        // online false hides the online mark, and the empty tag hides the tag view.
        assertEquals(View.GONE, plain.findViewById(R.id.iv_online).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_voice_tag).getVisibility());

        // Tapping invite on the second row reports position 1, and the first row is never tapped.
        plain.findViewById(R.id.tv_invite_enter).performClick();
        assertEquals(Arrays.asList(1), invited);
    }
}
