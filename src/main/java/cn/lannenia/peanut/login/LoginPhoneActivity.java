/*
 * Runs the phone-number login screen, where the user signs in with a phone number and a
 * 4-character SMS code, or through WeChat authorization, after ticking an agreement checkbox.
 * Clicks go through onViewClicked, which holds back every button except other-login until the box
 * is ticked. It then either calls sendVerifyCode, which posts to SEND_CODE_URL and starts a
 * 60-second countdown on success, or calls LoginPresenter.login. Results come back through the
 * LoginView callbacks and EventBus, and success ends in onLoginSuccess, which posts a LoginEvent.
 * The gameMode flag, read in onCreate, picks the layout, the link colours and the "type" tag that
 * addLoginType writes into tracking payloads.
 */
package cn.lannenia.peanut.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.view.LoginBannerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.base.router.helper.ArgsHelper;
import app.core.main.account.UserSession;
import app.core.main.api.RequestParams;
import cn.lannenia.peanut.dialog.CommonDialog;
import app.dialog.DialogListener;
import lib.core.app.event.LoginEvent;
import shared.modules.app.event.OneKeyLoginEvent;
import lib.core.app.event.WxAuthEvent;
import shared.modules.app.login.LoginPresenter;
import shared.modules.app.login.LoginView;
import deeplink.route.RouteNavigator;
import lib.core.app.util.ModeUtil;
import app.ui.util.PhoneNumberTextWatcher;
import app.ui.util.LoginHelper;
import lib.core.app.wechat.WxAuthHelper;
import app.base.request.RequestHelper;
import lib.core.common.JsonParams;
import app.core.util.KeyboardUtil;
import lib.core.common.PhoneUtil;
import app.common.CacheUtil;
import app.api.ApiConfigure;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import lib.core.common.keyboard.KeyboardWatcher;
import lib.core.common.span.ClickableLinkSpan;
import lib.core.common.span.SpannableBuilder;
import app.common.track.EventTracker;
import shared.modules.common.statistics.ApiParamsFactory;
import app.core.common.toast.ToastUtil;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录
 */

@Route(path = "/login/login")
public class LoginPhoneActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_protocol)
    public TextView mTvProtocol;
    @BindView(R.id.tv_get_code)
    public TextView mTvCode;
    @BindView(R.id.iv_back)
    public View mViewBack;
    @BindView(R.id.cb_choose)
    public CheckBox cb_choose;
    @BindView(R.id.iv_agree_notice)
    public ImageView iv_agree_notice;
    @BindView(R.id.tv_wechat_login)
    public ImageView tv_wechat_login;
    @BindView(R.id.loading_view)
    public LoadingView loading_view;
    @BindView(R.id.tv_code_login)
    public TextView mTvLogin;
    @BindView(R.id.ll_layout)
    public LinearLayout ll_layout;
    @BindView(R.id.sl_view)
    public NestedScrollView sl_view;
    @BindView(R.id.space2)
    public View space2;
    @BindView(R.id.login_banner)
    public LoginBannerView mLoginBanner;

    /**
     * Created in onCreate once views are bound, so it receives a non-null loading_view; every
     * login path (code click, 4-character auto-login, WeChat event) goes through it.
     */
    public LoginPresenter loginPresenter;
    /**
     * Created lazily by startCountDown and then reused; cancelled in onDestroy so onTick never
     * touches views after the screen is gone.
     */
    public CountDownTimer countDownTimer;
    /**
     * Last validated number, with dashes stripped; written by getValidPhone and again by the login
     * paths that use it.
     */
    public String phoneNumber;
    public String verifyCode;
    /**
     * Kept up to date by the keyboard watcher; updateLoginButtonState reads it so it does not
     * re-show the agreement notice while the protocol area is hidden.
     */
    public boolean keyboardShowing;
    /**
     * Stays false until onCreate reads ModeUtil.
     */
    public boolean gameMode = false;

    @Override
    public int getPageType() {
        return 19;
    }

    @Override
    public JSONObject getStatParams() {
        // Builds the base statistics params and tags them with the current login type.
        JSONObject statJson = ApiParamsFactory.createParams(-1L, 30);
        addLoginType(statJson);
        return statJson;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setContentView and setupProtocolText, which both branch on it.
        gameMode = ModeUtil.isGameMode();
        setContentView(gameMode ? R.layout.activity_login_phone_game : R.layout.activity_login_phone);
        ButterKnife.bind(this);
        // Binding has to happen first, otherwise loading_view would still be null when handed to
        // the presenter.
        loginPresenter = new LoginPresenter(this, this, loading_view);
        setupProtocolText();
        setupInputListeners();

        EventTracker.trackView(mContext, -111L, 10);
        EventTracker.trackView(mContext, -300L, 10);
        // Needed for the LoginEvent, OneKeyLoginEvent and WxAuthEvent subscribers below; paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // While the keyboard is up, the bottom area (other logins, checkbox, protocol) is hidden
        // to free space. The notice is only toggled when the box is unticked, so a ticked box
        // keeps it hidden. The scroll is posted so it runs after the layout has been measured with
        // the new visibilities.
        new KeyboardWatcher(this).watch(visible -> {
            keyboardShowing = visible;
            ll_layout.setVisibility(visible ? View.GONE : View.VISIBLE);
            cb_choose.setVisibility(visible ? View.GONE : View.VISIBLE);
            mTvProtocol.setVisibility(visible ? View.GONE : View.VISIBLE);
            if (!cb_choose.isChecked()) {
                iv_agree_notice.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
            sl_view.post(() -> {
                sl_view.smoothScrollTo(0, sl_view.getMeasuredHeight());
            });
        }, this);
        mLoginBanner.setMode(gameMode, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading overlay and stops the countdown so no view work runs after
        // destroy.
        loading_view.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Any LoginEvent closes this screen, including the one posted by onLoginSuccess.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneKeyLogin(OneKeyLoginEvent event) {
        // Only a failed one-key attempt is reported here; success is left to the LoginEvent path.
        if (!event.success) {
            ToastUtil.show("一键登录失败，请使用手机号码登录");
        }
    }

    @OnClick
    public void onBack() {
        finish();
    }

    @OnClick
    public void onViewClicked(View view) {
        /**
         * 1.点击获取验证码/登录按钮时判断一下协议选择按钮有没有被选中，没有被选中的时候走这个逻辑
         * 2.登录类型的button点击以后需要直接去跳登录*/
        if (view.getId() != R.id.tv_other_login && !cb_choose.isChecked()) {
            // Shown for every button except tv_other_login while unticked. Confirming ticks the
            // box, which also refreshes button state through the checkbox listener, and replays
            // the same click, so the requested action runs once the user agrees.
            BaseDialog baseDialog = new CommonDialog(mContext, new DialogListener() {
                @Override
                public boolean onConfirm(Object entity) {
                    cb_choose.setChecked(true);
                    onViewClicked(view);
                    return true;
                }
            });
            baseDialog.setTitleText("提示");
            baseDialog.setMessageText(getString(R.string.login_agreement_ask));
            baseDialog.setMessageTextSize(14);
            baseDialog.setMessageCentered(true);
            baseDialog.setCancelText("不同意");
            baseDialog.setConfirmText("同意");
            baseDialog.display();
            return;
        }

        switch (view.getId()) {
            case R.id.tv_get_code:
                // getValidPhone shows its own toast when it fails, so null just ends the click.
                String validPhone = getValidPhone();
                if (validPhone == null) {
                    break;
                }
                // The agreement flag is persisted only on this path, when a code is requested.
                CacheUtil.putBoolean("login_agreement_checked", true);
                JSONObject sendCodeJson = JsonParams.create().build();
                addLoginType(sendCodeJson);
                EventTracker.trackClick(this, -101L, 30, sendCodeJson.toString());
                sendVerifyCode(validPhone);
                break;

            case R.id.tv_code_login:
                phoneNumber = getValidPhone();
                if (phoneNumber == null) {
                    return;
                }
                // Login needs both a valid number and a non-empty code; each failure toasts and
                // stops before tracking.
                verifyCode = mEtCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show(R.string.login_code_empty);
                    return;
                }
                JSONObject loginJson = JsonParams.create().build();
                addLoginType(loginJson);
                EventTracker.trackClick(this, -102L, 30, loginJson.toString());
                KeyboardUtil.hideKeyboard(mEtCode);
                loginPresenter.login(this, phoneNumber, verifyCode);
                break;

            case R.id.tv_wechat_login:
                JSONObject wxLoginJson = JsonParams.create().build();
                addLoginType(wxLoginJson);
                EventTracker.trackClick(this, -103L, 30, wxLoginJson.toString());
                // The state string must match the one onEvent(WxAuthEvent) checks; that is how the
                // auth result gets routed back to this screen.
                WxAuthHelper.getInstance().startAuth("WX_STATE_GET_AUTH_PHONE_LOGIN");
                break;

            case R.id.tv_other_login:
                JSONObject otherJson = JsonParams.create().build();
                addLoginType(otherJson);
                EventTracker.trackClick(this, -104L, 30, otherJson.toString());
                // When opened from the one-key screen, finishing returns there; otherwise the
                // application's connection state is set instead.
                if (isOneKeyLogin()) {
                    finish();
                } else {
                    MainApplication.getInstance().setConnectionState(false, true);
                }
                break;

            default:
                break;
        }
    }

    //是否是一键登录的界面跳过来的?
    public boolean isOneKeyLogin() {
        // Reads the "one_key_login" extra, defaulting to false when the intent does not carry it.
        return getIntent().getBooleanExtra("one_key_login", false);
    }

    @Override
    public void onAccountLoaded(AccountInfo info) {
        // Stores the session before the shared success steps run.
        UserSession.saveSession(info, true);
        onLoginSuccess();
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        loading_view.dismiss();
        // An empty server message gives a plain failure text; otherwise the message is appended
        // after a colon.
        showToast(TextUtils.isEmpty(msg) ? "登录失败" : "登录失败：" + msg);
    }

    @Override
    public boolean isNormalMode() {
        return !gameMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 returning RESULT_OK counts as a login; any other result is
        // ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onLoginSuccess();
        }
    }

    /**
     * Order: confirm to the user, clear presenter state, release the login SDK, broadcast
     * LoginEvent, then close.
     */
    public final void onLoginSuccess() {
        showToast("登录成功");
        LoginPresenter.clearState(this);
        LoginHelper.releaseSdk();
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    /**
     * 输入框监听
     */
    public final void updateLoginButtonState(String str) {
        // Cleared first, so a shortened number or an unticked box always leaves the get-code
        // button unselected. It becomes selected only when the box is ticked and the string has at
        // least 11 characters, e.g. "12345678901" passes while "1234567890" does not.
        mTvCode.setSelected(false);
        // 协议区域可见时才显示未勾选提示
        if (!keyboardShowing) iv_agree_notice.setVisibility(cb_choose.isChecked() ? View.GONE : View.VISIBLE);
        if (!cb_choose.isChecked()) return;
        // 手机号至少11位
        if (!TextUtils.isEmpty(str) && str.length() >= 11) {
            mTvCode.setSelected(true);
        }
    }

    public final void setupInputListeners() {
        // A single bad character rejects the whole inserted chunk: returning "" drops it and
        // returning source keeps it unchanged. Pasting "123 456", for example, inserts nothing
        // because of the space.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = 0; i < source.length(); i++) {
                char c = source.charAt(i);
                if (!isValidPhoneChar(c)) {
                    return "";
                }
            }
            return source;
        };
        // 13 characters leaves room for 11 digits plus two dashes; the length filter runs before
        // the character filter.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(13);
        mEtPhone.setFilters(new InputFilter[]{lengthFilter, filter});
        mEtPhone.addTextChangedListener(new PhoneNumberTextWatcher(mEtPhone) {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Dashes are removed before the length check, so formatting does not count toward
                // the 11 characters.
                updateLoginButtonState(s.toString().replaceAll("-", ""));
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The login button is dimmed to 0.6 alpha while no code has been typed.
                mTvLogin.setAlpha(s.length() == 0 ? 0.6f : 1);
                // Auto-login fires when the code reaches exactly 4 characters and the box is
                // ticked, with the same checks as the tv_code_login click but without a tracking
                // event.
                if (s.length() == 4 && cb_choose.isChecked()) {
                    phoneNumber = getValidPhone();
                    if (phoneNumber == null) {
                        return;
                    }
                    verifyCode = mEtCode.getText().toString();
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.show(R.string.login_code_empty);
                        return;
                    }

                    KeyboardUtil.hideKeyboard(mEtCode);
                    loginPresenter.login(LoginPhoneActivity.this, phoneNumber, verifyCode);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Builds the agreement sentence with two clickable titles, each opening /web/activity with its
     * own document type. Both links end up the same colour, because the second ternary only
     * inverts the condition.
     */
    public final void setupProtocolText() {
        SpannableBuilder protocolBuilder = new SpannableBuilder();
        protocolBuilder.append("我已阅读并同意");
        protocolBuilder.append("《用户协议》");
        protocolBuilder.append(new ClickableLinkSpan(ContextCompat.getColor(mContext, gameMode ? R.color.login_link_game : R.color.login_link), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                RouteNavigator.navigateTo("/web/activity", ArgsHelper.buildArgs(ApiConfigure.EventType.USER_AGREEMENT));
            }
        });
        protocolBuilder.append("和");
        protocolBuilder.append("《个人信息保护政策》");
        protocolBuilder.append(new ClickableLinkSpan(ContextCompat.getColor(mContext, !gameMode ? R.color.login_link : R.color.login_link_game), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                RouteNavigator.navigateTo("/web/activity", ArgsHelper.buildArgs(ApiConfigure.EventType.PRIVACY_POLICY));
            }
        });
        mTvProtocol.setText(protocolBuilder.build());
        // LinkMovementMethod is what lets the clickable spans receive taps.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The listener is attached before setChecked(false), so if the layout started the box
        // ticked, unticking it refreshes the button state; the box always starts unticked.
        cb_choose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Passes the trimmed text with its dashes still in, unlike the phone watcher.
            updateLoginButtonState(mEtPhone.getText().toString().trim());
        });
        cb_choose.setChecked(false);
    }

    public final void sendVerifyCode(String phone) {
        // Disabled while the request is in flight; errors re-enable it, while success leaves it to
        // the countdown.
        mTvCode.setEnabled(false);
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", phone);
        builder.put("type", "sms");
        Map<String, Object> params = builder.build(this);

        new RequestHelper(this, this)
                .request(ApiRequestBuilder.getInstance().post(ApiConfigure.SEND_CODE_URL, "", params, new ClassTypeParser<>(String.class)), new ResultCallback<String>() {
                    @Override
                    public void onError(ApiError apiError) {
                        mTvCode.setEnabled(true);
                        // A null error gives a generic retry toast. Code 3101 shows the server
                        // message in a dialog with only a dismiss button, and other codes toast
                        // the message.
                        if (apiError == null) {
                            showToast("获取失败: 请重新获取");
                        } else if (apiError.getCode() == 3101) {
                            showTip(apiError.getMessage());
                        } else {
                            showToast("获取失败: " + apiError.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // 60秒倒计时更新Button的字符串描述
                        showCodeSentToast(phone);
                        startCountDown();
                    }
                });
    }

    public final void showCodeSentToast(String phone) {
        // Each character becomes one format argument, and the pattern groups the first 11 as
        // 3-4-4, e.g. "12345678901" shows as "123 4567 8901".
        Object[] objs = new Object[phone.length()];
        for (int i = 0; i < phone.length(); i++) {
            objs[i] = phone.charAt(i);
        }
        showToast("验证码已发送到 " + MessageFormat.format("{0}{1}{2} {3}{4}{5}{6} {7}{8}{9}{10}", objs));
    }

    public final void showTip(String message) {
        // Nothing is shown for an empty message.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BaseDialog baseDialog = new CommonDialog(mContext);
        baseDialog.setTitleText("提示");
        baseDialog.setMessageText(message);
        baseDialog.setMessageColor(R.color.login_dialog_message);
        baseDialog.setMessageTextSize(15);
        baseDialog.setShowCancel(false);
        baseDialog.setConfirmText("知道了");
        baseDialog.display();
    }

    public final void startCountDown() {
        // The timer is built once. Cancelling before start makes a repeat call restart the full 60
        // seconds instead of running two timers.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvCode.setEnabled(false);
                    // 设置Button显示文字
                    mTvCode.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.login_get_code_waiting));
                    // Whole seconds left, e.g. 59500 ms shows as 59.
                    mTvCode.setText(getString(R.string.login_get_code_countdown, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mTvCode.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.login_get_code_ready));
                    mTvCode.setText(R.string.login_get_code);
                    mTvCode.setEnabled(true);
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    public final String getValidPhone() {
        // Trims, rejects empty input, strips dashes, then validates with PhoneUtil. It toasts on
        // each failure and stores a passing number in phoneNumber as a side effect.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return null;
        }
        String validPhone = phone.replaceAll("-", "");
        if (!PhoneUtil.isValidPhone(validPhone)) {

            showToast("请输入正确的手机号");
            return null;
        }
        phoneNumber = validPhone;
        return validPhone;
    }

    public final boolean isValidPhoneChar(char c) {
        // Only digits and '-' pass; the phone field's input filter uses this.
        return (c >= '0' && c <= '9') || c == '-';
    }


    /**
     * 微信手机号快捷登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxAuthEvent event) {
        // Only the action started by tv_wechat_login is handled, and other auth actions are
        // ignored. A missing token or openId goes through onLoginFailed with an empty message,
        // giving the generic failure text.
        if (event == null) {
            return;
        }
        if (TextUtils.equals("WX_STATE_GET_AUTH_PHONE_LOGIN", event.action)) {
            if (TextUtils.isEmpty(event.accessToken) || TextUtils.isEmpty(event.openId)) {
                onLoginFailed(0, "");
                return;
            }
            JsonParams params = JsonParams.create();
            // Login payload sent through the presenter as a JSON string, together with the
            // original event.
            params.put("action_type", "1");
            params.put("login_type", 1);
            params.put("access_token", event.accessToken);
            params.put("openid", event.openId);
            JSONObject jsonObject = params.build();
            loginPresenter.login(mContext, jsonObject.toString(), event);
        }
    }

    public final void addLoginType(JSONObject json) {
        try {
            // A JSONException is swallowed, leaving the payload without the "type" field.
            json.put("type", gameMode ? "game" : "normal");
        } catch (JSONException e) {
        }
    }
}
