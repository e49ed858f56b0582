/*
 * Runs the WeChat login screen, which has an agreement checkbox with two policy links, a WeChat
 * login entry and a one-key login entry. Clicking the WeChat entry needs the agreement checked,
 * and starts authorisation through WxAuthHelper with a state string. The result comes back as a
 * WxAuthEvent on the main thread, and its token and openid are sent to LoginPresenter.login. The
 * presenter answers through onLoginSuccess or onLoginFailed. EventBus registration spans onCreate
 * to onDestroy, and a LoginSuccessEvent or OneKeyLoginEvent from elsewhere also closes the screen.
 */
package cn.lannenia.peanut.login;

import cn.lannenia.peanut.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.router.helper.ArgsHelper;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;

import app.core.main.account.UserSession;
import app.dialog.DialogListener;
import shared.modules.app.event.LoginSuccessEvent;
import shared.modules.app.event.OneKeyLoginEvent;
import lib.core.app.event.WxAuthEvent;
import shared.modules.app.login.LoginPresenter;
import shared.modules.app.login.LoginView;
import deeplink.route.RouteNavigator;
import app.api.ApiConfigure;
import shared.modules.app.task.LoginTasks;
import lib.core.app.wechat.WxAuthHelper;
import lib.core.common.JsonParams;
import app.common.CacheUtil;
import shared.modules.common.statistics.ApiParamsFactory;
import app.common.track.EventTracker;
import lib.core.common.span.ClickableLinkSpan;
import lib.core.common.span.SpannableBuilder;
import app.core.common.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginWeChatActivity extends BaseActivity implements LoginView {
    @BindView(R.id.cb_choose)
    public CheckBox cb_choose;

    @BindView(R.id.indicator_anim)
    public ImageView iv_agree_notice;
    @BindView(R.id.wechat_loading_view)
    public LoadingView loading_view;
    @BindView(R.id.tv_wechat_phone_login)
    public TextView mTvLogin;
    @BindView(R.id.tv_protocol)
    public TextView mTvProtocol;
    @BindView(R.id.cl_login)
    public ConstraintLayout mClLogin;
    @BindView(R.id.tv_bottom_seat_apply)
    public TextView mOneKeyLogin;
    public LoginPresenter presenter;

    @Override
    public boolean isDefaultStyleEnabled() {
        return false;
    }

    // The hint stays visible while the agreement is not accepted.
    public final void updateAgreeNoticeVisibility() {
        // 8 is View.GONE and 0 is View.VISIBLE, so a checked box hides the notice and an unchecked
        // one shows it; this runs on every checked change of cb_choose.
        this.iv_agree_notice.setVisibility(this.cb_choose.isChecked() ? 8 : 0);
    }

    /**
     * Shared end of a successful login, reached from onLoginSuccess and from onActivityResult. It
     * clears presenter state and runs the post-login tasks before the activity finishes.
     */
    public final void finishLogin() {
        ToastUtil.show("");
        LoginPresenter.clearState(this);
        LoginTasks.runAfterLogin();
        finish();
    }

    /**
     * Builds the agreement sentence. Each title text is followed by its own ClickableLinkSpan, and
     * each span opens the same web route with a different event type: user agreement or privacy
     * policy.
     */
    public final void setupAgreementText() {
        SpannableBuilder protocolTextBuilder = new SpannableBuilder();
        protocolTextBuilder.append("我已阅读并同意");
        protocolTextBuilder.append("《用户协议》");
        protocolTextBuilder.append(new ClickableLinkSpan(ContextCompat.getColor(this.mContext, R.color.login_wechat_link), false) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                RouteNavigator.navigateTo("/web/activity", ArgsHelper.buildArgs(ApiConfigure.EventType.USER_AGREEMENT));
            }
        });
        protocolTextBuilder.append("");
        protocolTextBuilder.append("《个人信息保护政策》");
        protocolTextBuilder.append(new ClickableLinkSpan(ContextCompat.getColor(this.mContext, R.color.login_wechat_link), false) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                RouteNavigator.navigateTo("/web/activity", ArgsHelper.buildArgs(ApiConfigure.EventType.PRIVACY_POLICY));
            }
        });
        this.mTvProtocol.setText(protocolTextBuilder.build());
        // Without LinkMovementMethod the TextView would not pass touches to the link spans, and
        // the links could not be clicked.
        this.mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The listener is attached before the cached state is restored, so a restore that changes
        // the checked state also updates the notice.
        this.cb_choose.setOnCheckedChangeListener((compoundButton, isChecked) -> updateAgreeNoticeVisibility());
        this.cb_choose.setChecked(CacheUtil.getBoolean("login_agreement_checked"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; any other request code, and a cancelled result, are ignored.
        if (requestCode == 1000 && resultCode == -1) {
            finishLogin();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_wechat);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind so loading_view is already bound when handed to the
        // presenter.
        this.presenter = new LoginPresenter(this, this, this.loading_view);
        setupAgreementText();
        EventTracker.trackView(this.mContext, -111L, 10);
        // Subscribers below only receive events while registered; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any loading indicator the presenter left showing before the screen goes away.
        this.loading_view.hideLoading();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneKeyLogin(OneKeyLoginEvent oneKeyLoginEvent) {
        finish();
    }

    /**
     * The layout and the text entry both start WeChat authorisation, while the bottom entry starts
     * one-key login instead.
     */
    @OnClick({R.id.tv_wechat_phone_login, R.id.tv_bottom_seat_apply, R.id.cl_login})
    public void onViewClicked(final View view) {
        int id = view.getId();
        if (id == R.id.cl_login || id == R.id.tv_wechat_phone_login) {
            if (!this.cb_choose.isChecked()) {
                // Ask to accept the agreement first, then repeat the click.
                BaseDialog confirmDialog = new CommonDialog(this.mContext, new DialogListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        LoginWeChatActivity.this.cb_choose.setChecked(true);
                        // Re-entering with the same view now passes the checkbox test, so the flow
                        // continues straight to authorisation.
                        LoginWeChatActivity.this.onViewClicked(view);
                        return true;
                    }
                });
                confirmDialog.setTitleText("");
                confirmDialog.setMessageText(getString(R.string.login_wechat_agreement_ask));
                confirmDialog.setMessageTextSize(14);
                confirmDialog.setMessageBold(true);
                confirmDialog.setCancelText("");
                confirmDialog.setConfirmText("");
                confirmDialog.display();
                return;
            }
            EventTracker.trackClick(this, -1001L, 30);
            // This state string must equal the one onEvent(WxAuthEvent) checks, or the returned
            // event is ignored.
            WxAuthHelper.getInstance().startAuth("WX_STATE_GET_AUTH_PHONE_LOGIN");
        } else if (id == R.id.tv_bottom_seat_apply) {
            EventTracker.trackClick(this, -1002L, 30);
            Bundle bundle = new Bundle();
            bundle.putInt("with_bg_login", 2);
            bundle.putInt("", -12);
            bundle.putInt("", 30);
            // One-key login is handed to the application; this screen closes when the
            // OneKeyLoginEvent arrives.
            MainApplication.getInstance().startOneKeyLogin(bundle, true, false);
        }
    }

    @Override
    public JSONObject getTrackParams() {
        return ApiParamsFactory.createParams(-10L, 30);
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        // Saves the account and then runs the shared finish path.
        UserSession.saveAccount(accountInfo, true);
        finishLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxAuthEvent phoneAuthEvent) {
        // Null events and events for any other auth action are passed over.
        if (phoneAuthEvent != null && TextUtils.equals("WX_STATE_GET_AUTH_PHONE_LOGIN", phoneAuthEvent.action)) {
            // A missing token or openid is reported as a failure without calling the server.
            if (TextUtils.isEmpty(phoneAuthEvent.accessToken) || TextUtils.isEmpty(phoneAuthEvent.openId)) {
                onLoginFailed(0, "");
                return;
            }
            // The request body is a JSON string with action_type "1", login_type 1, access_token
            // and openid; the event itself is also passed to the presenter.
            JsonParams builder = JsonParams.create();
            builder.put("action_type", "1");
            builder.put("login_type", Integer.valueOf(1));
            builder.put("access_token", phoneAuthEvent.accessToken);
            builder.put("openid", phoneAuthEvent.openId);
            this.presenter.login(this.mContext, builder.build().toString(), phoneAuthEvent);
        }
    }

    @Override
    public void onLoginFailed(int code, String str) {
        // Hides the loading indicator the presenter may have shown, then toasts, appending the
        // message only when it is non-empty.
        this.loading_view.hideLoading();
        ToastUtil.show(TextUtils.isEmpty(str) ? "" : "" + str);
    }
}
