/*
 * Collects a new account's profile (avatar, gender, nickname, birthday and an optional invite
 * code) and submits it together with the uid and access token taken from the launching intent's
 * extras. onCreate reads the extras and prefills the form from a WXUserInfoBean when one is
 * present; otherwise it chooses male and a random preset avatar. It also seeds a random birthday
 * and a generated nickname hint, so the form starts nearly complete. Every click goes through
 * onClick, which updates the shared state (sex, avatarList, avatarUrl, birthday) and calls
 * updateAvatarView and updateSubmitButton to reflect it. A successful submit opens a consent
 * dialog, and only confirming that dialog saves the account and finishes the activity.
 */
package cn.lannenia.peanut.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.InvalidAvatarBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.WXUserInfoBean;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.dialog.SelectDateDialog;

import shared.media.image.ImageLoader;
import shared.app.common.net.callback.ApiCallback;
import shared.app.common.net.error.ApiException;
import app.common.track.EventTracker;
import shared.app.common.stats.StatisticsUtils;
import shared.app.common.JsonObjectBuilder;
import shared.app.common.PreferenceUtil;
import shared.app.common.StatusBarUtil;
import shared.app.common.StringUtil;
import lib.app.common.time.DateUtil;
import lib.core.common.keyboard.KeyboardWatcher;
import shared.app.common.random.RandomUtil;
import app.core.common.toast.ToastUtil;
import shared.app.main.util.LoginInitializer;
import lib.app.main.util.ResUtil;
import shared.app.main.account.AccountManager;
import shared.app.main.log.LogHelper;
import shared.app.main.databinding.DialogInvalidAvatarBinding;
import shared.app.main.databinding.ActivityRegisterProfileBinding;
import shared.app.main.listener.DialogResultListener;
import shared.app.main.listener.SimpleDialogListener;
import lib.core.app.event.LoginEvent;
import shared.app.main.module.login.LoginStatusHelper;
import shared.app.main.module.profile.PhotoUploader;
import shared.app.main.module.profile.api.RegisterProfileApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class RegisterProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Value of the "type" extra; on submit, the value 1 lets a male user proceed without an
     * avatar.
     */
    public int accountType;
    public String accessToken;
    public String avatarUrl;
    public String birthday;
    public ArrayList<String> femaleAvatarList;
    public ArrayList<String> maleAvatarList;
    public long uid;
    public WXUserInfoBean wxUserInfo;
    public ActivityRegisterProfileBinding binding;
    public PhotoUploader avatarUploader;
    /**
     * Position in avatarList of the next preset avatar; -1 means none has been picked yet, so the
     * first random-avatar click chooses a random start.
     */
    public int avatarIndex = -1;
    /**
     * -1 until a gender is chosen; onClick sets 1 for the male option and 0 for the female option,
     * and the same value is sent as "sex".
     */
    public int sex = -1;
    /**
     * Backs the birthday dialog's initial date; it is only created in onCreate after the extras
     * check, so showBirthdayDialog depends on onCreate having completed.
     */
    public Calendar birthdayCalendar;
    public SelectDateDialog birthdayDialog;
    /**
     * JSON string with "type" and, when given, "regist_from"; it is attached to every tracking
     * call and to getStatisticsArgs.
     */
    public String extraInfo = "";
    /**
     * Points at maleAvatarList or femaleAvatarList, depending on the last gender click; it is null
     * before any gender click.
     */
    public ArrayList<String> avatarList;

    public final void updateAvatarView() {
        // 0 is View.VISIBLE and 8 is View.GONE: the placeholder shows while no avatar URL is set,
        // and the change icon shows once one is.
        if (TextUtils.isEmpty(this.avatarUrl)) {
            this.binding.avatarPlaceholder.setVisibility(0);
            this.binding.avatarChangeIcon.setVisibility(8);
            return;
        }
        this.binding.avatarPlaceholder.setVisibility(8);
        this.binding.avatarChangeIcon.setVisibility(0);
    }

    public final void updateSubmitButton() {
        float alpha;
        // The nickname counts as filled when either the trimmed text or the hint is non-empty,
        // matching the hint fallback used on submit. Only the alpha changes: the button stays
        // clickable, and onClick repeats each check with a toast for whatever is missing.
        if (!TextUtils.isEmpty(this.avatarUrl) && (!TextUtils.isEmpty(this.binding.nicknameEdit.getText().toString().trim()) || !TextUtils.isEmpty(this.binding.nicknameEdit.getHint())) && this.sex != -1 && !TextUtils.isEmpty(this.birthday)) {
            alpha = 1.0f;
        } else {
            alpha = 0.2f;
        }
        this.binding.nextButton.setAlpha(alpha);
    }

    @Override
    public JSONObject getStatisticsArgs() {
        return StatisticsUtils.buildArgs(-4L, 30, this.extraInfo);
    }

    public final void updateGenderView() {
        boolean isMale = true;
        // Any sex other than 1, including -1, selects the female option; callers set sex before
        // calling.
        if (this.sex != 1) {
            isMale = false;
        }
        this.binding.maleOption.setSelected(isMale);
        this.binding.femaleOption.setSelected(!isMale);
        updateSubmitButton();
    }

    public void openAvatarPicker() {
        // The uploader and its listener are created once and reused on later picks;
        // onActivityResult forwards picker results to this same instance.
        if (this.avatarUploader == null) {
            this.avatarUploader = new PhotoUploader(this, 1, 1);
            this.avatarUploader.setListener(new PhotoUploader.Listener() {
                @Override
                public void onUploadListComplete(List<String> list) {
                }

                @Override
                public void onUploadFailed(String str) {
                }

                @Override
                public void onUploadStart(String str) {
                    ToastUtil.show(RegisterProfileActivity.this.mContext, "照片上传中...");
                }

                @Override
                public void onUploadComplete(String str, String str2) {
                    // An empty URL is treated as a failed upload; the avatar views and the button
                    // are refreshed either way, so the placeholder state matches avatarUrl.
                    if (TextUtils.isEmpty(str)) {
                        ToastUtil.show(RegisterProfileActivity.this.mContext, "上传失败，请重试");
                    } else {
                        RegisterProfileActivity.this.avatarUrl = str;
                        // Loads a variant of the uploaded image sized to 200dp rather than the
                        // full upload.
                        ImageLoader.getInstance().loadImage(RegisterProfileActivity.this, RegisterProfileActivity.this.binding.avatarImage, ResUtil.getSizedUrl(str, ResUtil.dp2px(200)));
                    }
                    RegisterProfileActivity.this.updateAvatarView();
                    RegisterProfileActivity.this.updateSubmitButton();
                }
            });
        }
        this.avatarUploader.pick();
    }

    public final void showBirthdayDialog() {
        if (this.birthdayDialog == null) {
            this.birthdayDialog = new SelectDateDialog(this.mContext);
        }
        // Calendar.get(1) is the current YEAR, so the offered years run from 1940 to sixteen years
        // before now; the minimum age is enforced separately in onResult.
        this.birthdayDialog.setYearRange(1940, Calendar.getInstance().get(1) - 16);
        // Calendar.get(2) is the zero-based MONTH, hence the +1; get(5) is DAY_OF_MONTH.
        this.birthdayDialog.setDate(this.birthdayCalendar.get(1), this.birthdayCalendar.get(2) + 1, this.birthdayCalendar.get(5));
        // The listener is replaced on every show; it only captures the activity, so reusing the
        // dialog keeps the same behaviour.
        this.birthdayDialog.setListener(new DialogResultListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public boolean onResult(Object obj) {
                if (obj instanceof String) {
                    // The dialog reports a string in the "yyyy年MM月dd日" pattern, which is
                    // reformatted twice: for example 2000年03月05日 becomes the display text
                    // 2000.03.05 and the request value 20000305.
                    long millis = DateUtil.parse((String) obj, "yyyy年MM月dd日");
                    // A date that fails DateUtil.isAdult leaves birthday, the text and the
                    // calendar unchanged and only shows a toast; results that are not strings are
                    // ignored.
                    if (DateUtil.isAdult(millis)) {
                        String dateText = DateUtil.format(millis, "yyyy.MM.dd");
                        RegisterProfileActivity.this.binding.birthdayText.setText(dateText);
                        RegisterProfileActivity.this.birthday = DateUtil.format(millis, "yyyyMMdd");
                        RegisterProfileActivity.this.birthdayCalendar.setTimeInMillis(millis);
                        RegisterProfileActivity.this.updateSubmitButton();
                        return true;
                    }
                    ToastUtil.show(RegisterProfileActivity.this.mContext, "不能小于18岁");
                    return true;
                }
                return true;
            }
        });
        this.birthdayDialog.showSafely();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until the avatar picker has been opened once; without this forwarding, the picked
        // image would never reach the uploader.
        PhotoUploader uploader = this.avatarUploader;
        if (uploader != null) {
            uploader.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back finishes the screen without submitting or saving anything.
        if (id == R.id.view_back) {
            finish();
        } else if (id != R.id.iv_avatar) {
            switch (id) {
                // male option
                case 2131296491:
                    this.sex = 1;
                    // Switching gender swaps the preset list but keeps avatarIndex, so the next
                    // random pick continues from the same position, wrapping to 0 if it is past
                    // the end, and the current avatar stays until then.
                    this.avatarList = this.maleAvatarList;
                    updateGenderView();
                    return;
                // female option
                case 2131297041:
                    this.sex = 0;
                    this.avatarList = this.femaleAvatarList;
                    updateGenderView();
                    return;
                case R.id.img_random_avatar:
                    EventTracker.trackClick(this, -402L, 30, this.extraInfo);
                    // The preset list depends on gender, so a gender must be chosen before a
                    // random avatar can be shown.
                    if (this.sex == -1) {
                        ResUtil.showToast(R.string.prompt_choose_gender);
                        return;
                    }
                    ArrayList<String> avatars = this.avatarList;
                    if (avatars != null && !avatars.isEmpty()) {
                        int size = this.avatarList.size();
                        int index = this.avatarIndex;
                        // Example with 3 presets: the first click, with index -1, picks a random
                        // start such as 2, shows entry 2 and moves the index to 3. The next click
                        // sees 3 >= 3, wraps to 0 and shows entry 0, so later clicks cycle through
                        // the list.
                        if (index < 0) {
                            this.avatarIndex = RandomUtil.nextInt(size);
                        } else if (index >= size) {
                            this.avatarIndex = 0;
                        }
                        this.avatarUrl = this.avatarList.get(this.avatarIndex);
                        ImageLoader.getInstance().loadImageWithOptions(this, this.binding.avatarImage, this.avatarUrl, ResUtil.defaultAvatarOptions());
                        this.avatarIndex++;
                        this.binding.avatarPlaceholder.setImageResource(R.drawable.preload_default_avatar);
                        updateSubmitButton();
                    }
                    // Runs even when the list is null or empty, which keeps the placeholder
                    // visible if no avatar URL exists yet.
                    updateAvatarView();
                    return;
                // birthday field
                case 2131298680:
                    showBirthdayDialog();
                    return;
                case R.id.tv_next:
                    // A missing avatar is allowed only when accountType is 1 and the male option
                    // is chosen; every other combination stops here with a toast.
                    if (TextUtils.isEmpty(this.avatarUrl)) {
                        int type = this.accountType;
                        if (type != 1) {
                            ToastUtil.show(this.mContext, "请先上传本人真实照片");
                            return;
                        } else if (this.sex != 1) {
                            ToastUtil.show(this.mContext, "请先上传本人真实照片");
                            return;
                        }
                    }
                    if (this.sex == -1) {
                        ToastUtil.show(this, "请选择性别");
                        return;
                    }
                    // The cleaned, trimmed text is used, falling back to the hint (the generated
                    // nickname set in onCreate) when the text is empty; the toast at the end fires
                    // only if both are empty.
                    String nickname = StringUtil.clean((CharSequence) this.binding.nicknameEdit.getText().toString().trim()).toString();
                    if (!TextUtils.isEmpty(nickname) || (nickname = this.binding.nicknameEdit.getHint().toString()).length() != 0) {
                        if (TextUtils.isEmpty(this.birthday)) {
                            ToastUtil.show(this, "请选择出生日期");
                            return;
                        } else if (this.binding.loadingView.getVisibility() == 0) {
                            return;
                        } else {
                            EventTracker.trackClick(this.mContext, -403L, 30, this.extraInfo);
                            this.binding.loadingView.startLoading();
                            // The invite code is nested in an "extra" object, and an empty field
                            // sends an empty string. The body carries sex (1 or 0), the avatar
                            // URL, birthday as yyyyMMdd, nick_name, extra and complete=false, and
                            // it is sent as a JSON string together with accessToken and uid.
                            JsonObjectBuilder extraBuilder = JsonObjectBuilder.create();
                            extraBuilder.put("invite_code", this.binding.inviteCodeEdit.getText().toString().trim());
                            JSONObject extra = extraBuilder.build();
                            JsonObjectBuilder paramsBuilder = JsonObjectBuilder.create();
                            paramsBuilder.put("sex", Integer.valueOf(this.sex));
                            paramsBuilder.put("avatar", this.avatarUrl);
                            paramsBuilder.put("birthday", this.birthday);
                            paramsBuilder.put("nick_name", nickname);
                            paramsBuilder.put("extra", extra);
                            paramsBuilder.put("complete", (Object) false);
                            new RegisterProfileApi(this.mContext).submitProfile(paramsBuilder.build().toString(), this.accessToken, this.uid, new ApiCallback<UserInfo>() {
                                @Override
                                public void onError(ApiException response) {
                                    // Loading is stopped first in every error case, which releases
                                    // the duplicate-submit guard so the user can retry.
                                    RegisterProfileActivity.this.binding.loadingView.stopLoading();
                                    if (response != null) {
                                        LogHelper.instance.log("code:" + response.getCode() + " msg:" + response.getMessage());
                                    }
                                    if (response == null) {
                                        ToastUtil.show(RegisterProfileActivity.this.mContext, "登录失败，请重试", 17);
                                    } else if (response.getCode() == 501 && (response.getData() instanceof InvalidAvatarBean)) {
                                        InvalidAvatarBean avatarBean = (InvalidAvatarBean) response.getData();
                                        final DialogInvalidAvatarBinding contentBinding = DialogInvalidAvatarBinding.inflate(RegisterProfileActivity.this.getLayoutInflater());
                                        ImageLoader.getInstance().loadImage(RegisterProfileActivity.this, contentBinding.avatarImage, ResUtil.getSizedUrl(avatarBean.url, ResUtil.dp2px(200)));
                                        final BaseDialog baseDialog = new CommonDialog(RegisterProfileActivity.this.mContext);
                                        baseDialog.setTitleText(avatarBean.title);
                                        baseDialog.setTitleColor(R.color.color_6C4800);
                                        baseDialog.setContentText(avatarBean.desc);
                                        baseDialog.setOutsideCancelable(true);
                                        baseDialog.setContentTextSize(13);
                                        baseDialog.setConfirmTextColor(R.color.white_transparent_100);
                                        baseDialog.setCancelVisible(false);
                                        baseDialog.setConfirmText("前往修改");
                                        baseDialog.setCloseVisible(false);
                                        baseDialog.setConfirmVisible(true);
                                        baseDialog.setCustomView(contentBinding.getRoot());
                                        baseDialog.setListener(new SimpleDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                RegisterProfileActivity.this.openAvatarPicker();
                                            }
                                        });
                                        baseDialog.showSafely();
                                    } else {
                                        // Any other error shows the server's message after a fixed
                                        // prefix.
                                        ToastUtil.show(RegisterProfileActivity.this.mContext, "登录失败：" + response.getMessage(), 17);
                                    }
                                }

                                @Override
                                public void onSuccess(UserInfo userInfo) {
                                    RegisterProfileActivity.this.binding.loadingView.stopLoading();
                                    // The account is not saved yet; saving waits until the user
                                    // confirms the dialog.
                                    RegisterProfileActivity.this.showLoginSuccessDialog(userInfo);
                                }
                            });
                            return;
                        }
                    }
                    ToastUtil.show(this.mContext, "请先输入昵称");
                    return;
                default:
                    return;
            }
        } else {
            EventTracker.trackClick(this, -401L, 30, this.extraInfo);
            openAvatarPicker();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity closes before the binding is inflated, so binding stays null
        // for this instance.
        if (extras == null) {
            finish();
            return;
        }
        this.binding = ActivityRegisterProfileBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // A top padding equal to the status bar height keeps the content below the status bar,
        // since fitsStatusBar returns false for this screen.
        this.binding.getRoot().setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // 4 is View.INVISIBLE: the back button keeps its space in the title bar but cannot be
        // seen.
        this.binding.titleBar.backButton.setVisibility(4);
        this.binding.titleBar.backButton.setOnClickListener(this);
        this.binding.avatarImage.setOnClickListener(this);
        this.binding.nextButton.setOnClickListener(this);
        this.binding.birthdayText.setOnClickListener(this);
        this.binding.femaleOption.setOnClickListener(this);
        this.binding.maleOption.setOnClickListener(this);
        this.binding.randomAvatarButton.setOnClickListener(this);
        this.uid = extras.getLong("uid");
        this.accessToken = extras.getString("access_token");
        this.wxUserInfo = (WXUserInfoBean) extras.getParcelable("user_info");
        this.maleAvatarList = extras.getStringArrayList("male_avatar_list");
        this.femaleAvatarList = extras.getStringArrayList("female_avatar_list");
        this.accountType = extras.getInt("type");
        String string = extras.getString("login_type");
        JsonObjectBuilder extraBuilder = JsonObjectBuilder.create();
        // For example, a login_type of "phone" yields type "normal" plus regist_from "phone"; when
        // login_type is empty, only type is present.
        extraBuilder.put("type", "normal");
        if (!TextUtils.isEmpty(string)) {
            extraBuilder.put("regist_from", string);
        }
        this.extraInfo = extraBuilder.build().toString();
        this.binding.titleBar.titleText.setText("完善你的资料");
        // A random date within 1995 seeds both the dialog calendar and birthday, so the birthday
        // requirement is already met before the user touches it; the text field shows the date
        // only as a hint.
        this.birthdayCalendar = DateUtil.randomDateBetween("1995.01.01", "1996.01.01", "yyyy.MM.dd");
        this.birthday = DateUtil.format(this.birthdayCalendar.getTimeInMillis(), "yyyyMMdd");
        String birthdayHint = DateUtil.format(this.birthdayCalendar.getTimeInMillis(), "yyyy.MM.dd");
        this.binding.birthdayText.setHint(birthdayHint);
        WXUserInfoBean userInfoBean = this.wxUserInfo;
        if (userInfoBean != null) {
            // A sex of "2" maps to female; any other value, including null, maps to male.
            if (TextUtils.equals("2", userInfoBean.sex)) {
                this.sex = 0;
                // performClick runs onClick, which sets sex again and selects the matching
                // avatarList.
                this.binding.femaleOption.performClick();
            } else {
                this.sex = 1;
                this.binding.maleOption.performClick();
            }
            this.binding.nicknameEdit.setText(this.wxUserInfo.nickname);
            if (!TextUtils.isEmpty(this.wxUserInfo.headimgurl)) {
                // A provided head image becomes the avatar directly, so no random preset is picked
                // on this path.
                this.avatarUrl = this.wxUserInfo.headimgurl;
                updateAvatarView();
                ImageLoader.getInstance().loadImage(this, this.binding.avatarImage, this.wxUserInfo.headimgurl);
            }
        } else {
            // The order matters: the gender click sets sex and avatarList first, otherwise the
            // random-avatar click would only show the choose-gender prompt. That click also
            // records a random-avatar tracking event.
            this.binding.maleOption.performClick();
            this.binding.randomAvatarButton.performClick();
        }
        // The watcher is added after the nickname is prefilled, so setText does not trigger it;
        // updateSubmitButton is called explicitly further below.
        this.binding.nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                RegisterProfileActivity.this.updateSubmitButton();
            }
        });
        // The pattern prints the literal prefix followed by a zero-padded four-digit number: for
        // example, 7 becomes the prefix plus 0007, which serves as the default nickname when the
        // field is left empty.
        DecimalFormat decimalFormat = new DecimalFormat("蘑菇0000");
        this.binding.nicknameEdit.setHint(decimalFormat.format(RandomUtil.nextInt(10000)));
        this.binding.nicknameEdit.clearFocus();
        this.binding.nicknameEdit.setFocusable(true);
        this.binding.nicknameEdit.setFocusableInTouchMode(true);
        // Runs after the hint is set, so the button alpha counts the hint as a nickname.
        updateSubmitButton();
        EventTracker.trackPageView(this.mContext, -251L, 10);
        // On any keyboard state change, the scroll view is scrolled down by its own measured
        // height; the scroll is posted to the view, so it runs after the current callback returns.
        new KeyboardWatcher().register(keyboardState -> this.binding.scrollView.post(() -> {
            ScrollView scrollView = this.binding.scrollView;
            scrollView.smoothScrollBy(0, scrollView.getMeasuredHeight());
        }), this);
    }

    @Override
    public boolean fitsStatusBar() {
        return false;
    }

    @Override
    public int getStatusBarColorRes() {
        return 0;
    }

    public final void showLoginSuccessDialog(final UserInfo userInfo) {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleText(getString(R.string.prompt_kind_remind));
        commonDialog.setContentText(getString(R.string.content_grant_protocol));
        commonDialog.setCancelText(getString(R.string.cancel));
        commonDialog.setConfirmText(getString(R.string.confirm));
        commonDialog.setOutsideCancelable(true);
        commonDialog.setListener(new SimpleDialogListener() {
            @Override
            public void onCancel() {
                // Cancelling only dismisses the dialog: nothing is saved, and the user stays on
                // this screen, where they can submit again.
                super.onCancel();
                commonDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                commonDialog.dismiss();
                ToastUtil.show(RegisterProfileActivity.this.mContext, "登录成功", 17);
                // The account is built from the token received in the extras plus the returned
                // UserInfo and saved; login-state handling and initialisation then run before the
                // activity closes.
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.acctk = RegisterProfileActivity.this.accessToken;
                accountInfo.user_info = userInfo;
                AccountManager.saveAccount(accountInfo, true);
                LoginStatusHelper.onLoginStateChanged(RegisterProfileActivity.this.mContext, true);
                q.a.a.c.d().b(new LoginEvent());
                LoginInitializer.init();
                int trialDays = userInfo.vip_trial_days;
                // Only a positive trial length is stored; zero or a negative value leaves any
                // earlier stored value unchanged.
                if (trialDays > 0) {
                    PreferenceUtil.putInt("vip_trial_days", trialDays);
                }
                RegisterProfileActivity.this.finish();
            }
        });
        commonDialog.show();
    }
}
