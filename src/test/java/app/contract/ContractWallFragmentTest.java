/*
 * Tests the contract wall screen, ContractWallActivity, opened through RouteNavigator for a given
 * uid, against contracts set up on a local BackendServer. contract() creates and accepts a
 * contract between two users. showWall opens the wall and waits for a given cell count, cells
 * reads the bound items, and tap clicks a cell a second after a prior click. Signing in changes
 * the current session, so each test signs in last as the user who views the wall. The owner sees
 * contracts, free places and an unlock cell, while the visitor in the last test sees just the one
 * contract.
 */
package app.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ContractRepository;
import app.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.lannenia.peanut.R;
import deeplink.route.RouteNavigator;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.ContractInfoWrapper;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.BottomDialog;
import cn.lannenia.peanut.module.user.profile.UserProfileActivity;
import peanut.backend.ContractPaths;

/** The contract wall of a user (arguments "uid"), against the contracts of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContractWallFragmentTest {
    private MeBackend backend;
    private ContractPaths contracts;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // ContractPaths gives direct access to the server's contract state, for setting up offers
        // and checking results.
        contracts = backend.server.group(ContractPaths.class);
    }

    @After
    public void tearDown() {
        // Runs main-looper tasks due within the next second before the server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backend.stop();
    }

    private AccountInfo signIn(String phone) {
        return backend.signIn(RuntimeEnvironment.getApplication(), phone);
    }

    /** from offers to a contract, which to accepts (signed in as to). */
    private void contract(AccountInfo from, String toPhone) {
        // Signing in as to makes the accept come from the receiving user, and leaves to as the
        // current session, so callers sign in again as the wall's owner.
        AccountInfo to = signIn(toPhone);
        long id = contracts.offer(from.user_info.uid, to.user_info.uid);
        // createContract with true is the accept; the empty callback ignores the reply, so
        // completion is seen by polling the contract's status on the server.
        new ContractRepository().createContract(id, true, new app.network.ListCallback<Object>() {
        });
        MeBackend.await(() -> contracts.contract(id).status == ContractPaths.Status.CREATED);
    }

    /** Opens the wall as the profile does (RouteNavigator.openContractWall, route /me/contract_wall). */
    private RecyclerView showWall(long uid, int cells) {
        ContractFragmentTest.HostActivity profile = Robolectric.setupActivity(ContractFragmentTest.HostActivity.class);
        RouteNavigator.openContractWall(profile, uid, 1000);
        // The intent the navigator started is read back from the host and used to build the wall
        // screen, so the screen gets the same arguments the profile would send.
        Intent opened = shadowOf(profile).getNextStartedActivity();
        ContractWallActivity screen = Robolectric.buildActivity(ContractWallActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Waits for the exact cell count, which also means the wall's data has been bound.
        MeBackend.await(() -> list.getChildCount() == cells);
        return list;
    }

    private static List<ContractInfoWrapper> cells(RecyclerView list) {
        List<ContractInfoWrapper> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is mapped to its item through its adapter position, so the returned list
            // follows the children's order.
            cells.add((ContractInfoWrapper) ((BaseQuickAdapter<?, ?>) list.getAdapter())
                    .getItem(list.getChildAdapterPosition(list.getChildAt(i))));
        }
        return cells;
    }

    private static void tap(View cell) {
        // isDoubleClick is called once, then the main looper's clock moves on a second, so the
        // click that follows comes a second after that call.
        ClickUtils.isDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.performClick();
    }

    @Test
    public void ownerSeesContractsThenFreePlacesThenTheUnlockCell() {
        AccountInfo alice = signIn("13800000031");
        contract(alice, "13800000032");
        contract(alice, "13800000033");
        // bob is signed in only to learn his uid; the owner's session is restored on the next
        // line.
        AccountInfo bob = signIn("13800000032");
        signIn("13800000031");

        // With two contracts the wall shows four cells: the two contracts in the order they were
        // made, then one free place (type 1), then the unlock cell (type 2).
        List<ContractInfoWrapper> wall = cells(showWall(alice.user_info.uid, 4));

        assertEquals(bob.user_info.uid, wall.get(0).getUid());
        assertEquals("user0032", wall.get(0).getNick_name());
        assertEquals("user0033", wall.get(1).getNick_name());
        assertEquals(1, wall.get(2).getType());
        assertEquals(2, wall.get(3).getType());
        // The unlock cell carries MAX_POSITIONS minus START_POSITIONS for an owner who has
        // unlocked no extra places.
        assertEquals(ContractPaths.MAX_POSITIONS - ContractPaths.START_POSITIONS, wall.get(3).getUnlock_position());
    }

    @Test
    public void ownerMakesAContractTheDefaultAndItMovesFirst() {
        AccountInfo alice = signIn("13800000031");
        contract(alice, "13800000032");
        contract(alice, "13800000033");
        signIn("13800000031");
        RecyclerView list = showWall(alice.user_info.uid, 4);

        // Taps the second contract and picks the first entry of the menu it opens.
        tap(list.getChildAt(1));
        ((BottomDialog) ShadowDialog.getLatestDialog()).mContent.getChildAt(0).performClick();

        // Polls until the list is rebound with a default contract first, which must be the one
        // tapped.
        MeBackend.await(() -> cells(list).get(0).is_default() == 1);
        assertEquals("user0033", cells(list).get(0).getNick_name());
    }

    @Test
    public void unlockCellAddsAFreePlaceOnceConfirmed() {
        AccountInfo alice = signIn("13800000031");
        // An owner without contracts gets START_POSITIONS free places plus the unlock cell, which
        // sits at index START_POSITIONS.
        RecyclerView list = showWall(alice.user_info.uid, ContractPaths.START_POSITIONS + 1);

        tap(list.getChildAt(ContractPaths.START_POSITIONS));
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("解锁一个约定位？还可解锁3个", dialog.getMessageView().getText().toString());
        // Confirming unlocks one place, which shows as one more cell in the list and
        // START_POSITIONS + 1 places on the server.
        dialog.getConfirmView().performClick();

        MeBackend.await(() -> list.getChildCount() == ContractPaths.START_POSITIONS + 2);
        assertEquals(ContractPaths.START_POSITIONS + 1, contracts.positions(alice.user_info.uid));
    }

    @Test
    public void visitorTapOnAContractOpensThePartnersProfile() {
        AccountInfo alice = signIn("13800000031");
        contract(alice, "13800000032");
        AccountInfo bob = signIn("13800000032");
        signIn("13800000034");
        // Viewed by a third user, the wall holds only the one contract, with no free or unlock
        // cells.
        RecyclerView list = showWall(alice.user_info.uid, 1);

        tap(list.getChildAt(0));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The profile intent carries the partner's uid as the long extra uid.
        assertEquals(bob.user_info.uid, opened.getLongExtra("uid", 0));
    }
}
