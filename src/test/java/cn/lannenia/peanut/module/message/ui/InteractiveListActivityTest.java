/*
 * Signs in a fan and then the user, adds two interactive notices from the fan to the user on the
 * server, and opens InteractiveListActivity with a plain Intent. It checks the title and that the
 * newer notice comes first.
 */
package cn.lannenia.peanut.module.message.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import peanut.backend.MessagePaths;

/** The interactive notices screen: what others did about the signed-in user, newest first. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveListActivityTest {
    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void noticesNewestFirst() throws Exception {
        AccountInfo fan = backend.signIn(RuntimeEnvironment.getApplication(), "13800000071");
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000072");
        MessagePaths notices = backend.server.group(MessagePaths.class);
        notices.addInteractive(me.user_info.uid, fan.user_info.uid, "关注了你");
        // The 2 ms pause keeps the two notices from sharing a timestamp, so newest first has one
        // answer: the empty notice added second.
        Thread.sleep(2);
        notices.addInteractive(me.user_info.uid, fan.user_info.uid, "");

        InteractiveListActivity screen = Robolectric.buildActivity(InteractiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InteractiveListActivity.class)).setup().get();

        assertEquals("互动消息", ((TextView) screen.findViewById(R.id.id_textview_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The rows arrive only after the screen's request returns, so the test waits until both
        // are attached.
        MeBackend.await(() -> list.getChildCount() == 2);
        View newest = list.getChildAt(0);
        // The expected nickname ends in the same four digits as the fan's phone number; the newest
        // notice has empty text, so its info line is hidden, while the older row shows its text.
        assertEquals("user0071", ((TextView) newest.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals(View.GONE, newest.findViewById(R.id.tv_interactive_info).getVisibility());
        assertEquals("关注了你", ((TextView) list.getChildAt(1).findViewById(R.id.tv_interactive_info)).getText().toString());
    }
}
