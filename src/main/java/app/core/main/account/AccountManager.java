package app.core.main.account;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.im.bean.DressUp;
import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.im.bean.keep.MakeFriendsTagBean;
import cn.lannenia.peanut.bean.UserInfo;
import im.chat.IMSession;

/**
 * What the signed-in user shows to others in rooms and chats: uid, IM account, nick, avatar and
 * the dress-up (avatar frame, chat bubble, income animation), read from UserSession's user info.
 */
public final class AccountManager {

    private static DunInfo dunInfo;

    private AccountManager() {
    }

    public static UserInfo getUserInfo() {
        return UserSession.getUserInfo();
    }

    public static long getUid() {
        return UserSession.getUid();
    }

    /** The signed-in user's uid as text (the id the face verification service is given). */
    public static String getUserId() {
        return String.valueOf(UserSession.getUid());
    }

    public static void saveUserInfo(UserInfo info) {
        UserSession.saveUserInfo(info);
    }

    /** The IM account: the one the IM client logged in with, else the one in the user info. */
    public static String getAccid() {
        LoginInfo login = IMSession.getLoginInfo();
        if (login != null && login.getAccount() != null) {
            return login.getAccount();
        }
        UserInfo.ImAccountBean account = getUserInfo().im_account;
        return account != null ? account.accid : null;
    }

    public static String getNickName() {
        String nick = getUserInfo().nick_name;
        return nick == null ? "" : nick;
    }

    public static String getAvatar() {
        return UserSession.getAvatar();
    }

    public static int getSex() {
        return getUserInfo().sex;
    }

    /** The bound phone number, null when none is bound. */
    public static String getPhone() {
        return UserSession.getPhone();
    }

    /** 1 while the property protection is on (the user info's protect_state). */
    public static int getPropertySafeStatus() {
        return getUserInfo().protect_state;
    }

    public static void setPropertySafeStatus(int status) {
        UserInfo info = getUserInfo();
        info.protect_state = status;
        UserSession.saveUserInfo(info);
    }

    /** Statistics args of the signed-in user's sex: {"sex": n}. */
    public static String getSexArgs() {
        return "{\"sex\":" + getSex() + "}";
    }

    public static int getAge() {
        return getUserInfo().age;
    }

    private static DressUp dressUp() {
        return getUserInfo().getDressUp();
    }

    public static String getAvatarFrame() {
        return dressUp().avatar_dress;
    }

    public static String getChatBubble() {
        return dressUp().chat_bubble_android;
    }

    public static String getIncomeAnimation() {
        return dressUp().income_animation;
    }

    public static String getIncomeAnimationBg() {
        return dressUp().income_animation_bg;
    }

    /** The effect shown when the user enters a room: the income animation of the dress-up. */
    public static String getEnterEffect() {
        return dressUp().income_animation;
    }

    /** The user's medal: the VIP icon. */
    public static String getMedalUrl() {
        return getUserInfo().vip_icon;
    }

    /** The user's nobility: the VIP name. */
    public static String getNobleInfo() {
        return getUserInfo().vip_name;
    }

    /**
     * Whether the user has a privilege of their nobility (ROOM_WELCOME, NICK_HIGHLIGHT): one needs a
     * VIP level.
     */
    public static boolean checkUserRole(String role) {
        return role != null && getUserInfo().vip_level > 0;
    }

    /** The make-friends tags shown beside the user's messages; none kept here. */
    public static List<MakeFriendsTagBean> getMakeFriendsTags() {
        return new ArrayList<>();
    }

    public static synchronized void updateDunInfo(DunInfo info) {
        if (info != null) {
            dunInfo = info;
        }
    }

    public static synchronized DunInfo getDunInfo() {
        return dunInfo;
    }
}
