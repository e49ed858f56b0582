/*
 * Tests sending and opening a one-to-one red packet between two accounts on a BackendServer
 * reached through the base URL system property. setUp creates both accounts directly on the server
 * state, without HTTP. Each helper saves the acting account as the session before opening its
 * screen: form acts as the sender, alice, and card as the receiver, bob. form waits for the loaded
 * balance before typing an amount. send taps send and returns the packet id given to the callback.
 * card returns the newest detail dialog, whose events list collects its result events. Balances
 * and received totals are set and read straight through RedPacketPaths.
 */
package app.redpacket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.im.bean.RedPackageBean;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import peanut.backend.BackendServer;
import peanut.backend.RedPacketPaths;

/**
 * A one-to-one red packet sent from its form (RedPacketFragment.show) and opened from its card
 * (RedPacketDetailDialog.show, as the chat does on a red packet message), against the backend
 * stand-in; then the rules: a balance too small, a packet opened twice.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private BackendServer server;
    /**
     * The server's red packet group, used to set balances and read back balances and received
     * totals without going through the app.
     */
    private RedPacketPaths packets;
    private AppCompatActivity activity;
    private AccountInfo alice;
    private AccountInfo bob;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        UserSession.init(RuntimeEnvironment.getApplication());
        packets = server.group(RedPacketPaths.class);
        alice = signIn("13900000011");
        bob = signIn("13900000012");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Runs the send-code and login steps on the server state. Only acctk and uid are copied into a
     * new AccountInfo; its other fields keep their defaults.
     */
    private AccountInfo signIn(String phone) {
        JsonObject login = server.state().login(phone, server.state().sendCode(phone));
        AccountInfo account = new AccountInfo();
        account.acctk = login.get("acctk").getAsString();
        account.user_info = new UserInfo();
        account.user_info.uid = login.getAsJsonObject("user_info").get("uid").getAsLong();
        return account;
    }

    /**
     * Unlike the other waits here, this one drains the looper before each sleep and once more
     * after the loop. It then asserts, so a timeout fails with "timed out" rather than a later
     * null error. An interrupt is restored and polling goes on.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Alice's form, her balance loaded, with diamonds typed in. */
    private RedPacketFragment form(List<RedPackageBean> sent, String diamonds) {
        // The form asks for the balance of whoever holds the session, so alice is saved first.
        UserSession.saveSession(alice, false);
        RedPacketFragment.Companion.show(activity.getSupportFragmentManager(), bob.user_info.uid, sent::add);
        shadowOf(Looper.getMainLooper()).idle();
        RedPacketFragment form = (RedPacketFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RedPacketFragment.class.getName());
        TextView balance = form.requireView().findViewById(R.id.diamond_tv);
        // A stored balance of 1000 reads as 100 diamonds here. Sending 30 then leaves 700 stored,
        // so the stored amount is ten times the diamonds shown.
        await(() -> balance.getText().toString().contains("100 钻石"));
        ((EditText) form.requireView().findViewById(R.id.diamond_et)).setText(diamonds);
        return form;
    }

    private RedPacketDetailDialog card(List<RedPacketResultEvent> events, long packetId) {
        // Opening is done as bob, the packet's target, so the session is switched to him first.
        UserSession.saveSession(bob, false);
        RedPacketDetailDialog.Companion.show(activity.getSupportFragmentManager(), packetId, events::add);
        shadowOf(Looper.getMainLooper()).idle();
        RedPacketDetailDialog last = null;
        // The last detail dialog in the manager is taken, so with two cards open the second call
        // returns the one it just showed.
        for (androidx.fragment.app.Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof RedPacketDetailDialog) {
                last = (RedPacketDetailDialog) shown;
            }
        }
        return last;
    }

    private long send(int diamonds) {
        List<RedPackageBean> sent = new ArrayList<>();
        RedPacketFragment form = form(sent, String.valueOf(diamonds));
        form.requireView().findViewById(R.id.send_tv).performClick();
        // The callback runs only once the server has accepted the packet; sent.get(0) then holds
        // its id.
        await(() -> !sent.isEmpty());
        return sent.get(0).red_packet_id;
    }

    @Test
    public void sentPacketIsOpenedByItsTarget() {
        packets.setMoney(alice.user_info.uid, 1000);
        // 30 diamonds take 300 off the stored 1000, leaving the 700 asserted next.
        long id = send(30);
        assertEquals(700, packets.money(alice.user_info.uid));

        List<RedPacketResultEvent> events = new ArrayList<>();
        RedPacketDetailDialog card = card(events, id);
        View open = card.requireView().findViewById(R.id.red_open_iv);
        await(() -> !events.isEmpty());
        // The first event, code 0, comes from the card loading the packet's state, and its open
        // button is visible then.
        assertEquals(0, events.get(0).code);
        assertEquals(View.VISIBLE, open.getVisibility());

        open.performClick();
        // The clock is moved one second on so that timed work after the tap can run before the
        // second event is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> events.size() == 2);
        assertEquals(1, events.get(1).code);
        assertEquals("已领取", events.get(1).data.getStatus());
        assertEquals(30, packets.received(bob.user_info.uid));
        assertEquals(activity.getString(R.string.red_package_open_success),
                ((TextView) card.requireView().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void moreThanTheBalanceCannotBeSent() {
        packets.setMoney(alice.user_info.uid, 1000);
        List<RedPackageBean> sent = new ArrayList<>();
        // 101 is one more than the 100 diamonds shown, so the form itself disables sending and
        // shows its warning.
        RedPacketFragment form = form(sent, "101");
        View send = form.requireView().findViewById(R.id.send_tv);
        assertFalse(send.isEnabled());
        assertEquals(View.VISIBLE, form.requireView().findViewById(R.id.diamond_warm).getVisibility());

        // the balance shrank after the form loaded it: the server refuses
        ((EditText) form.requireView().findViewById(R.id.diamond_et)).setText("50");
        // The stored balance drops to 100, which is 10 diamonds, while the form still holds the
        // 100 it loaded. The typed 50 therefore passes the form's check and reaches the server,
        // which refuses it.
        packets.setMoney(alice.user_info.uid, 100);
        send.performClick();
        await(() -> "余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(sent.isEmpty());
        // Nothing is sent and the stored balance stays at 100.
        assertEquals(100, packets.money(alice.user_info.uid));
    }

    @Test
    public void packetCannotBeOpenedTwice() {
        packets.setMoney(alice.user_info.uid, 1000);
        long id = send(10);
        // two cards of the same packet (two messages of it): the second is opened first
        List<RedPacketResultEvent> first = new ArrayList<>();
        RedPacketDetailDialog stale = card(first, id);
        List<RedPacketResultEvent> second = new ArrayList<>();
        RedPacketDetailDialog fresh = card(second, id);
        // Each card first gets its own load event before either one is tapped.
        await(() -> !first.isEmpty() && !second.isEmpty());
        fresh.requireView().findViewById(R.id.red_open_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> second.size() == 2);

        stale.requireView().findViewById(R.id.red_open_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(() -> "红包已被领取".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused open adds no event to the stale card, and bob's received total stays at the
        // 10 from the one successful open.
        assertEquals(1, first.size());
        // the refused card's button can be tapped again
        assertTrue(stale.requireView().findViewById(R.id.red_open_iv).isEnabled());
        assertEquals(10, packets.received(bob.user_info.uid));

        // a card shown now has no open button
        List<RedPacketResultEvent> later = new ArrayList<>();
        RedPacketDetailDialog again = card(later, id);
        await(() -> !later.isEmpty());
        assertEquals(View.GONE, again.requireView().findViewById(R.id.red_open_iv).getVisibility());
    }
}
