/*
 * Checks link and route handling against a MeBackend test server, with a set-up AppCompatActivity
 * as the host for sign-in and dialogs. Where the target screen does not matter, probe() maps a
 * route path to RouteProbeActivity, so a navigation shows up as a started Intent of that class.
 * Link handling is followed through the Intents Robolectric records on the application, and
 * asynchronous steps are awaited with MeBackend.await. The phone-binding test also reads the
 * verification codes that the server state keeps for each phone.
 */
package deeplink.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bindphone.BindPhoneDialog;
import app.contract.MeBackend;
import app.core.main.account.UserSession;
import app.ui.util.ChatRoomUtilsKt;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.RouteProbeActivity;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import cn.lannenia.peanut.message.lantaren.LantaRenOpenActivity;
import peanut.backend.GiftPaths;

/**
 * Links and routes of the knot: DeepLinkHandler's links, ChatRoomUtilsKt's room entry and gift
 * lookup, and the phone binding that both ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    private MeBackend backend;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = new MeBackend(app);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Registers one extra route group entry whose group is the first path segment. For example,
     * "/chat/single" splits into "", "chat" and "single", so the entry lands in group chat.
     */
    private static void probe(String path) {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path, RouteMeta.build(
                RouteType.ACTIVITY, RouteProbeActivity.class, path, path.split("/")[1], null, -1, Integer.MIN_VALUE)));
    }

    @Test
    public void p2pLinkOpensSingleChatWithTheUser() {
        probe("/chat/single");

        // The query's uid becomes the long extra PARAMS_UID and nim_id becomes the string extra
        // PARAMS_IM_ID.
        RouteNavigator.openLink("wlpeanut://chat/p2p?uid=100009&nim_id=im9&nick_name=Nine&avatar=a", null);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouteProbeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(100009L, started.getLongExtra("PARAMS_UID", 0));
        assertEquals("im9", started.getStringExtra("PARAMS_IM_ID"));
    }

    @Test
    public void p2pLinkWithoutImIdOpensNothing() {
        probe("/chat/single");

        // With nim_id missing the link opens no chat, so no Intent is recorded.
        RouteNavigator.openLink("wlpeanut://chat/p2p?uid=100009", null);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void roomCreateLinkWithoutRealNameAsksForVerification() {
        backend.signIn(activity, "13800000001");
        // The signed-in user gets room_permission 1 before the link is handled; the link then
        // shows a dialog instead of starting a screen.
        UserSession.getUserInfo().room_permission = 1;
        probe("/me/name_verify");

        DeepLinkHandler.handleLink("wlpeanut://voice/room/create", null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog navigates to /me/name_verify, which probe() has pointed at
        // RouteProbeActivity.
        dialog.findViewById(cn.lannenia.peanut.R.id.dialog_confirm).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RouteProbeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void roomCreateLinkCreatesOnesRoomThroughTheOpenRoute() {
        backend.signIn(activity, "13800000004");
        // The microphone permission is granted beforehand, so creating the room proceeds without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        DeepLinkHandler.handleLink("wlpeanut://voice/room/create", null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenOpenActivity.class.getName(), open.getComponent().getClassName());
        // Setting up LantaRenOpenActivity runs its opening work, which starts the room screen
        // asynchronously. The peek in the await leaves that Intent on the queue for
        // getNextStartedActivity.
        Robolectric.buildActivity(LantaRenOpenActivity.class, open).setup();

        MeBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void bindPhoneDialogBindsWithTheSentCodeAndRefusesAnotherUsersPhone() {
        // The first account holds phone 13800000002, so binding that number from the second
        // account must be refused. The second sign-in becomes the session.
        backend.signIn(activity, "13800000002");
        AccountInfo me = backend.signIn(activity, "13800000003");
        // A one-slot array lets the callback lambda record the bound phone.
        String[] bound = new String[1];
        BindPhoneDialog dialog = new BindPhoneDialog("creatroom");
        dialog.setSuccessCallback(phone -> {
            bound[0] = phone;
            return null;
        });
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        MeBackend.await(() -> dialog.getView() != null);
        TextView phone = dialog.getView().findViewById(cn.lannenia.peanut.R.id.et_phone);
        TextView code = dialog.getView().findViewById(cn.lannenia.peanut.R.id.et_code);

        phone.setText("13800000002");
        dialog.getView().findViewById(cn.lannenia.peanut.R.id.tv_code).performClick();
        // The code field is filled from the code the server state recorded for that phone, once
        // the send-code click has reached the server.
        MeBackend.await(() -> backend.server.state().lastCode("13800000002") != null);
        code.setText(backend.server.state().lastCode("13800000002"));
        dialog.getView().findViewById(cn.lannenia.peanut.R.id.tv_bind).performClick();
        MeBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        // A refused bind must not reach the success callback.
        assertNull(bound[0]);

        phone.setText("13900000009");
        dialog.getView().findViewById(cn.lannenia.peanut.R.id.tv_code).performClick();
        MeBackend.await(() -> backend.server.state().lastCode("13900000009") != null);
        code.setText(backend.server.state().lastCode("13900000009"));
        dialog.getView().findViewById(cn.lannenia.peanut.R.id.tv_bind).performClick();
        MeBackend.await(() -> bound[0] != null);
        assertEquals("13900000009", bound[0]);
        // After a successful bind, the session's phone is the new number while its uid stays that
        // of the second account.
        assertEquals("13900000009", UserSession.getPhone());
        assertEquals(me.user_info.uid, UserSession.getUid());
    }

    @Test
    public void giftMissingFromTheCacheLoadsTheGiftsForTheNextLookup() {
        backend.signIn(activity, "13800000004");
        backend.server.group(GiftPaths.class).addGift(7, "rose", 10, "");
        GiftBean gift = new GiftBean();
        gift.id = 7L;
        gift.setGiftNum(3);
        // Clearing the cache makes the first lookup miss.
        app.ui.util.GiftCache.saveGiftCombine(null);

        // On a miss, resolveGift returns the very bean it was given and starts loading the gifts.
        // The await below waits for that load to fill the cache.
        assertTrue(ChatRoomUtilsKt.resolveGift(gift) == gift);
        MeBackend.await(() -> app.ui.util.GiftCache.getGiftCombine() != null);
        GiftBean resolved = ChatRoomUtilsKt.resolveGift(gift);

        assertEquals("rose", resolved.name);
        // The name comes from the cached gift with id 7, while the count 3 is kept from the bean
        // that was looked up.
        assertEquals(3, resolved.getGiftNum());
        assertNotNull(resolved);
    }
}
