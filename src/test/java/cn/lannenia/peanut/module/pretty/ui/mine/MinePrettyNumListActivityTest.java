/*
 * Signs in two accounts on a local backend, gives each a pretty number through the server's
 * AvatarPrettyPaths group, then builds the list activity and checks its title and its single row.
 * The backend field is created inside the test rather than in a setup method and is stopped in
 * tearDown once the main looper has drained.
 */
package cn.lannenia.peanut.module.pretty.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import peanut.backend.AvatarPrettyPaths;

/** My pretty numbers: the page lists the signed-in user's numbers from the backend stand-in, no one else's. */
@RunWith(RobolectricTestRunner.class)
public class MinePrettyNumListActivityTest {

    private MeBackend backend;

    @After
    public void tearDown() {
        // Drains pending main-looper work first, so callbacks the activity queued run before the
        // server they call is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void listsMyNumbers() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        long other = backend.signIn(RuntimeEnvironment.getApplication(), "13800000122").user_info.uid;
        // The account signed in last is the one whose number the list must show, so swapping these
        // two sign-ins would change which number is expected.
        long me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000121").user_info.uid;
        AvatarPrettyPaths paths = backend.server.group(AvatarPrettyPaths.class);
        // 5 * 86_400_000 ms is five days past the current clock, the same expiry for both numbers.
        paths.givePrettyNumber(me, 888888L, System.currentTimeMillis() + 5 * 86_400_000L);
        paths.givePrettyNumber(other, 666666L, System.currentTimeMillis() + 5 * 86_400_000L);

        MinePrettyNumListActivity page = Robolectric.buildActivity(MinePrettyNumListActivity.class).setup().visible().get();
        assertEquals("我的靓号", ((TextView) page.findViewById(R.id.id_textview_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The wait needs the number text view on the first child, not only a non-zero child count,
        // before any row is read.
        MeBackend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.itemMinePrettyNumTV) != null);
        // Exactly one row proves the other account's number was left out.
        assertEquals(1, list.getChildCount());
        assertEquals("888888", ((TextView) list.getChildAt(0).findViewById(R.id.itemMinePrettyNumTV)).getText().toString());
    }
}
