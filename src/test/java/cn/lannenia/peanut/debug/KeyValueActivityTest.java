/*
 * Checks that the local-cache viewer lists the cached values one per line, reading values written
 * through CacheUtil before the activity is built.
 */
package cn.lannenia.peanut.debug;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.CacheUtil;
import cn.lannenia.peanut.debug.local.KeyValueActivity;

@RunWith(RobolectricTestRunner.class)
public class KeyValueActivityTest {

    @Test
    public void showsTheCachedCountersOneALine() {
        // Both values are written before buildActivity because the screen reads them while it is
        // set up; values written afterwards would not show on its lines.
        CacheUtil.putInt("publish_cnt", 3);
        CacheUtil.putBoolean("guide_small_note_greet", true);

        KeyValueActivity activity = Robolectric.buildActivity(KeyValueActivity.class).setup().get();

        assertEquals("查看本地缓存", activity.getMBinding().keyTitleIn.tvTitle.getText().toString());
        LinearLayout lines = activity.getMBinding().parentLayout;
        // There are thirteen lines, with the publish count at index 3 and the greeting guide at
        // index 10, so adding or reordering lines on the screen moves these indices.
        assertEquals(13, lines.getChildCount());
        assertEquals("剩余发布次数 3", ((TextView) lines.getChildAt(3)).getText().toString());
        assertEquals("引导页 - 打招呼 true", ((TextView) lines.getChildAt(10)).getText().toString());
    }
}
