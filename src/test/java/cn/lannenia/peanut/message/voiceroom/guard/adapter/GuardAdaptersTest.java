/*
 * Checks two list adapters by binding them in a real RecyclerView inside a Robolectric activity
 * and reading the views of each bound row. The list helper sets the adapter and runs the main
 * looper once so the layout pass creates the holders that row later looks up by position, so list
 * must be called before row.
 */
package cn.lannenia.peanut.message.voiceroom.guard.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.guard.GuardPrivilegeBean;
import cn.lannenia.peanut.bean.guard.RoomGuardBean;

/** A room's guards and a guard level's privileges as list rows. */
@RunWith(RobolectricTestRunner.class)
public class GuardAdaptersTest {

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the queued main-looper work lets the layout pass happen; until it does, no view
        // holders exist and row would get null.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that has not been laid out, so
     * asking for such a row ends in a NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void guardRowsShowTheBadgeOnlyWithALevel() {
        // The first guard has an image address and a 0 before its age, the second null and a 1.
        // The test expects the badge and the selected age only on the first row, and the second
        // guard's last value as its time text.
        RoomGuardBean knight = new RoomGuardBean(7L, "", "小满", "http://localhost/guard.png", 0, 22, "29天");
        RoomGuardBean plain = new RoomGuardBean(8L, "", "阿远", null, 1, 25, "3天");
        RecyclerView list = list(new CommGuardAdapter(new ArrayList<>(Arrays.asList(knight, plain))));
        assertEquals("小满", ((TextView) row(list, 0).findViewById(R.id.tv_guard_name)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_guard_level).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_guard_level).getVisibility());
        assertTrue(row(list, 0).findViewById(R.id.tv_guard_age).isSelected());
        assertFalse(row(list, 1).findViewById(R.id.tv_guard_age).isSelected());
        assertEquals("3天", ((TextView) row(list, 1).findViewById(R.id.tv_guard_time)).getText().toString());
    }

    @Test
    public void privilegesMarkTheOnesOfTheLevel() {
        // The third constructor value decides the mark: true on the first privilege selects its
        // name, and false leaves the second unselected.
        RecyclerView list = list(new GuardPrivilegeAdapter(new ArrayList<>(Arrays.asList(
                new GuardPrivilegeBean(R.drawable.ic_locked, "专属徽章", true),
                new GuardPrivilegeBean(R.drawable.ic_locked, "进场特效", false)))));
        assertTrue(row(list, 0).findViewById(R.id.tv_privilege_name).isSelected());
        assertFalse(row(list, 1).findViewById(R.id.tv_privilege_name).isSelected());
    }
}
