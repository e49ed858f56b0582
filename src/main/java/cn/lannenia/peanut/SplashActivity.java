package cn.lannenia.peanut;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import app.core.main.account.UserSession;
import cn.lannenia.base.activity.BaseActivity;

/**
 * The launcher. With a saved session it opens the main screen, without one the login screen, and
 * it finishes either way. Extras it was started with (e.g. args=phone_login after a logout) are
 * passed on to that screen.
 */
public class SplashActivity extends BaseActivity {

    private static final String ROUTE_MAIN = "/main/main";
    private static final String ROUTE_LOGIN = "/login/login";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String route = TextUtils.isEmpty(UserSession.getToken()) ? ROUTE_LOGIN : ROUTE_MAIN;
        ARouter.getInstance().build(route).with(getIntent().getExtras()).navigation(this);
        finish();
    }
}
