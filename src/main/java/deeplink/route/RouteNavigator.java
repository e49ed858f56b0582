/*
 * Navigation helpers. openLink and openRoute hand link strings to DeepLinkHandler, while the other
 * methods build argument bundles, some through ArgsHelper, and open fixed ARouter paths.
 * openLantaRen lets an optional interceptor cancel navigation, and navigateForResult ties the
 * opened page to an activity and request code.
 */
package deeplink.route;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.main.account.UserSession;

import cn.lannenia.peanut.bean.LantaRenCombineInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.router.helper.ArgsHelper;

/**
 * 路由跳转
 */
public class RouteNavigator {

    public static void openLink(String path, Bundle bundle) {
        DeepLinkHandler.handleLink(path, bundle);
    }

    public static void openRoute(String path) {
        // A null bundle matters only to the me/setting branch of handleLink.
        openLink(path, null);
    }

    public static boolean isWhitelisted(String route) {
        return DeepLinkHandler.isWhitelisted(route);
    }
    public static void navigateTo(String routePath, Bundle bundle) {
        ARouter.getInstance().build(routePath).with(bundle).navigation();
    }

    public static void navigateForResult(Activity activity, String routePath, Bundle bundle, int requestCode) {
        // The activity and request code let the opened page return a result to that activity.
        ARouter.getInstance().build(routePath).with(bundle).navigation(activity, requestCode);
    }

    public static void openUserInfo(long uid) {
        navigateTo("/me/info", ArgsHelper.ofUid(uid));
    }

    public static void openSingleChat(String nickName, String avatar, String nimId, long uid) {
        // Always opens the single chat pinned to the top and unmuted.
        openChatWithOptions(true, false, true, nickName, avatar, nimId, uid);
    }

    public static void openChat(boolean isTop, String nickname, String avatar, String nimId, long uid) {
        openChatWithOptions(true, false, isTop, nickname, avatar, nimId, uid);
    }

    public static void openChatWithOptions(boolean isFromCardType, boolean mute, boolean isTop, String nickname, String avatar, String nimId, long uid) {
        // userTouched is true only when the session tag is empty.
        boolean userTouched = TextUtils.isEmpty(UserSession.getSessionTag());
        // 第一个参数决定打开单聊还是陌生人聊天
        String navPath = isFromCardType ? "/chat/single" : "/chat/stranger";
        // Both wrappers above pass true, so /chat/stranger opens only through a direct call with
        // false.
        navigateTo(navPath, ArgsHelper.ofChat(isTop, nickname, avatar, nimId, uid, mute, userTouched));
    }

    public static void openChatRoom(long roomId, long imId, String roomName) {
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putLong("im_room_id", imId);
        bundle.putString("nick", roomName);
        navigateTo("/chat/chat_room", bundle);
    }

    public static void openContractWall(Activity activity, long uid, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        navigateForResult(activity, "/me/contract_wall", bundle, requestCode);
    }

    public static void openGiftWall(long uid, boolean sex) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putBoolean("sex", sex);
        navigateTo("/me/gift_wall", bundle);
    }

    public static void openGuardList(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        navigateTo("/me/gurad_list", bundle);
    }

    public static void openLantaRen(LantaRenCombineInfo roomInfo, long roomId, Bundle extra, NavInterceptor interceptor) {
        // A non-null interceptor returning true cancels the navigation; a null interceptor never
        // blocks it.
        if (interceptor != null && interceptor.shouldIntercept()) {
            return;
        }
        navigateTo("/chat/voice_room", ArgsHelper.ofLantaRen(roomInfo, roomId, extra));
    }

    public interface NavInterceptor {
        boolean shouldIntercept();
    }
}
