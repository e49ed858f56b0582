package cn.lannenia.peanut.module.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contract.ContractFragment;
import app.contract.ContractFragmentTest;
import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import peanut.backend.MePaths;
import peanut.backend.RoomPaths;

/** The profile (/me/info): opened from the mine tab's header, and another user's, followed from it. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static UserProfileActivity open(Intent intent) {
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView nick = page.findViewById(R.id.nick_tv);
        MeBackend.await(() -> nick.getText().length() > 0);
        return page;
    }

    @Test
    public void theMineTabHeaderOpensOnesOwnProfile() {
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000071");
        ContractFragmentTest.HostActivity host = Robolectric.setupActivity(ContractFragmentTest.HostActivity.class);
        ContractFragment tab = new ContractFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        RecyclerView rows = tab.getView().findViewById(R.id.rv_mine_tab);
        MeBackend.await(() -> rows.getChildCount() > 0);

        tab.getView().findViewById(R.id.tvUsername).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());

        UserProfileActivity page = open(intent);
        assertEquals("user0071", ((TextView) page.findViewById(R.id.nick_tv)).getText().toString());
        assertEquals(page.getString(R.string.edit_profile), ((TextView) page.findViewById(R.id.tv_right_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.bottom_cs).getVisibility());
    }

    @Test
    public void anotherUsersProfileIsFollowedFromItsButton() {
        AccountInfo other = backend.signIn(RuntimeEnvironment.getApplication(), "13800000072");
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000073");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("uid", other.user_info.uid);
        UserProfileActivity page = open(intent);
        TextView follow = page.findViewById(R.id.follow_tv);
        assertEquals(page.getString(R.string.follow), follow.getText().toString());

        ((FrameLayout) page.findViewById(R.id.follow_fl)).performClick();

        MeBackend.await(() -> page.getString(R.string.followed).equals(follow.getText().toString()));
        assertTrue(backend.server.group(RoomPaths.class).follows(me.user_info.uid, other.user_info.uid));
    }
}
