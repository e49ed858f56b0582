package cn.lannenia.peanut.bean;

/**
 * 登录结果: the session token and the signed-in user, kept by UserSession.saveSession.
 */
public class AccountInfo {

    /**
     * access token of the session, sent as the "token" request param
     */
    public String acctk;
    public UserInfo user_info;
}
