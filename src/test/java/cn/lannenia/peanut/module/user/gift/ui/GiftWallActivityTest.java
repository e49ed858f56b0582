package cn.lannenia.peanut.module.user.gift.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import app.core.main.feature.gift.WalletGiftSender;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.WalletBean;
import common.net.callback.ResultCallback;
import deeplink.route.RouteNavigator;
import peanut.backend.GiftPaths;

/** A user's gift wall (/me/gift_wall), opened by its link: the gifts they received through gift/send. */
@RunWith(RobolectricTestRunner.class)
public class GiftWallActivityTest {

    private MeBackend backend;
    private Application app;
    private GiftPaths gifts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new MeBackend(app);
        gifts = backend.server.group(GiftPaths.class);
        gifts.addGift(1, "玫瑰", 1, "");
        gifts.addGift(2, "跑车", 100, "");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs the sender in and gives count of the gift to the receiver through the app's sender. */
    private AccountInfo give(String senderPhone, long giftId, int count, long receiver) {
        AccountInfo sender = backend.signIn(app, senderPhone);
        gifts.setDiamonds(sender.user_info.uid, 100);
        WalletBean[] wallet = new WalletBean[1];
        WalletGiftSender.sendGift(app, null, 0, "CHAT", giftId, count, receiver, 0, new ResultCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean data) {
                wallet[0] = data;
            }
        });
        MeBackend.await(() -> wallet[0] != null);
        return sender;
    }

    static String text(RecyclerView list, int row, int id) {
        View item = list.getChildAt(row);
        TextView view = item == null ? null : item.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void theLinkOpensTheWallWithTheGiftsTheUserReceived() {
        AccountInfo owner = backend.signIn(app, "13800000111");
        AccountInfo sender = give("13800000112", 1, 2, owner.user_info.uid);

        RouteNavigator.openLink("wlpeanut://gift/wall?uid=" + owner.user_info.uid, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        GiftWallActivity page = Robolectric.buildActivity(GiftWallActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_list);
        MeBackend.await(() -> "x2".equals(text(list, 0, R.id.tv_gift_buy)) && text(list, 1, R.id.tv_gift_count) != null);

        assertEquals(sender.user_info.nick_name, text(list, 0, R.id.tv_user_nick_name));
        assertEquals(page.getString(R.string.string_go_to_buy), text(list, 1, R.id.tv_gift_count));
        assertEquals(owner.user_info.nick_name, ((TextView) page.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("已点亮1种礼物", ((TextView) page.findViewById(R.id.tv_light)).getText().toString());
    }
}
