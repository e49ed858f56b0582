/*
 * Seeds ten preset avatars, opens the avatar picker through its route and picks the fifth one. The
 * test then checks that saving it updates both the server and UserSession, or leaves the server
 * unchanged when the server refuses it. The backend is created in openAndPickFifth rather than in
 * a @Before method, so each test must call that helper first for tearDown to find it.
 */
package cn.lannenia.peanut.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import peanut.backend.AvatarPrettyPaths;

/** Choosing a preset avatar on /setting/select_avatar makes it the user's avatar on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelectAvatarActivityTest {

    /**
     * These are set by openAndPickFifth.
     */
    private MeBackend backend;
    private long uid;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /**
     * Signs in, opens /setting/select_avatar over ten presets (urls of the stand-in, or bare paths
     * when not fullUrls) and picks the fifth avatar of page one.
     */
    private SelectAvatarActivity openAndPickFifth(boolean fullUrls) throws Exception {
        // The backend is created here because the avatars must be seeded before the page loads
        // them.
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        uid = backend.signIn(RuntimeEnvironment.getApplication(), "13800000111").user_info.uid;
        for (int i = 1; i <= 10; i++) {
            // With fullUrls the avatars are full URLs on the server. Without it they are bare
            // relative paths, which the refusal test relies on.
            backend.server.group(AvatarPrettyPaths.class).addAvatar((fullUrls ? backend.server.baseUrl() : "") + "avatar/" + i + ".png");
        }
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/setting/select_avatar").navigation(host);
        SelectAvatarActivity page = Robolectric.buildActivity(SelectAvatarActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // The set button stays hidden until an avatar is picked.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvSetAvatar).getVisibility());
        ViewPager pager = page.findViewById(R.id.view_pager);
        // Ten avatars fill page one with nine, leaving one for a second page, so the adapter count
        // is 2.
        MeBackend.await(() -> pager.getAdapter() != null && pager.getChildCount() > 0
                && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerview)).getChildCount() == 9);
        assertEquals(2, pager.getAdapter().getCount());
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerview)).getChildAt(4).performClick();
        // Picking an avatar is what reveals the set button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvSetAvatar).getVisibility());
        return page;
    }

    @Test
    public void pickedAvatarBecomesTheProfileAvatar() throws Exception {
        SelectAvatarActivity page = openAndPickFifth(true);
        page.findViewById(R.id.tvSetAvatar).performClick();

        // The fifth child (index 4) of page one is "avatar/5.png".
        String chosen = backend.server.baseUrl() + "avatar/5.png";
        MeBackend.await(page::isFinishing);
        assertEquals(chosen, backend.server.state().userInfo(uid).get("avatar").getAsString());
        // The saved avatar must also reach the local session.
        assertEquals(chosen, UserSession.getAvatar());
    }

    @Test
    public void anAvatarTheServerRefusesKeepsTheScreenAndTheOldAvatar() throws Exception {
        SelectAvatarActivity page = openAndPickFifth(false);
        // The avatar is compared by its JSON text, so the check holds whatever form the old value
        // has.
        String before = backend.server.state().userInfo(uid).get("avatar").toString();
        page.findViewById(R.id.tvSetAvatar).performClick();

        MeBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the start of the message is fixed. The rest of the toast text may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("头像设置失败"));
        assertFalse(page.isFinishing());
        assertEquals(before, backend.server.state().userInfo(uid).get("avatar").toString());
    }
}
