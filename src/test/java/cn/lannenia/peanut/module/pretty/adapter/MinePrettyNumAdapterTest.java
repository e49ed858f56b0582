/*
 * Binds four pretty numbers with different expiry times into a MinePrettyNumAdapter and checks the
 * hint on each row. A time already past and a missing time both give the expired text. More than
 * three days left gives "剩余3天", and an hour left gives the less-than-24-hours text.
 */
package cn.lannenia.peanut.module.pretty.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean;

/** My pretty numbers: a run-out number says so, a worn one tells the days left or "less than 24 hours". */
@RunWith(RobolectricTestRunner.class)
public class MinePrettyNumAdapterTest {

    private static MinePrettyNumBean number(long number, Long expireTime) {
        MinePrettyNumBean bean = new MinePrettyNumBean();
        bean.number = number;
        bean.expire_time = expireTime;
        return bean;
    }

    @Test
    public void expiryDecidesTheHint() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        long now = System.currentTimeMillis();
        MinePrettyNumAdapter adapter = new MinePrettyNumAdapter();
        adapter.replaceData(Arrays.asList(number(888888L, now - 1000L), number(666666L, null),
                number(520520L, now + 3 * 86_400_000L + 60_000L), number(131313L, now + 3_600_000L)));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // measure(0, 0) passes unspecified specs and layout then gives a 1080 by 1920 area, so all
        // four rows are children before hint reads them by index.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(activity.getString(R.string.expired), hint(list, 0));
        assertEquals(activity.getString(R.string.expired), hint(list, 1));
        assertEquals("剩余3天", hint(list, 2));
        assertEquals(activity.getString(R.string.less_24_hour), hint(list, 3));
    }

    private static String hint(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.itemMinePrettyNumHintTV)).getText().toString();
    }
}
