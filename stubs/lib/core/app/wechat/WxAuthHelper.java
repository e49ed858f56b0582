package lib.core.app.wechat;

import android.widget.Toast;

import cn.lannenia.peanut.MainApplication;

/**
 * Stand-in for the WeChat authorisation (the WeChat SDK and the WeChat app, which this build does
 * not have). An authorisation asked for is never granted: the user is told that WeChat is not
 * there, and no WxAuthEvent is posted, so no sign-in passes through it.
 */
public final class WxAuthHelper {

    private static final WxAuthHelper INSTANCE = new WxAuthHelper();

    /** The state of the last authorisation asked for, as WeChat would hand it back. */
    private String lastState;

    private WxAuthHelper() {
    }

    public static WxAuthHelper getInstance() {
        return INSTANCE;
    }

    public void startAuth(String state) {
        lastState = state;
        Toast.makeText(MainApplication.getInstance(), "未安装微信，请使用手机号码登录", Toast.LENGTH_SHORT).show();
    }

    public String getLastState() {
        return lastState;
    }
}
