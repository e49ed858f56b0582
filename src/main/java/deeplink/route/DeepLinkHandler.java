package deeplink.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.common.PermissionRequester;
import app.common.track.EventTracker;
import app.core.common.toast.ToastUtil;
import app.im.ImMessageSender;
import app.core.im.callback.ImResult;
import app.core.im.callback.ImRoomCallback;
import app.core.main.account.UserSession;
import app.dialog.InsufficientBalanceDialog;
import app.dialog.PopupHelper;
import app.ui.util.ChatRoomUtilsKt;
import app.lantaren.join.LantaRenJoiner;
import app.lantaren.join.LantaRenManager;

import cn.lannenia.im.bean.keep.BaseUser;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.LantaRenCombineInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.router.helper.ArgsHelper;
import com.base.router.helper.provider.RouteProviders;
import com.weli.work.route.provider.DialogFragmentProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * deeplink 跳转
 */
public class DeepLinkHandler {

    /**
     * 路由白名单
     */
    public static List<String> deepLinkRoutes = new ArrayList<>();

    static {
        // 通用路由白名单
        deepLinkRoutes.add("wlpeanut://main/tab");
        // Entries are scheme-plus-path strings with no query part, because isWhitelisted cuts a
        // link at its first '?' and compares what remains against these strings character for
        // character.
        deepLinkRoutes.add("wlpeanut://login");
        deepLinkRoutes.add("wlpeanut://me/rose/buy");
        deepLinkRoutes.add("wlpeanut://me/vip/info");
        deepLinkRoutes.add("wlpeanut://me/rose/record");
        deepLinkRoutes.add("wlpeanut://me/setting");
        deepLinkRoutes.add("wlpeanut://me/wallet");
        deepLinkRoutes.add("wlpeanut://me/info/edit");
        //上传头像
        deepLinkRoutes.add("wlpeanut://me/avatar/upload");
        //上传实名认证
        deepLinkRoutes.add("wlpeanut://me/id_card/auth");
        //打开 弹窗 页面
        deepLinkRoutes.add("wlpeanut://webview/pop");
        //返回上个界面
        deepLinkRoutes.add("wlpeanut://webview/back");
        //弹幕记录页面
        deepLinkRoutes.add("wlpeanut://barrage/msg/list");
        //购买钻石
        deepLinkRoutes.add("wlpeanut://mine/shop/diamond");
        deepLinkRoutes.add("wlpeanut://notification/friends");
        deepLinkRoutes.add("wlpeanut://notification/system");
        //跳转到 个人主页
        deepLinkRoutes.add("wlpeanut://trend/user");
        deepLinkRoutes.add("wlpeanut://trend/recommend");
        deepLinkRoutes.add("wlpeanut://trend/detail");
        deepLinkRoutes.add("wlpeanut://vip/unlock/shop");
        //跳转到 消息设置 页面
        deepLinkRoutes.add("wlpeanut://setting/video/female");
        deepLinkRoutes.add("wlpeanut://alert/checkin");
        //跳转到 编辑页面
        deepLinkRoutes.add("wlpeanut://userinfo/edit");
        //跳转到 私信 入口
        deepLinkRoutes.add("wlpeanut://chat/p2p");
        //加入聊天室
        deepLinkRoutes.add("wlpeanut://chat/chatroom");
        //背包页面
        deepLinkRoutes.add("wlpeanut://back/pack/list");
        //视频约会
        deepLinkRoutes.add("wlpeanut://video/dating");
        //开启悬浮窗权限
        deepLinkRoutes.add("wlpeanut://manage/overlay/permission");
        //发表动态
        deepLinkRoutes.add("wlpeanut://trend/post");
        //实名认证
        deepLinkRoutes.add("wlpeanut://real/auth");
        //市场跳转外链
        deepLinkRoutes.add("wlpeanut://market/details");
        //声音扭蛋
        deepLinkRoutes.add("wlpeanut://audio/fate");
        //我的声音扭蛋
        deepLinkRoutes.add("wlpeanut://my/audio/fate");
        //跳转到礼物墙
        deepLinkRoutes.add("wlpeanut://gift/wall");
        //创建语聊房
        deepLinkRoutes.add("wlpeanut://voice/room/create");
        //进入语聊房并打开礼物
        deepLinkRoutes.add("wlpeanut://voice/room/live");
        //送礼物打开语聊房
        deepLinkRoutes.add("wlpeanut://voice/room/gift");
        //搭讪消息界面
        deepLinkRoutes.add("wlpeanut://trend/mine/autochat");
        //发漂流瓶
        deepLinkRoutes.add("wlpeanut://littlepaper/create");
        //瞄小纸条
        deepLinkRoutes.add("wlpeanut://littlepaper/gain");

    }


    public static void handleLink(String deepLink, Bundle bundle) {
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        // Trimming before the second emptiness check turns a whitespace-only link into a no-op
        // instead of letting it reach the prefix tests.
        deepLink = deepLink.trim();
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        if (Patterns.WEB_URL.matcher(deepLink).matches()) {
            Uri uri = Uri.parse(deepLink);
            // Any non-empty popup value shows the page as a popup over the foreground
            // FragmentActivity; with no such activity the link is dropped rather than opened in
            // the web activity.
            if (!TextUtils.isEmpty(uri.getQueryParameter("popup"))) {
                Activity activity = DeepLinkHandler.getCurrentActivity();
                if (activity == null) {
                    return;
                }
                if (!(activity instanceof FragmentActivity)) {
                    return;
                }
                PopupHelper.Companion.show(deepLink, ((FragmentActivity) activity).getSupportFragmentManager());
            } else {
                navigateTo("/web/activity", ArgsHelper.ofUrl(deepLink));
            }
        } else if (deepLink.startsWith("wlpeanut://main/tab")) {
            //wlpeanut://main/tab?index=0
            Uri uri = Uri.parse(deepLink);
            //跳转到主页面指定Tab
            String index = uri.getQueryParameter("index");
            // A missing index opens nothing. A non-numeric one, e.g. index=abc, makes parseInt
            // throw and is only logged, while index=2 opens /main/main on tab 2.
            if (!TextUtils.isEmpty(index)) {
                try {
                    navigateTo("/main/main",
                            ArgsHelper.ofTabIndex(Integer.parseInt(index)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (deepLink.startsWith("wlpeanut://login")) {
            ARouter.getInstance().build("/login/login").navigation();
        } else if (deepLink.startsWith("wlpeanut://me/rose/buy")) {
            //金币购买页面
            ARouter.getInstance().build("/me/rose/buy").navigation();
        } else if (deepLink.startsWith("wlpeanut://me/vip/info")) {
            //VIP充值页面
            ARouter.getInstance().build("/me/vip/buy").navigation();
        } else if (deepLink.startsWith("wlpeanut://me/rose/record")) {
            //打开 钱包 交易记录 页面
            ARouter.getInstance().build("/me/rose/record").navigation();
        } else if (deepLink.startsWith("wlpeanut://me/contact")) {
            //打开固定账号的私聊
            RouteNavigator.openSingleChat("", "", "", 5419984);
        } else if (deepLink.startsWith("wlpeanut://me/setting")) {
            //打开设置页面
            ARouter.getInstance().build("/setting/setting").with(bundle).navigation();
        } else if (deepLink.startsWith("wlpeanut://me/wallet")) {
            //打开 钱包 页面
            ARouter.getInstance().build("/wallet/wallet").navigation();
        } else if (deepLink.startsWith("wlpeanut://me/info/edit")) {
            //打开资料编辑并定位到对应位置
            Uri uri = Uri.parse(deepLink);
            // location keeps the empty default only if the lookup throws; an absent parameter
            // yields null, which is passed on as the position extra.
            String location = "";
            try {
                location = uri.getQueryParameter("location");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ARouter.getInstance().build("/me/info/edit")
                    .withString("position", location).navigation();
        } else if (deepLink.startsWith("wlpeanut://me/avatar/upload")) {
            //上传用户头像的页面
            navigateTo("/me/info/upload_avatar", null);
        } else if (deepLink.startsWith("wlpeanut://me/id_card/auth")) {
            //上传实名认证
            navigateTo("/me/card_auth", ArgsHelper.ofFrom("from_upload_avatar"));
        } else if (deepLink.startsWith("wlpeanut://barrage/msg/list")) {
            //弹幕记录页面
            navigateTo("/message/danmu", null);
        } else if (deepLink.startsWith("wlpeanut://mine/shop/diamond")) {
            //购买钻石
            try {
                // The outer try falls back to the plain recharge page if anything in this branch
                // throws.
                Uri uri = Uri.parse(deepLink);
                String popup = uri.getQueryParameter("popup");
                String goodsId = uri.getQueryParameter("goods_id");
                Bundle args = null;
                try {
                    // A missing or non-numeric goods_id makes parseLong throw, leaving args null
                    // so the target opens with no preselected goods; goods_id=42 gives args with
                    // id 42.
                    long id = Long.parseLong(goodsId);
                    args = new Bundle();
                    args.putLong("id", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only popup=1 shows the balance dialog. Without a FragmentActivity to host it,
                // the recharge page opens instead, with no arguments.
                if (TextUtils.equals(popup, "1")) {
                    Activity activity = DeepLinkHandler.getCurrentActivity();
                    if (activity == null) {
                        navigateTo("/setting/recharge", null);
                        return;
                    }
                    if (!(activity instanceof FragmentActivity)) {
                        navigateTo("/setting/recharge", null);
                        return;
                    }
                    InsufficientBalanceDialog.Companion.show(((FragmentActivity) activity)
                            .getSupportFragmentManager(), args);
                } else {
                    navigateTo("/setting/recharge", args);
                }
            } catch (Exception e) {
                navigateTo("/setting/recharge", null);
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://notification/friends")) {
            //好友入口
            navigateTo("/message/interactive/list", null);
        } else if (deepLink.startsWith("wlpeanut://notification/system")) {
            //系统通知入口
            navigateTo("/message/system_notice", null);
        } else if (deepLink.startsWith("wlpeanut://trend/user")) {
            //跳转到个人主页
            //wlpeanut://trend/user?uid=1
            Uri uri = Uri.parse(deepLink);
            // uid stays 0 when the parameter is missing or non-numeric, and the profile page is
            // still opened with uid 0.
            long uid = 0;
            try {
                uid = Long.parseLong(uri.getQueryParameter("uid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            RouteNavigator.openUserInfo(uid);
        } else if (deepLink.startsWith("wlpeanut://trend/recommend")) {
            //跳转到动态推荐页面
            navigateTo("/trend/trend_recommend", null);
        } else if (deepLink.startsWith("wlpeanut://trend/detail")) {
            //跳转到动态详情页面
            //wlpeanut://trend/detail?trend_id=1
            Uri uri = Uri.parse(deepLink);
            // trendId falls back to 0 the same way when trend_id is missing or not a number, and
            // the detail page still opens.
            long trendId = 0;
            try {
                trendId = Long.parseLong(uri.getQueryParameter("trend_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            navigateTo("/trend/trend_detail", ArgsHelper.ofTrendId(trendId));
        } else if (deepLink.startsWith("wlpeanut://vip/unlock/shop")) {
            //跳转到解锁VIP弹窗
            //wlpeanut://vip/unlock/shop
            Activity activity = DeepLinkHandler.getCurrentActivity();
            // instanceof is false for null, so with no foreground AppCompatActivity nothing is
            // shown.
            if (activity instanceof AppCompatActivity) {
                RouteProviders.get(DialogFragmentProvider.class, "/me/unlock_vip").show(((AppCompatActivity) activity));
            }
        } else if (deepLink.startsWith("wlpeanut://setting/video/female")) {
            //跳转到消息设置页面
            navigateTo("/me/chat_setting", null);
        } else if (deepLink.startsWith("wlpeanut://userinfo/edit")) {
            //跳转到个人信息编辑页面
            navigateTo("/me/info/edit", null);
        } else if (deepLink.startsWith("wlpeanut://chat/p2p")) {
            //Uri格式: wlpeanut://chat/p2p?uid=100000&nim_id=xxx&nick_name=xx&avatar=xdsdsd
            Uri uri = Uri.parse(deepLink);
            String uid = uri.getQueryParameter("uid");
            String nimId = uri.getQueryParameter("nim_id");
            String nickName = uri.getQueryParameter("nick_name");
            String avatar = uri.getQueryParameter("avatar");
            // uid and nim_id are required; nickname and avatar may be null and are passed through
            // as they are.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nimId)) {
                return;
            }
            try {
                // uid is trimmed first so a value like " 100000" still parses; other bad values
                // are logged and no chat opens.
                RouteNavigator.openSingleChat(nickName, avatar, nimId, Long.parseLong(uid.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://system/notification/setting")) {
            //wlpeanut://system/notification/setting
            Activity activity = DeepLinkHandler.getCurrentActivity();
            // Without a foreground activity the notification settings screen is not opened.
            if (activity == null) {
                return;
            }
            PermissionRequester.openNotificationSetting(activity);
        } else if (deepLink.startsWith("wlpeanut://chat/chatroom")) {
            //wlpeanut://chat/chatroom?room_id=&im_room_id=&name=
            try {
                Uri uri = Uri.parse(deepLink);
                String roomId = uri.getQueryParameter("room_id");
                String imRoomId = uri.getQueryParameter("im_room_id");
                String name = uri.getQueryParameter("name");
                // A missing name becomes empty, so the join call and the chat room page both get a
                // non-null name.
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                // Both room ids are required, or the link is ignored.
                if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(imRoomId)) {
                    return;
                }
                // finalName copies name because name is reassigned above, and the callback below
                // can only capture an effectively final variable.
                String finalName = name;
                // Both ids are parsed before joining, so a non-numeric id throws into the catch
                // below and no join is attempted.
                long roomIdValue = Long.parseLong(roomId);
                long imRoomIdValue = Long.parseLong(imRoomId);
                // The join uses the IM room id string, and the chat room page opens only after the
                // join reports success.
                ImMessageSender.joinRoom(imRoomId, "", name, new HashMap<>(), new ImRoomCallback() {

                    @Override
                    public void onSuccess(ImResult result) {
                        RouteNavigator.openChatRoom(roomIdValue, imRoomIdValue, finalName);
                    }

                    @Override
                    public void onError(int errCode) {
                        // The activity is looked up when the error arrives rather than captured
                        // when the link was handled.
                        Activity activity = DeepLinkHandler.getCurrentActivity();
                        if (activity == null) {
                            return;
                        }
                        ToastUtil.showToast(activity, activity.getString(R.string.server_error));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://back/pack/list")) {
            try {
                //背包页面
                RouteNavigator.navigateTo("/me/back_pack", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://video/dating")) {
            try {
                //视频约会
                RouteNavigator.navigateTo("/me/video_dating", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://manage/overlay/permission")) {
            //开启悬浮窗权限
            try {

                // The overlay permission request is made from the foreground activity; with none,
                // the link is ignored.
                Activity activity = DeepLinkHandler.getCurrentActivity();
                if (activity == null) {
                    return;
                }
                PermissionRequester.requestOverlayPermission(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://trend/post")) {
            //发表动态
            try {
                RouteNavigator.navigateTo("/trend/publish_trend", null);
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://real/auth")) {
            //实名认证
            try {
                // The real-name page opens only when the session user's auth state is none;
                // otherwise the link does nothing.
                if (UserSession.getUserInfo().isRealAuthNone()) {
                    RouteNavigator.navigateTo("/me/real_auth", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://market/details")) {
            //打开当前应用商店的指定应用
            Activity activity = DeepLinkHandler.getCurrentActivity();
            // A foreground activity is needed both for the default package name and to start the
            // store intent.
            if (activity == null) {
                return;
            }
            try {
                Uri uri = Uri.parse(deepLink);
                String pkg = uri.getQueryParameter("pkg");
                Uri marketUri = Uri.parse("market://details?id="
                        + (TextUtils.isEmpty(pkg) ? activity.getPackageName() : pkg).trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                // NEW_TASK starts the store in a new task. If no app handles market: URIs,
                // startActivity throws and the catch logs it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://audio/fate")) {
            //声音扭蛋
            try {
                RouteNavigator.navigateTo("/me/audio_fate", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://my/audio/fate")) {
            //我的声音扭蛋
            try {
                RouteNavigator.navigateTo("/me/my_audio_fate", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://gift/wall")) {
            //跳转礼物墙页面 wlpeanut://gift/wall?uid=1

            try {
                Uri uri = Uri.parse(deepLink);
                String uid = uri.getQueryParameter("uid");
                // An absent uid opens nothing; the sex flag is always passed as false.
                if (!TextUtils.isEmpty(uid)) {
                    RouteNavigator.openGiftWall(Long.parseLong(uid), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://voice/room/create")) {
            //创建语聊房 wlpeanut://voice/room/create
            Activity activity = DeepLinkHandler.getCurrentActivity();
            // instanceof also rejects null, so room creation needs a foreground FragmentActivity.
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            ChatRoomUtilsKt.enterLantaRen(((FragmentActivity) activity));
        } else if (deepLink.startsWith("wlpeanut://voice/room/live")) {
            //进入语聊房并打开礼物
            //wlpeanut://voice/room/live?room_id=&jump_from=&open_gift=1
            try {
                Uri uri = Uri.parse(deepLink);
                String roomId = uri.getQueryParameter("room_id");
                String jumpFrom = uri.getQueryParameter("jump_from");
                String openGift = uri.getQueryParameter("open_gift");
                String followUidStr = uri.getQueryParameter("follow_uid");
                String followNickname = uri.getQueryParameter("follow_name");
                // room_id is required. A non-numeric one throws at parseLong below and is caught
                // before any room is entered.
                if (TextUtils.isEmpty(roomId)) {
                    return;
                }
                Activity activity = DeepLinkHandler.getCurrentActivity();
                // If the foreground is already a LantaRenActivity, the link is ignored rather than
                // entering a room from it.
                if (activity instanceof LantaRenActivity) {
                    return;
                }
                // jump_from is tracked only when both it and a foreground activity exist, but it
                // is put into the room args either way.
                if (!TextUtils.isEmpty(jumpFrom) && activity != null) {
                    EventTracker.trackJumpFrom(activity, jumpFrom);
                }
                BaseUser followUser = null;
                // A follow user is built only when both follow fields are present and the uid
                // parses to a nonzero value; e.g. follow_uid=7&follow_name=a builds one, while
                // follow_uid=0 leaves followUser null.
                if (!TextUtils.isEmpty(followNickname) && !TextUtils.isEmpty(followUidStr)) {
                    try {
                        long followUid = Long.parseLong(followUidStr);
                        if (followUid != 0) {
                            followUser = new BaseUser("", followUid, followNickname);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only open_gift=1 sets the gift flag; any other or missing value gives false.
                Bundle args = LantaRenJoiner.INSTANCE.buildRoomArgs(jumpFrom, false, TextUtils.equals(openGift, "1"), followUser);
                // activity is null here when no record is unpaused; the completion callback
                // ignores its result.
                LantaRenJoiner.INSTANCE.enterRoom(activity, Long.parseLong(roomId), args, isSuccess -> null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deepLink.startsWith("wlpeanut://voice/room/gift")) {
            //送礼物点击进入相应的语聊房
            //wlpeanut://voice/room/gift
            LantaRenCombineInfo info = LantaRenManager.Companion.getInstance().getCombineInfo();
            // The room comes from LantaRenManager's cached combine info rather than from the link,
            // so this branch does nothing until that info and its voice room exist.
            if (info == null || info.getVoice_room() == null) {
                return;
            }
            // A null interceptor means openLantaRen never blocks this navigation.
            RouteNavigator.openLantaRen(info, info.getVoice_room().getVoice_room_id(), LantaRenJoiner.INSTANCE.buildRoomArgs("", true, false), null);
        } else if (deepLink.startsWith("wlpeanut://trend/mine/autochat")) {
            //搭讪消息界面
            RouteNavigator.navigateTo("/me/sollatix_message", null);
        } else if (deepLink.startsWith("wlpeanut://littlepaper/create")) {
            //发漂流瓶
            RouteNavigator.navigateTo("/message/issue_drifting_bottle", null);
        } else if (deepLink.startsWith("wlpeanut://littlepaper/gain")) {
            //瞄小纸条
            RouteNavigator.navigateTo("/message/watch_small_note", null);
        }
    }


    /**
     * Builds an ARouter route for the path with the bundle as extras and navigates without a
     * request code.
     */
    public static void navigateTo(String routePath, Bundle bundle) {
        ARouter.getInstance().build(routePath).with(bundle).navigation();
    }

    /**
     * 通过反射获取当前未暂停的Activity
     */
    public static Activity getCurrentActivity() {
        // Reads ActivityThread's private mActivities map through reflection and returns the
        // activity of the first record whose paused flag is false. If several are unpaused,
        // whichever the map yields first wins.
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread =
                    activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure, or no unpaused record, yields null.
        return null;
    }

    public static boolean isWhitelisted(String route) {
        if (!TextUtils.isEmpty(route)) {
            if (route.contains("?")) {
                route = route.substring(0, route.indexOf("?"));
            }
            return deepLinkRoutes.contains(route);
        }
        return false;
    }
}
