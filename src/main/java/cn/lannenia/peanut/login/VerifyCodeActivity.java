/*
 * Collects an SMS verification code for the phone number passed as the "phone" extra. onCreate
 * does not request a code itself; it shows the sent tip and a toast, and starts a 60-second
 * countdown. The send button asks the send-code API for a new code and restarts the countdown on
 * success. Once the code view reports full input, phone and code go to
 * LoginPresenter.loginWithCode, which answers through onLoginSuccess or onLoginFailed. The timer
 * and the EventBus registration are released in onDestroy.
 */
package cn.lannenia.peanut.login;

import cn.lannenia.peanut.R;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.view.verify.VerificationCodeView;

import app.core.main.account.UserSession;
import shared.modules.app.databinding.DialogTipBinding;
import shared.modules.app.event.LoginSuccessEvent;
import shared.modules.app.login.LoginPresenter;
import shared.modules.app.login.LoginView;
import app.api.ApiConfigure;
import app.core.main.api.RequestParams;
import app.base.request.RequestHelper;
import lib.app.main.util.UiUtils;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import shared.modules.common.statistics.ApiParamsFactory;
import app.core.common.toast.ToastUtil;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class VerifyCodeActivity extends BaseActivity implements LoginView {
    @BindView(R.id.tv_send_tips)
    public TextView mTvSendTips;
    @BindView(R.id.tv_send_verify_code)
    public TextView mTvSendVerifyCode;
    @BindView(R.id.verify_code_view)
    public VerificationCodeView mVerificationCodeView;
    /**
     * Created once by startCountdown and reused for later restarts; set back to null in onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Read from the intent; it is non-empty once onCreate passes its check.
     */
    public String phone;
    public LoginPresenter presenter;

    @Override
    public boolean isDefaultStyleEnabled() {
        return false;
    }

    /**
     * Forwarding helpers that the anonymous callbacks below use to reach this activity's members.
     */
    public static String getPhone(VerifyCodeActivity verifyCodeActivity) {
        return verifyCodeActivity.phone;
    }

    public static void runCountdown(VerifyCodeActivity verifyCodeActivity) {
        verifyCodeActivity.startCountdown();
    }

    public static void toast(VerifyCodeActivity verifyCodeActivity, String str) {
        verifyCodeActivity.showToast(str);
    }

    public final void showToast(String str) {
        ToastUtil.show(this.mContext, str, 17);
    }

    /**
     * Lazily creates a single 60 s timer ticking every second. Calling cancel before start
     * restarts it from 60 when it is already running, as after a resend.
     */
    public final void startCountdown() {
        if (this.countDownTimer == null) {
            this.countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onFinish() {
                    // When the count ends, the button is re-enabled with the resend label.
                    VerifyCodeActivity.this.mTvSendVerifyCode.setText(R.string.login_resend_code);
                    VerifyCodeActivity.this.mTvSendVerifyCode.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    VerifyCodeActivity.this.mTvSendVerifyCode.setEnabled(false);
                    TextView textView = VerifyCodeActivity.this.mTvSendVerifyCode;
                    // The label shows whole seconds left; for example, 59999 ms left gives 59.
                    textView.setText(VerifyCodeActivity.this.getString(R.string.login_code_countdown, Long.valueOf(millisUntilFinished / 1000L)));
                }
            };
        }
        this.countDownTimer.cancel();
        this.countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.photo_select);
        ButterKnife.bind(this);
        // A complete input triggers login at once, with no extra confirm step.
        this.mVerificationCodeView.setInputFinishedListener(new VerificationCodeView.InputCallback() {
            @Override
            public void onInputComplete(String str) {
                VerifyCodeActivity verifyCodeActivity = VerifyCodeActivity.this;
                verifyCodeActivity.verifyCode(VerifyCodeActivity.getPhone(verifyCodeActivity), str);
            }

            @Override
            public void onInputChange(int length) {
            }
        });
        this.mVerificationCodeView.setInputType(3);
        this.mVerificationCodeView.setCursorRes(R.drawable.verify_code_cursor);
        this.mVerificationCodeView.setTypeface(UiUtils.getDigitTypeface(this.mContext));
        this.mVerificationCodeView.showKeyboard();
        this.phone = getIntent().getStringExtra("phone");
        // An empty phone closes the screen before the presenter is created or EventBus
        // registration happens.
        if (TextUtils.isEmpty(this.phone)) {
            showToast("手机号码不能为空");
            finish();
            return;
        }
        showSentTips();
        showToast("验证码已发送");
        startCountdown();
        this.presenter = new LoginPresenter(this, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops onTick and onFinish from touching views after destruction.
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
            this.countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        finish();
    }

    @OnClick({R.id.tv_send_verify_code, R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send_verify_code) {
            // Passing true makes a successful request show the resent toast.
            requestVerifyCode(this.phone, true);
        }
    }

    @Override
    public JSONObject getTrackParams() {
        return ApiParamsFactory.createParams(-12L, 10);
    }

    /**
     * Shows a sending label and disables the button while the request runs. On success the
     * countdown restarts and keeps the button disabled. An ApiError re-enables the button with the
     * resend label.
     */
    public final void requestVerifyCode(String str, final boolean isResend) {
        this.mTvSendVerifyCode.setText(R.string.login_code_sending);
        this.mTvSendVerifyCode.setEnabled(false);
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", str);
        builder.put("type", "sms");
        Map<String, Object> params = builder.build(this);
        new RequestHelper(this, this).request(ApiRequestBuilder.getInstance().post(ApiConfigure.SEND_CODE_URL, "", params, new ClassTypeParser<>(String.class)), new ResultCallback<String>() {
            @Override
            public void onError(ApiError exception) {
                if (exception == null) {
                    VerifyCodeActivity.toast(VerifyCodeActivity.this, "");
                    return;
                }
                if (exception.getCode() == 3101) {
                    // The first line is the dialog text, an optional second line goes into the tip view.
                    String[] parts = exception.getMessage().split("\n");
                    String tip = null;
                    // For example, a message "A\nB" gives dialog text A and tip B; with no newline
                    // only the dialog text is set, and the tip view keeps its layout text.
                    if (parts.length > 1) {
                        tip = parts[1];
                    }
                    DialogTipBinding binding = DialogTipBinding.inflate(VerifyCodeActivity.this.getLayoutInflater());
                    if (!TextUtils.isEmpty(tip)) {
                        binding.tvTip.setText(tip);
                    }
                    BaseDialog baseDialog = new CommonDialog(VerifyCodeActivity.this.mContext);
                    baseDialog.setTitleText("");
                    baseDialog.setMessageText(parts[0]);
                    baseDialog.setMessageColor(R.color.login_tip_text);
                    baseDialog.setMessageTextSize(15);
                    baseDialog.setMessageCentered(true);
                    baseDialog.setShowCancel(false);
                    baseDialog.setConfirmText("");
                    baseDialog.setBodyView(binding.getRoot());
                    baseDialog.display();
                    VerifyCodeActivity.this.mTvSendVerifyCode.setText(R.string.login_resend_code);
                    VerifyCodeActivity.this.mTvSendVerifyCode.setEnabled(true);
                    return;
                }
                VerifyCodeActivity.toast(VerifyCodeActivity.this, "" + exception.getMessage());
                VerifyCodeActivity.this.mTvSendVerifyCode.setText(R.string.login_resend_code);
                VerifyCodeActivity.this.mTvSendVerifyCode.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                if (isResend) {
                    VerifyCodeActivity.toast(VerifyCodeActivity.this, "已重新发送验证码");
                }
                VerifyCodeActivity.runCountdown(VerifyCodeActivity.this);
            }
        });
    }

    public void verifyCode(String phone, String code) {
        // The presenter answers through onLoginSuccess or onLoginFailed below.
        this.presenter.loginWithCode(this, phone, code);
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        // Hides the keyboard, tracks the success, saves the account and returns RESULT_OK to a
        // caller waiting for a result, then finishes.
        UiUtils.hideSoftInput(this.mVerificationCodeView);
        ApiParamsFactory.trackEvent(this.mContext, "login_suc", -12L, 10, 1, "", "");
        UserSession.saveAccount(accountInfo, true);
        setResult(-1);
        finish();
    }

    @Override
    public void onLoginFailed(int code, String str) {
        showToast("" + str);
        // Clearing the entered digits lets the next complete input start a new attempt; the send
        // button is re-enabled for a fresh code.
        this.mVerificationCodeView.clearInput();
        this.mTvSendVerifyCode.setText(R.string.login_resend_code);
        this.mTvSendVerifyCode.setEnabled(true);
    }

    public void showSentTips() {
        // Each character of phone becomes its own format argument, index i for character i; for
        // example "138…" gives {0} as '1' and {1} as '3'.
        Object[] objArr = new Object[this.phone.length()];
        for (int i = 0; i < this.phone.length(); i++) {
            objArr[i] = Character.valueOf(this.phone.charAt(i));
        }
        TextView textView = this.mTvSendTips;
        textView.setText("验证码已发送到 " + MessageFormat.format("", objArr));
    }
}
