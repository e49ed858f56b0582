package cn.lannenia.peanut.bean;

/**
 * A WeChat user's profile as WeChat hands it after an authorisation.
 */
public class WXUserInfoBean {
    public String openid;
    public String unionid;
    public String nickname;
}
