/*
 * Drives the lucky red packet detail screen against a BackendServer and checks its header, hint
 * and list of shares, then binds the amount and time choice adapters on their own. setUp starts
 * the server, points ApiRequestBuilder at it through a system property and signs in four users,
 * saving bob's account as the session. Packets are sent and grabbed through RedPacketPaths before
 * the screen opens, so the screen's first request already finds them.
 */
package cn.lannenia.peanut.message.voiceroom.redpacket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.http.request.ApiRequestBuilder;
import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.LantaRenRedPacket;
import cn.lannenia.peanut.bean.RedPacketInfoBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.message.voiceroom.redpacket.adapter.AmountListAdapter;
import cn.lannenia.peanut.message.voiceroom.redpacket.adapter.TimeListAdapter;
import peanut.backend.BackendServer;
import peanut.backend.RedPacketPaths;

/**
 * The detail of a room's lucky red packet, opened by its route /chat/red_packet_detail, against
 * the backend stand-in; and the choices of the lucky packet form (AmountListAdapter, TimeListAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDetailActivityTest {
    private BackendServer server;
    private RedPacketPaths packets;
    /**
     * Holds the uids of alice, bob, carol and dave in that order; index 0 sends the packets and
     * index 1 is the signed-in user.
     */
    private final long[] uids = new long[4];

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and baseUrl then carries the chosen port into
        // the property below.
        server = BackendServer.start(0);
        System.setProperty(ApiRequestBuilder.BASE_URL_PROPERTY, server.baseUrl());
        UserSession.init(RuntimeEnvironment.getApplication());
        packets = server.group(RedPacketPaths.class);
        String[] names = {"alice", "bob", "carol", "dave"};
        for (int i = 0; i < 4; i++) {
            // Each user gets its own phone, 13900000020 to 13900000023, and logs in with the code
            // the server state has just issued for it.
            String phone = "1390000002" + i;
            JsonObject login = server.state().login(phone, server.state().sendCode(phone));
            uids[i] = login.getAsJsonObject("user_info").get("uid").getAsLong();
            JsonObject name = new JsonObject();
            name.addProperty("nick_name", names[i]);
            server.state().updateUser(uids[i], name);
            // Only bob's login is stored as the session, so the screen's requests carry his token.
            if (i == 1) {
                AccountInfo account = new AccountInfo();
                account.acctk = login.get("acctk").getAsString();
                account.user_info = new UserInfo();
                account.user_info.uid = uids[i];
                UserSession.saveSession(account, false);
            }
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiRequestBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 1000 times, running main-looper work and sleeping 5 ms between checks, which
     * gives a slow condition roughly five seconds. A final idle and assert then fail with "timed
     * out" if it still does not hold.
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

    /**
     * Opens the screen through its route, so the route and its extras are checked too: the intent
     * started from a plain activity is captured, its target class is asserted, and the detail
     * activity is built from that intent.
     */
    private RedPacketDetailActivity open(long id, int diamonds, int status) {
        RedPacketInfoBean info = new RedPacketInfoBean();
        info.id = id;
        info.nick_name = "alice";
        Activity from = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/chat/red_packet_detail").withParcelable("red_packet_info", info)
                .withInt("red_packet_diamond_number", diamonds).withInt("RED_PACKET_STATUS", status).navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(RedPacketDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RedPacketDetailActivity.class, started).setup().get();
    }

    /**
     * The share list is added to the container after the screen's request returns, so this waits
     * for a first child and takes it as the RecyclerView.
     */
    private static RecyclerView shares(RedPacketDetailActivity page) {
        FrameLayout container = page.findViewById(R.id.fl_red_packet_detail_container);
        await(() -> container.getChildCount() > 0);
        return (RecyclerView) container.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void detailListsTheSharesGrabbed() {
        // With 1000 on alice's balance she sends 100 diamonds in 3 shares; bob and carol grab, and
        // bob's grab returns 33, which goes in as the diamond count shown in the header.
        packets.setMoney(uids[0], 1000);
        long id = packets.sendLucky(uids[0], 100, 3);
        int mine = packets.grabLucky(id, uids[1]);
        packets.grabLucky(id, uids[2]);

        RedPacketDetailActivity page = open(id, mine, 0);
        assertEquals("alice的红包", text(page.getWindow().getDecorView(), R.id.red_packet_name));
        assertEquals("33", text(page.getWindow().getDecorView(), R.id.tv_diamond_count));
        assertEquals(View.GONE, page.findViewById(R.id.red_packet_loot_all).getVisibility());
        RecyclerView list = shares(page);
        assertEquals("3个红包共100钻石，已领取2个", text(page.getWindow().getDecorView(), R.id.red_packet_hint));
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("bob", text(first, R.id.tv_nick_name));
        assertEquals("33钻石", text(first, R.id.tv_amount));
        assertEquals(View.GONE, first.findViewById(R.id.luckiest_iv).getVisibility());
    }

    @Test
    public void emptiedPacketShowsLootedAllAndTheLuckiest() {
        packets.setMoney(uids[0], 1000);
        long id = packets.sendLucky(uids[0], 100, 3);
        // Users 1 to 3 grab all three shares, emptying the packet; the screen then opens with a
        // count of 0 and status 1.
        for (int i = 1; i < 4; i++) {
            packets.grabLucky(id, uids[i]);
        }
        RedPacketDetailActivity page = open(id, 0, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.red_packet_loot_all).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_diamond_count).getVisibility());
        RecyclerView list = shares(page);
        await(() -> list.findViewHolderForAdapterPosition(2) != null);
        View last = list.findViewHolderForAdapterPosition(2).itemView;
        // 100 split as 33 and 33 leaves 34 for the last grab, and the test expects that row alone,
        // not the first, to carry the luckiest mark.
        assertEquals("34钻石", text(last, R.id.tv_amount));
        assertEquals(View.VISIBLE, last.findViewById(R.id.luckiest_iv).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.luckiest_iv).getVisibility());
    }

    @Test
    public void chosenAmountAndTimeAreHighlighted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LantaRenRedPacket.AmountInfosBean small = new LantaRenRedPacket.AmountInfosBean();
        small.amount = 100;
        LantaRenRedPacket.AmountInfosBean big = new LantaRenRedPacket.AmountInfosBean();
        big.amount = 520;
        big.label = "hot.png";
        // Only big is selected and only big has a label, so the selected styling and the label
        // icon can be told apart from the plain row.
        big.isSelect = true;
        LantaRenRedPacket.TimeInfosBean now = new LantaRenRedPacket.TimeInfosBean();
        now.name = "立即";
        now.isSelect = true;
        List<View> amountRows = rows(activity, new AmountListAdapter(Arrays.asList(small, big)), 2);
        List<View> timeRows = rows(activity, new TimeListAdapter(Arrays.asList(now)), 1);

        TextView plain = amountRows.get(0).findViewById(R.id.item_tv);
        TextView chosen = amountRows.get(1).findViewById(R.id.item_tv);
        assertEquals("100", plain.getText().toString());
        assertEquals(false, plain.isSelected());
        assertEquals(View.GONE, amountRows.get(0).findViewById(R.id.iv_label).getVisibility());
        assertTrue(chosen.isSelected());
        assertEquals(Color.WHITE, chosen.getCurrentTextColor());
        assertEquals(View.VISIBLE, amountRows.get(1).findViewById(R.id.iv_label).getVisibility());
        TextView time = timeRows.get(0).findViewById(R.id.item_tv);
        assertEquals("立即", time.getText().toString());
        assertTrue(time.isSelected());
    }

    /**
     * Binds the adapter the same way as the other list tests and collects the first count item
     * views; count must not exceed the rows laid out, or the lookup returns null.
     */
    private static List<View> rows(Activity activity, RecyclerView.Adapter<?> adapter, int count) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }
}
