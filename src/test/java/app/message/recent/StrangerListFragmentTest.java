/*
 * Seeds two stranger messages between two accounts on MeBackend, then shows StrangerListFragment
 * in the host activity of MessageFragmentTest and checks its single row. The row must name the
 * other account, show the later message and show an unread count of 2. A tap on the row then hides
 * the unread badge.
 */
package app.message.recent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import cn.lannenia.peanut.message.MessageFragmentTest;
import peanut.backend.MessagePaths;

/** Strangers' conversations: the newest message and unread count; a tap hides the badge. */
@RunWith(RobolectricTestRunner.class)
public class StrangerListFragmentTest {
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
    public void conversationWithItsUnreadCount() {
        AccountInfo stranger = backend.signIn(RuntimeEnvironment.getApplication(), "13800000091");
        // Signed in second, me is the account the list is shown for; both messages join me with
        // stranger, and the row names stranger.
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000092");
        MessagePaths messages = backend.server.group(MessagePaths.class);
        messages.addStrangerMessage(me.user_info.uid, stranger.user_info.uid, "hi");
        messages.addStrangerMessage(me.user_info.uid, stranger.user_info.uid, "anyone?");

        MessageFragmentTest.HostActivity activity = Robolectric.setupActivity(MessageFragmentTest.HostActivity.class);
        StrangerListFragment page = new StrangerListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        // Waits until the single row is bound, not merely present, by requiring its nick view.
        MeBackend.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_nick_name) != null);
        View row = list.getChildAt(0);
        assertEquals("user0091", ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("anyone?", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        // Two messages seeded give two unread, and the newer text, anyone?, is the one shown.
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_tv)).getText().toString());

        row.performClick();
        // The idle runs the work the tap posts before the badge is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.findViewById(R.id.unread_tv).getVisibility());
    }
}
