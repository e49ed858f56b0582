package im.chat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.main.account.UserSession;
import cn.lannenia.peanut.bean.UserInfo;
import im.chat.panel.LoginCallback;

/**
 * The IM login of this process: the account and token the app's server handed out, whether the IM
 * login went through, and the code waiting for it.
 */
public final class IMSession {
    private static LoginInfo loginInfo;
    private static boolean loggedIn;
    private static final List<LoginCallback> waiting = new ArrayList<>();

    private IMSession() {
    }

    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /** The account of the last login, or null before the first. */
    public static synchronized LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** The same as getLoginInfo. */
    public static LoginInfo loginInfo() {
        return getLoginInfo();
    }

    /**
     * The user signed in to the IM (its account is the user's uid), or null while none is or the
     * account is no uid.
     */
    public static synchronized app.core.im.UserInfo2 getUserInfo() {
        if (!loggedIn || loginInfo == null) {
            return null;
        }
        try {
            return new app.core.im.UserInfo2(Long.parseLong(loginInfo.getAccount()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Called back once at the next login's outcome. */
    public static synchronized void addLoginCallback(LoginCallback callback) {
        if (callback != null) {
            waiting.add(callback);
        }
    }

    /** Logs in again with the account of the last login, else with the signed-in user's (loginSession). */
    public static void login(LoginCallback callback) {
        LoginInfo info = getLoginInfo();
        if (info == null) {
            loginSession(callback);
            return;
        }
        login(info, callback);
    }

    /**
     * Logs in with the IM account of the signed-in user (UserSession's im_account, as the app's
     * server handed it out); without one the callback hears an error.
     */
    public static void loginSession(LoginCallback callback) {
        UserInfo.ImAccountBean account = UserSession.getUserInfo().im_account;
        if (account == null || TextUtils.isEmpty(account.accid)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        login(new LoginInfo(account.accid, account.token), callback);
    }

    /** Logs the IM client in with an account and its token; the callback and the waiting code hear how it went. */
    public static void login(LoginInfo info, LoginCallback callback) {
        synchronized (IMSession.class) {
            loginInfo = info;
            loggedIn = false;
        }
        addLoginCallback(callback);
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                synchronized (IMSession.class) {
                    loggedIn = true;
                }
                for (LoginCallback c : takeWaiting()) {
                    c.onSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                for (LoginCallback c : takeWaiting()) {
                    c.onError();
                }
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    /** Logs the IM client out; the next login(LoginCallback) takes the account of the next session. */
    public static void logout() {
        synchronized (IMSession.class) {
            loggedIn = false;
            loginInfo = null;
        }
        NIMClient.getService(AuthService.class).logout();
    }

    private static synchronized List<LoginCallback> takeWaiting() {
        List<LoginCallback> list = new ArrayList<>(waiting);
        waiting.clear();
        return list;
    }
}
