package shared.modules.app.login;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import app.api.ApiConfigure;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;
import cn.lannenia.peanut.bean.AccountInfo;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;

/**
 * Logs in through the backend and tells the LoginView the outcome: the account on success (the
 * view saves the session), the error's code and message on failure. Outcomes that come after the
 * screen is gone are dropped.
 */
public class LoginPresenter {

    private final Context context;
    private final LoginView view;

    public LoginPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Logs in with phone and the code sent to it by SMS.
     */
    public void loginWithCode(Context context, String phone, String code) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", phone);
        builder.put("code", code);
        LifecycleProvider<?> lifecycle = this.context instanceof LifecycleProvider ? (LifecycleProvider<?>) this.context : null;
        new RequestHelper(context, lifecycle).request(ApiRequestBuilder.getInstance().post(ApiConfigure.LOGIN_PHONE, "",
                builder.build(context), new ClassTypeParser<>(AccountInfo.class)), new ResultCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo info) {
                view.onLoginSuccess(info);
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                view.onLoginFailed(error == null ? 0 : error.getCode(), error == null ? "" : error.getMessage());
            }
        });
    }
}
