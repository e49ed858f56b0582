package app.core.main.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Observable;
import java.util.Observer;

import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;
import im.chat.IMSession;

/**
 * The signed-in user: the session token and the user's info, kept in SharedPreferences so that a
 * saved session outlives the process (a non-empty token means one is saved). init(context) must
 * run first, when the application starts.
 */
public final class UserSession {

    private static final String PREFS = "user_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_QUICK_LOGIN_DISABLED = "quick_login_disabled";
    private static final String KEY_PURE_MODE = "pure_mode";

    private static final Gson GSON = new Gson();

    private static Context appContext;
    private static SharedPreferences prefs;
    private static UserInfo userInfo;
    /**
     * The token whose expiry was last announced, so that several failed requests of one session
     * announce it once.
     */
    private static String expiredToken;

    /** Told of every change of the pure mode (the argument is the new value). */
    private static final ModeObservable MODE_OBSERVERS = new ModeObservable();

    /** The dun info of the chat opened last (SingleChatExActivity stores it on each load). */
    private static DunInfo dunInfo;

    private UserSession() {
    }

    /** The signed-in user's part of statistics events: {"uid": uid}. */
    public static String getTrackParams() {
        return "{\"uid\":" + getUid() + "}";
    }

    /** What the app allows this user: screen recording when the user's "record_screen" switch is on. */
    public static AppConfig getAppConfig() {
        return new AppConfig(getSwitch("record_screen"));
    }

    public static synchronized void setDunInfo(DunInfo info) {
        dunInfo = info;
    }

    public static synchronized DunInfo getDunInfo() {
        return dunInfo;
    }

    /** Whether the user may see the users they unlocked: the user's "view_unlock_user" switch. */
    public static boolean canViewUnlockUser() {
        return getSwitch("view_unlock_user");
    }

    /** The app's settings for the signed-in user. */
    public static final class AppConfig {
        public final boolean record_screen;

        AppConfig(boolean recordScreen) {
            this.record_screen = recordScreen;
        }
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userInfo = null;
    }

    /**
     * Saves a new login: its token and user, and logs the IM in with the user's IM account. With
     * notifyLogin the local broadcast "status_logined" tells the app that a user has logged in.
     */
    public static void saveSession(AccountInfo info, boolean notifyLogin) {
        if (info == null) {
            return;
        }
        synchronized (UserSession.class) {
            prefs().edit().putString(KEY_TOKEN, info.acctk).remove(KEY_USER_INFO).apply();
            userInfo = null;
        }
        saveUserInfo(info.user_info);
        IMSession.loginSession(null);
        if (notifyLogin) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("status_logined"));
        }
    }

    /**
     * Whether the one-key (carrier) sign-in is turned off on this device; it is on until turned off.
     */
    public static synchronized boolean isQuickLoginDisabled() {
        return prefs().getBoolean(KEY_QUICK_LOGIN_DISABLED, false);
    }

    public static void saveAccount(AccountInfo info, boolean notifyLogin) {
        saveSession(info, notifyLogin);
    }

    /**
     * Replaces the saved user info; null is ignored.
     */
    public static synchronized void saveUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        prefs().edit().putString(KEY_USER_INFO, GSON.toJson(info)).apply();
        userInfo = info;
    }

    /** Replaces the saved user info with the one the server sent back after a change, as saveUserInfo; null is ignored. */
    public static void updateUserInfo(UserInfo info) {
        saveUserInfo(info);
    }

    /**
     * The saved user info, the same object on each call until the next save; an empty one (uid 0)
     * when none is saved.
     */
    public static synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = prefs().getString(KEY_USER_INFO, null);
            try {
                userInfo = json == null ? null : GSON.fromJson(json, UserInfo.class);
            } catch (JsonParseException e) {
                userInfo = null;
            }
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    /** The saved user's role as the backend sends it (user_role); 0 when none is saved. */
    public static int getUserRole() {
        return getUserInfo().user_role;
    }

    public static long getUid() {
        return getUserInfo().uid;
    }

    /** The signed-in user's IM account (AccountManager.getAccid), null when none is known. */
    public static String getAccount() {
        return AccountManager.getAccid();
    }

    /** The signed-in user's sex code as the server sends it (1 man), 0 when none is saved. */
    public static int getSex() {
        return getUserInfo().sex;
    }

    /** The same sex code (the card editor calls it gender). */
    public static int getGender() {
        return getSex();
    }

    /** The signed-in user's nickname, "" when none is saved. */
    public static String getNickName() {
        String name = getUserInfo().nick_name;
        return name == null ? "" : name;
    }

    /** The signed-in user's avatar url, "" when none is saved. */
    public static String getAvatar() {
        String avatar = getUserInfo().avatar;
        return avatar == null ? "" : avatar;
    }

    /** The bound phone number, null when none is bound. */
    public static String getPhone() {
        return getUserInfo().phone;
    }

    /** Sets the bound phone number of the saved user info. */
    public static synchronized void savePhone(String phone) {
        UserInfo info = getUserInfo();
        info.phone = phone;
        saveUserInfo(info);
    }

    /** What names the saved session: its token, "" when no session is saved. */
    public static String getSessionTag() {
        return getToken();
    }

    /** Whether the user's switch of this name is on (false when the user info names none). */
    public static boolean getSwitch(String name) {
        java.util.Map<String, Boolean> switches = getUserInfo().switches;
        return switches != null && Boolean.TRUE.equals(switches.get(name));
    }

    /** Whether a feature of this name is enabled for the user: the user's switch of that name. */
    public static boolean isEnabled(String feature) {
        return getSwitch(feature);
    }

    public static int getRoomPermission() {
        return getUserInfo().room_permission;
    }

    /** The IM token of the user info's IM account, "" when it has none. */
    public static String getImToken() {
        UserInfo.ImAccountBean account = getUserInfo().im_account;
        return account == null || account.token == null ? "" : account.token;
    }

    /** The signed-in user's IM account, as a chat room's messages carry it. */
    public static String getAccId() {
        return AccountManager.getAccid();
    }

    public static int getAge() {
        return AccountManager.getAge();
    }

    /** The icon beside the user's name in a room's chat: the medal (VIP icon). */
    public static String getLevelIcon() {
        return AccountManager.getMedalUrl();
    }

    public static String getAvatarFrame() {
        return AccountManager.getAvatarFrame();
    }

    public static String getBubble() {
        return AccountManager.getChatBubble();
    }

    /** The effect shown when the user enters a room. */
    public static String getBadge() {
        return AccountManager.getEnterEffect();
    }

    /** The user's nobility: the VIP name. */
    public static String getNobleIcon() {
        return AccountManager.getNobleInfo();
    }

    /** The tags shown beside the user's name in a room's chat. */
    public static java.util.List<cn.lannenia.im.bean.keep.MakeFriendsTagBean> getNickColor() {
        return AccountManager.getMakeFriendsTags();
    }

    /** The user's entrance animation (SVGA url), null or "" when the dress-up has none. */
    public static String getIncomeAnimation() {
        return AccountManager.getIncomeAnimation();
    }

    public static String getIncomeAnimationBg() {
        return AccountManager.getIncomeAnimationBg();
    }

    /** The same statistics args as getTrackParams. */
    public static String getTrackArgs() {
        return getTrackParams();
    }

    /** Whether the user has diamonds left; when not, toasts message and answers false. */
    public static boolean checkDiamondBalance(Context context, String message) {
        if (getDiamond() > 0) {
            return true;
        }
        app.core.common.toast.ToastUtil.show(context, message);
        return false;
    }

    /** Whether the user may send pictures in a chat: the user's "IMAGE_MESSAGE" switch. */
    public static boolean isImageMessageEnabled() {
        return getSwitch("IMAGE_MESSAGE");
    }

    /** The diamonds the user has, as the last payment's answer said. */
    public static synchronized void updateDiamond(long diamond) {
        prefs().edit().putLong("diamond", diamond).apply();
    }

    public static synchronized long getDiamond() {
        return prefs().getLong("diamond", 0);
    }

    /**
     * The session token, "" when no session is saved.
     */
    public static synchronized String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /**
     * Whether the account is restricted (account_status other than normal).
     */
    public static boolean isRestricted() {
        return getUserInfo().account_status != UserInfo.ACCOUNT_NORMAL;
    }

    /**
     * Called by the request stack when the server no longer accepts the saved token: the local
     * broadcast "status_logout" asks the app to clear the login and offer login again, once for
     * each token.
     */
    public static void notifySessionExpired() {
        String token;
        synchronized (UserSession.class) {
            token = getToken();
            if (TextUtils.isEmpty(token) || token.equals(expiredToken)) {
                return;
            }
            expiredToken = token;
        }
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("status_logout"));
    }

    public static int getVipLevel() {
        return getUserInfo().vip_level;
    }

    public static String getVipName() {
        return getUserInfo().vip_name;
    }

    public static String getVipIconUrl() {
        return getUserInfo().vip_icon;
    }

    /**
     * Whether the app shows its dark colours (off until set).
     */
    public static synchronized boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT_MODE, false);
    }

    public static synchronized void setNightMode(boolean nightMode) {
        prefs().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /** The signed-in user's guild id, 0 when the user is in no guild. */
    public static int getGuildId() {
        return getUserInfo().guild_id;
    }

    /**
     * Pure mode: the server's overview named the mode "PURE", the app offers making friends only
     * (no sea-turtle tab, no rankings). Off until set.
     */
    public static synchronized boolean isPureMode() {
        return prefs().getBoolean(KEY_PURE_MODE, false);
    }

    /** Stores the pure mode; observers hear of it when it changes. */
    public static void setPureMode(boolean pureMode) {
        synchronized (UserSession.class) {
            if (isPureMode() == pureMode) {
                return;
            }
            prefs().edit().putBoolean(KEY_PURE_MODE, pureMode).apply();
        }
        MODE_OBSERVERS.changed(pureMode);
    }

    /** The home tab shows making friends only: the same as pure mode. */
    public static boolean isMakeFriendsOnly() {
        return isPureMode();
    }

    /** The sea-turtle games are offered: whenever pure mode is off. */
    public static boolean isTurtleMode() {
        return !isPureMode();
    }

    public static void addObserver(java.util.Observer observer) {
        MODE_OBSERVERS.addObserver(observer);
    }

    public static void deleteObserver(java.util.Observer observer) {
        MODE_OBSERVERS.deleteObserver(observer);
    }

    /** The picture at the top of the home tab, the user's background; null when none is saved. */
    public static String getBackgroundUrl() {
        String url = getUserInfo().background_url;
        return url == null || url.isEmpty() ? null : url;
    }

    /**
     * Forgets the login (logout): the token and the user's info, so that getToken() is "" and
     * getUid() 0 until the next saveSession. Settings such as night mode stay.
     */
    public static synchronized void clear() {
        prefs().edit().remove(KEY_TOKEN).remove(KEY_USER_INFO).apply();
        userInfo = null;
        expiredToken = null;
        dunInfo = null;
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("UserSession.init(context) has not been called");
        }
        return prefs;
    }

    private static final class ModeObservable extends java.util.Observable {
        void changed(boolean pureMode) {
            setChanged();
            notifyObservers(pureMode);
        }
    }
}
