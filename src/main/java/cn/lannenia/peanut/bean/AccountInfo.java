package cn.lannenia.peanut.bean;

import app.core.main.account.UserSession;

/**
 * 登录结果: the session token and the signed-in user, kept by UserSession.saveSession.
 */
public class AccountInfo {

    /**
     * access token of the session, sent as the "token" request param
     */
    public String acctk;
    public UserInfo user_info;

    /** The signed-in user's bound phone number, null or empty when none is bound. */
    public static String getPhone() {
        return UserSession.getPhone();
    }

    /** The signed-in user's login password state: 1 when a login password is set. */
    public static int getPasswordState() {
        return UserSession.getUserInfo().password_state;
    }

    /** The signed-in user's fund protection state: 1 when it is turned on. */
    public static int getProtectState() {
        return UserSession.getUserInfo().protect_state;
    }
}
