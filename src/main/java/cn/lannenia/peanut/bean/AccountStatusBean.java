package cn.lannenia.peanut.bean;

/**
 * 账号状态
 */
public class AccountStatusBean {

    /**
     * 0:正常  other values: restricted, as UserInfo.account_status
     */
    public int status;
}
