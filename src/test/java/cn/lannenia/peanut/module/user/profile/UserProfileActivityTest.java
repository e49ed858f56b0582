/*
 * Each test starts a local backend, signs in one or more accounts and opens UserProfileActivity,
 * using a non-empty nick as the sign that the profile loaded. The own-profile test reaches the
 * page from ContractFragment's username in a host activity and checks the edit label and the
 * hidden bottom bar. The other-user test follows through the follow frame and confirms the
 * relation on the server. The walls test first gives a gift and creates a contract through the
 * app's own sender and repository, then checks both wall lists and the intents their entries
 * start.
 */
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
import app.contract.ContractWallActivity;
import app.core.main.feature.gift.WalletGiftSender;
import app.dialog.ContractRepository;
import app.contract.ContractFragmentTest;
import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.ContractInfoWrapper;
import cn.lannenia.peanut.bean.WalletBean;
import cn.lannenia.peanut.module.user.gift.ui.GiftWallActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import common.net.callback.ResultCallback;
import peanut.backend.ContractPaths;
import peanut.backend.GiftPaths;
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

    /**
     * Blocks until the nick view has text, so callers read loaded data rather than an empty
     * layout.
     */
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
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab).commitNow();
        RecyclerView rows = tab.getView().findViewById(R.id.rv_mine_tab);
        // Waits for the tab's rows to bind before the username is clicked.
        MeBackend.await(() -> rows.getChildCount() > 0);

        tab.getView().findViewById(R.id.tvUsername).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());

        UserProfileActivity page = open(intent);
        // Compared with the nick the backend gave this account at sign-in.
        assertEquals("user0071", ((TextView) page.findViewById(R.id.nick_tv)).getText().toString());
        assertEquals(page.getString(R.string.edit_profile), ((TextView) page.findViewById(R.id.tv_right_title)).getText().toString());
        // On one's own profile the right title offers editing and the bottom bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.bottom_cs).getVisibility());
    }

    @Test
    public void anotherUsersProfileIsFollowedFromItsButton() {
        AccountInfo other = backend.signIn(RuntimeEnvironment.getApplication(), "13800000072");
        // Signing in second makes this the current user, so a page opened with the other account's
        // uid is someone else's profile.
        AccountInfo me = backend.signIn(RuntimeEnvironment.getApplication(), "13800000073");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("uid", other.user_info.uid);
        UserProfileActivity page = open(intent);
        TextView follow = page.findViewById(R.id.follow_tv);
        assertEquals(page.getString(R.string.follow), follow.getText().toString());

        ((FrameLayout) page.findViewById(R.id.follow_fl)).performClick();

        MeBackend.await(() -> page.getString(R.string.followed).equals(follow.getText().toString()));
        // The follow must be stored on the server, from me to other, and not only shown in the
        // label.
        assertTrue(backend.server.group(RoomPaths.class).follows(me.user_info.uid, other.user_info.uid));
    }

    @Test
    public void theContractAndGiftWallsShowTheUsersOwnAndOpenTheWalls() {
        AccountInfo owner = backend.signIn(RuntimeEnvironment.getApplication(), "13800000074");
        AccountInfo friend = backend.signIn(RuntimeEnvironment.getApplication(), "13800000075");
        GiftPaths gifts = backend.server.group(GiftPaths.class);
        gifts.addGift(1, "玫瑰", 1, "");
        gifts.addGift(2, "跑车", 100, "");
        // The friend signed in last, so the gift below is sent from the friend to the owner: gift
        // 1, three times.
        gifts.setDiamonds(friend.user_info.uid, 10);
        WalletBean[] given = new WalletBean[1];
        WalletGiftSender.sendGift(RuntimeEnvironment.getApplication(), null, 0, "CHAT", 1, 3, owner.user_info.uid, 0,
                new ResultCallback<WalletBean>() {
                    @Override
                    public void onSuccess(WalletBean data) {
                        given[0] = data;
                    }
                });
        ContractPaths contracts = backend.server.group(ContractPaths.class);
        long contract = contracts.offer(owner.user_info.uid, friend.user_info.uid);
        // The empty ListCallback ignores the reply, so completion is detected by polling the
        // contract's status on the server.
        new ContractRepository().createContract(contract, true, new app.network.ListCallback<Object>() {
        });
        // Both asynchronous setups must finish before the profile opens, so its walls load with
        // them.
        MeBackend.await(() -> given[0] != null && contracts.contract(contract).status == ContractPaths.Status.CREATED);

        UserProfileActivity page = open(new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("uid", owner.user_info.uid));
        RecyclerView contractWall = page.findViewById(R.id.rv_contract_wall);
        RecyclerView giftWall = page.findViewById(R.id.rv_gift_wall);
        TextView giftCount = page.findViewById(R.id.tv_gift_wall_count);
        // The count text, trailing parenthesis included, shows one gift lit of two; the contract
        // wall holds the one contract and the gift wall a cell for each gift.
        MeBackend.await(() -> "1/2)".equals(giftCount.getText().toString()) && contractWall.getChildCount() == 1
                && giftWall.getChildCount() == 2);
        // The adapter's data is read instead of the view to check that the contract partner is the
        // friend.
        ContractInfoWrapper shown = (ContractInfoWrapper) ((BaseQuickAdapter<?, ?>) contractWall.getAdapter()).getData().get(0);
        assertEquals(friend.user_info.uid, shown.getUid());
        // The first cell is gift 1, which was sent three times.
        assertEquals("x3", ((TextView) giftWall.getChildAt(0).findViewById(R.id.tv_gift_count)).getText().toString());

        giftCount.performClick();
        // This start is recorded on the application's shadow and carries the owner's uid.
        Intent gift = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GiftWallActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(owner.user_info.uid, gift.getLongExtra("uid", 0));
        page.findViewById(R.id.tv_contract_game).performClick();
        // The contract entry's start is recorded on the page's own shadow, with the same uid
        // extra.
        Intent wall = shadowOf(page).getNextStartedActivity();
        assertEquals(ContractWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(owner.user_info.uid, wall.getLongExtra("uid", 0));
    }
}
