/*
 * Adds one system notice and one official notice for the signed-in user, then opens
 * SystemMessageActivity through its route with message_type OFFICIAL_NOTICE. It checks that the
 * title names official messages and that only the official notice is listed.
 */
package cn.lannenia.peanut.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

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

/** The notices screen at its route: the official notices of the signed-in user, under their title. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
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
    public void officialNoticesUnderTheirTitle() {
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000061");
        MessagePaths notices = backend.server.group(MessagePaths.class);
        notices.addSystemNotice(me.user_info.uid, "SYSTEM_NOTICE", "系统", "not this one");
        notices.addSystemNotice(me.user_info.uid, "OFFICIAL_NOTICE", "活动", "new event");

        ARouter.getInstance().build("/message/system_notice").withString("message_type", "OFFICIAL_NOTICE").navigation();
        // ARouter navigates without a context, so the started intent is read from the
        // application's shadow and the activity is built from it with its extras.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class, opened).setup().get();

        assertEquals("官方消息", ((TextView) screen.findViewById(R.id.id_textview_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The test expects a single bound row, the official notice, because the system notice has
        // the other type.
        MeBackend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_content) != null);
        assertEquals("new event", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
