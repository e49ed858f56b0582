package shared.modules.app.login;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import app.api.ApiConfigure;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.bean.AccountInfo;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import lib.core.app.event.WxAuthEvent;

/**
 * Logs in through the backend and tells the LoginView the outcome: the account on success (the
 * view saves the session), the error's code and message on failure. Outcomes that come after the
 * screen is gone are dropped. A loading view, when given, shows while a login is under way.
 */
public class LoginPresenter {

    /** The WeChat authorisation a login is under way with, until the login screen is done. */
    private static WxAuthEvent pendingAuth;

    private final Context context;
    private final LoginView view;
    private final LoadingView loadingView;

    public LoginPresenter(Context context, LoginView view) {
        this(context, view, null);
    }

    public LoginPresenter(Context context, LoginView view, LoadingView loadingView) {
        this.context = context;
        this.view = view;
        this.loadingView = loadingView;
    }

    /** Logs in with phone and the code sent to it by SMS (as loginWithCode). */
    public void login(Context context, String phone, String code) {
        loginWithCode(context, phone, code);
    }

    /**
     * Logs in with a WeChat authorisation: body is the JSON of its access token and openid.
     */
    public void login(Context context, String body, WxAuthEvent auth) {
        pendingAuth = auth;
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("body", body);
        post(context, ApiConfigure.LOGIN_WECHAT, builder);
    }

    /**
     * The login screen is done: the WeChat authorisation it was under way with is forgotten.
     */
    public static void clearState(Context context) {
        pendingAuth = null;
    }

    /**
     * Logs in with phone and the code sent to it by SMS.
     */
    public void loginWithCode(Context context, String phone, String code) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", phone);
        builder.put("code", code);
        post(context, ApiConfigure.LOGIN_PHONE, builder);
    }

    private void post(Context context, String path, RequestParams.RequestParamsBuilder builder) {
        builder.put("mode", view.isNormalMode() ? "normal" : "game");
        if (loadingView != null) {
            loadingView.showLoading();
        }
        LifecycleProvider<?> lifecycle = this.context instanceof LifecycleProvider ? (LifecycleProvider<?>) this.context : null;
        new RequestHelper(context, lifecycle).request(ApiRequestBuilder.getInstance().post(path, "",
                builder.build(context), new ClassTypeParser<>(AccountInfo.class)), new ResultCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo info) {
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                view.onLoginSuccess(info);
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                view.onLoginFailed(error == null ? 0 : error.getCode(), error == null ? "" : error.getMessage());
            }
        });
    }
}
