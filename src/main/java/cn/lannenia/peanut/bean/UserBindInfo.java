package cn.lannenia.peanut.bean;

import android.text.TextUtils;

/**
 * The WeChat account bound to a user: its nickname, openid and unionid (empty when none is bound).
 */
public class UserBindInfo {
    public String wx_nick_name;
    public String wx_openid;
    public String wx_unionid;

    /** Whether a WeChat account is bound: it has an openid. */
    public boolean hasBindWeChat() {
        return !TextUtils.isEmpty(wx_openid);
    }
}
