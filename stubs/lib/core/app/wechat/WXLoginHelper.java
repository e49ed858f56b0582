package lib.core.app.wechat;

// Stand-in for the app's WeChat account helper, which asks WeChat's web API for the profile of an
// authorised user and then binds that WeChat account to the signed-in user. This build has no
// WeChat (see WxAuthHelper: no authorisation is ever granted), so neither step can pass: both
// answer an error, and no WeChat account is ever bound.

import android.content.Context;

import common.net.callback.ResultCallback;
import common.net.error.ApiError;

import cn.lannenia.peanut.bean.WXUserInfoBean;

public class WXLoginHelper {

    public WXLoginHelper(Context context) {
    }

    /** WeChat's profile of openId: never available here. */
    public void getWXUserInfo(Context context, String openId, String accessToken, ResultCallback<WXUserInfoBean> callback) {
        callback.onError(new ApiError(-1, "微信不可用"));
    }

    /** Binding a WeChat account: refused here, as WeChat sign-in is. */
    public void bindWeChat(Context context, String openId, String accessToken, ResultCallback<String> callback) {
        callback.onError(new ApiError(-1, "微信不可用"));
    }
}
