package shared.modules.app.login;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.api.ApiConfigure;
import app.base.request.RequestHelper;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import app.core.main.api.RequestParams;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.bean.AccountInfo;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import shared.modules.app.event.LoginSuccessEvent;

/**
 * Logs in through the backend and tells the LoginView the outcome: the account on success (the
 * view saves the session), the error's code and message on failure. A LoadingView, when given,
 * shows while a login runs. Outcomes that come after the screen is gone are dropped.
 */
public class LoginPresenter {

    /** The route of the main screen, which a finished login goes on to. */
    public static final String ROUTE_MAIN = "/main/main";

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

    /**
     * Logs in with phone and the code sent to it by SMS.
     */
    public void loginWithCode(Context context, String phone, String code) {
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", phone);
        builder.put("code", code);
        post(ApiConfigure.LOGIN_PHONE, builder.build(context));
    }

    /**
     * Another name of loginWithCode.
     */
    public void login(Context context, String phone, String code) {
        loginWithCode(context, phone, code);
    }

    private void post(String path, Map<String, Object> params) {
        if (loadingView != null) {
            loadingView.show();
        }
        new RequestHelper(context, lifecycleOf(context)).request(ApiRequestBuilder.getInstance()
                .post(path, "", params, new ClassTypeParser<>(AccountInfo.class)), new ResultCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo info) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                view.onAccountLoaded(info);
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                if (loadingView != null) {
                    loadingView.hide();
                }
                view.onLoginFailed(error == null ? 0 : error.getCode(), error == null ? "" : error.getMessage());
            }
        });
    }

    private static com.trello.rxlifecycle2.LifecycleProvider<?> lifecycleOf(Context context) {
        return context instanceof com.trello.rxlifecycle2.LifecycleProvider
                ? (com.trello.rxlifecycle2.LifecycleProvider<?>) context : null;
    }

    /**
     * A login has finished (its session is saved): login screens still open are told to close, and
     * the program goes on to the main screen.
     */
    public static void clearState(Context context) {
        EventBus.getDefault().post(new LoginSuccessEvent());
        ARouter.getInstance().build(ROUTE_MAIN).navigation(context);
    }
}
