/*
 * Collects a new account's profile (gender, avatar, nickname and birthday) after sign-up, then
 * sends it to the server and completes the login. onCreate reads the account id, token, optional
 * third-party user info and per-gender avatar lists from the intent, and pre-fills defaults. Each
 * view click goes to onClick, which updates the shared fields sex, avatars, avatarIndex, avatar
 * and birthday. updateSubmitButton re-dims the submit button after each change. Submitting posts
 * the fields through UserApi.completeProfile; on success, handleLoginResult saves the session and
 * finishes, and an avatar rejection reopens the uploader.
 */
package cn.lannenia.peanut.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.InvalidAvatarBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.WXUserInfoBean;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.SelectDateDialog;

import app.common.CacheUtil;
import app.core.common.JsonObjectBuilder;
import app.core.util.KeyboardUtil;
import app.core.common.ScreenUtils;
import common.net.callback.ResultCallback;
import common.net.error.ApiError;
import app.common.track.EventTracker;
import app.core.common.statistics.StatisticsReporter;
import app.core.common.time.TimeFormatter;
import app.core.common.toast.ToastUtil;
import app.common.util.RandomUtil;
import app.core.main.account.UserSession;
import shared.app.main.bind.BindPhoneHelper;
import shared.app.main.databinding.InvalidAvatarBinding;
import shared.app.main.databinding.RegisterProfileBinding;
import app.ui.binding.UserInfoBinding;
import app.dialog.DefaultDialogListener;
import app.dialog.NoopDialogListener;
import app.dialog.SimpleDialog;
import app.dialog.StyledDateDialog;
import shared.modules.app.event.LoginSuccessEvent;
import shared.app.main.profile.AvatarUploader;
import mine.tab.provider.UserApi;
import app.ui.util.ChatRoomUtilsKt;
import app.ui.util.DimensKt;
import app.ui.util.ToastResKt;
import app.ui.util.GiftCache;
import app.ui.util.LoginHelper;
import app.image.ImageLoader2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The views are all wired to this activity, so onClick dispatches on the view id instead of using
 * separate listeners.
 */
public class RegisterProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points at maleAvatars or femaleAvatars, whichever gender was clicked last; the random-avatar
     * button draws from it.
     */
    public ArrayList<String> avatars;
    public AvatarUploader avatarUploader;
    public String birthday;
    public Calendar calendar;
    public String extraParams = "";
    public ArrayList<String> femaleAvatars;
    public boolean isGameMode = false;
    public ArrayList<String> maleAvatars;
    /**
     * Account id and token from the intent; both go with the completeProfile request, and the
     * token is stored again in handleLoginResult.
     */
    public long userId;
    public String accessToken;
    /**
     * -1 means no random avatar has been drawn yet. The first draw picks a random start, and later
     * draws step through the list from there.
     */
    public int avatarIndex = -1;
    public WXUserInfoBean wxUserInfo = null;
    /**
     * -1 means no gender is chosen, 1 is male and 0 is female. The value is sent unchanged as the
     * "sex" field.
     */
    public int sex = -1;
    /**
     * When this is 1, a male user may submit without an avatar; every other case requires one.
     */
    public int type;
    public SelectDateDialog dateDialog = null;
    public RegisterProfileBinding binding = null;
    /**
     * Avatar URL to submit. It comes from the third-party info, a random list pick or an upload.
     */
    public String avatar;

    @Override
    public JSONObject getStatParams() {
        // extraParams is the empty string until onCreate builds its JSON, so stats requested
        // earlier get no extra fields.
        return StatisticsReporter.buildParams(-4L, 30, this.extraParams);
    }

    @Override
    public boolean canSwipeBack() {
        // Swipe-back is turned off, and onCreate hides the back button too, so the screen cannot
        // be left without finishing the flow.
        return false;
    }

    @Override
    public boolean isNormalStyle() {
        return !this.isGameMode;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without extras there is no account id or token to submit with, so the activity closes
        // before inflating any view.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        boolean gameMode = GiftCache.isGameMode();
        this.isGameMode = gameMode;
        // Game mode binds the profile views inside the game-styled layout
        if (gameMode) {
            this.binding = RegisterProfileBinding.bind(UserInfoBinding.inflate(getLayoutInflater()).getRoot());
        } else {
            this.binding = RegisterProfileBinding.inflate(getLayoutInflater());
        }
        setContentView(this.binding.getRoot());
        // Top padding equal to the status bar height keeps the header below the status bar.
        this.binding.getRoot().setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        // 4 is View.INVISIBLE: the button is hidden but still takes up space. It keeps its click
        // listener.
        this.binding.header.backButton.setVisibility(4);
        this.binding.header.backButton.setOnClickListener(this);
        this.binding.avatarView.setOnClickListener(this);
        this.binding.submitButton.setOnClickListener(this);
        this.binding.birthdayText.setOnClickListener(this);
        this.binding.femaleButton.setOnClickListener(this);
        this.binding.maleButton.setOnClickListener(this);
        this.binding.randomAvatarButton.setOnClickListener(this);
        this.userId = extras.getLong("uid");
        this.accessToken = extras.getString("access_token");
        this.wxUserInfo = (WXUserInfoBean) extras.getParcelable("user_info");
        this.maleAvatars = extras.getStringArrayList("male_avatar_list");
        this.femaleAvatars = extras.getStringArrayList("female_avatar_list");
        this.type = extras.getInt("type");
        String loginType = extras.getString("login_type");
        JsonObjectBuilder builder = JsonObjectBuilder.create();
        // extraParams becomes JSON such as {"type":"game"}. "regist_from" is added only when a
        // login_type extra is present, and the string is attached to every click event logged
        // here.
        builder.put("type", this.isGameMode ? "game" : "normal");
        if (!TextUtils.isEmpty(loginType)) {
            builder.put("regist_from", loginType);
        }
        this.extraParams = builder.build().toString();
        this.binding.header.titleText.setText("完善你的资料");
        if (this.isGameMode) {
            // -1 is the ARGB value of opaque white, used for the title on the game-styled header.
            this.binding.header.titleText.setTextColor(-1);
        }
        // The default birthday is pre-filled in yyyyMMdd form, so the submit check for an empty
        // birthday passes even if the picker is never opened. The text field only shows the date
        // as a hint.
        Calendar defaultCalendar = TimeFormatter.getCalendarBetween("1995.01.01", "1996.01.01", "yyyy.MM.dd");
        this.calendar = defaultCalendar;
        this.birthday = TimeFormatter.format(defaultCalendar.getTimeInMillis(), "yyyyMMdd");
        this.binding.birthdayText.setHint(TimeFormatter.format(this.calendar.getTimeInMillis(), "yyyy.MM.dd"));
        WXUserInfoBean bean = this.wxUserInfo;
        if (bean != null) {
            // A sex value of "2" in the third-party info maps to female; anything else, including
            // null, maps to male. performClick runs onClick, which also selects the matching
            // avatar list.
            if (TextUtils.equals("2", bean.sex)) {
                this.sex = 0;
                this.binding.femaleButton.performClick();
            } else {
                this.sex = 1;
                this.binding.maleButton.performClick();
            }
            this.binding.nicknameInput.setText(this.wxUserInfo.nickname);
            // With no third-party avatar URL, avatar stays null and the submit button stays dimmed
            // until one is picked or uploaded.
            if (!TextUtils.isEmpty(this.wxUserInfo.headimgurl)) {
                this.avatar = this.wxUserInfo.headimgurl;
                refreshAvatarView();
                ImageLoader2.getInstance().load(this, this.binding.avatarView, this.wxUserInfo.headimgurl);
            }
        } else {
            // Without third-party info the male list is chosen first, so the random-avatar click
            // that follows can pre-select an avatar from it.
            this.binding.maleButton.performClick();
            this.binding.randomAvatarButton.performClick();
        }
        this.binding.nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every keystroke so the dimmed state follows the nickname as it is typed.
                RegisterProfileActivity.this.updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });
        // The pattern is a fixed prefix plus the number zero-padded to four digits, so 42 becomes
        // the prefix followed by 0042. The hint then doubles as the nickname when the field is
        // left empty.
        String format = new DecimalFormat("蘑菇0000").format(RandomUtil.nextInt(10000));
        this.binding.nicknameInput.setHint(format);
        this.binding.nicknameInput.clearFocus();
        this.binding.nicknameInput.setFocusable(true);
        this.binding.nicknameInput.setFocusableInTouchMode(true);
        updateSubmitButton();
        EventTracker.trackView(this.context, -251L, 10);
        if (this.isGameMode) {
            // The five values split the 3000 ms run into four 750 ms steps: grow to 1.1, shrink
            // back, then hold for 1500 ms. A repeat count of 99 gives 100 pulses in total.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.binding.submitButton, "scaleX", 1.0f, 1.1f, 1.0f, 1.0f, 1.0f);
            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.binding.submitButton, "scaleY", 1.0f, 1.1f, 1.0f, 1.0f, 1.0f);
            scaleXAnimator.setRepeatCount(99);
            scaleYAnimator.setRepeatCount(99);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animatorSet.setDuration(3000L);
            animatorSet.start();
            this.binding.submitButton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Cancelling when the button leaves the window stops the repeating set from
                    // running after the screen is gone.
                    animatorSet.cancel();
                }
            });
        }
    }

    public final void refreshAvatarView() {
        // 0 is View.VISIBLE and 8 is View.GONE. With no avatar the placeholder shows; once one is
        // set, the edit icon shows instead.
        if (TextUtils.isEmpty(this.avatar)) {
            this.binding.avatarPlaceholder.setVisibility(0);
            this.binding.avatarEditIcon.setVisibility(8);
            return;
        }
        this.binding.avatarPlaceholder.setVisibility(8);
        this.binding.avatarEditIcon.setVisibility(0);
    }

    public final void updateGenderSelection() {
        boolean z = false;
        // Only sex == 1 selects the male button. Both 0 and the unset -1 select the female one,
        // but onClick always sets sex before calling this method.
        if (this.sex == 1) {
            z = true;
        }
        this.binding.maleButton.setSelected(z);
        this.binding.femaleButton.setSelected(!z);
        updateSubmitButton();
    }

    public final void updateSubmitButton() {
        // Dimming is only visual: the button stays clickable, and onClick repeats each check with
        // a message. A non-empty hint counts as a nickname. Example: with an avatar set, empty
        // text, hint prefix0042, sex 1 and birthday 19950101, alpha is 1.0; clear the avatar and
        // it drops to 0.2.
        float alpha = (TextUtils.isEmpty(this.avatar) || (TextUtils.isEmpty(this.binding.nicknameInput.getText().toString().trim()) && this.binding.nicknameInput.getHint().length() == 0) || this.sex == -1 || TextUtils.isEmpty(this.birthday)) ? 0.2f : 1.0f;
        this.binding.submitButton.setAlpha(alpha);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The uploader is created lazily by pickAvatar. Its picker results come back through this
        // activity, so they must be forwarded here for an upload to start.
        AvatarUploader avatarUploader = this.avatarUploader;
        if (avatarUploader != null) {
            avatarUploader.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.male_button /* 2131296435 */:
                this.sex = 1;
                this.avatars = this.maleAvatars;
                updateGenderSelection();
                return;
            case R.id.back_button /* 2131296437 */:
                finish();
                return;
            default:
                switch (id) {
                    case R.id.female_button /* 2131296801 */:
                        this.sex = 0;
                        this.avatars = this.femaleAvatars;
                        updateGenderSelection();
                        return;
                    case R.id.avatar_view /* 2131297007 */:
                        EventTracker.trackClick(this, -401L, 30, this.extraParams);
                        pickAvatar();
                        return;
                    default:
                        switch (id) {
                            case R.id.random_avatar_button /* 2131297482 */:
                                EventTracker.trackClick(this, -402L, 30, this.extraParams);
                                // A gender must be chosen first because the random list is picked
                                // per gender.
                                if (this.sex == -1) {
                                    ToastResKt.showToastRes(R.string.std_gender_first);
                                    return;
                                }
                                ArrayList<String> avatarList = this.avatars;
                                if (avatarList != null && !avatarList.isEmpty()) {
                                    int size = this.avatars.size();
                                    int index = this.avatarIndex;
                                    // Example with 5 avatars: the index starts at -1, so a random
                                    // start such as 3 is picked and then advanced to 4. The next
                                    // press shows index 4 and moves to 5. The press after that
                                    // sees 5 >= 5 and wraps to 0. The index is shared by both
                                    // genders, so switching to a shorter list also wraps to 0.
                                    if (index < 0) {
                                        this.avatarIndex = RandomUtil.nextInt(size);
                                    } else if (index >= size) {
                                        this.avatarIndex = 0;
                                    }
                                    this.avatar = this.avatars.get(this.avatarIndex);
                                    ImageLoader2.getInstance().load(this, this.binding.avatarView, this.avatar);
                                    this.avatarIndex++;
                                    this.binding.avatarPlaceholder.setImageResource(R.drawable.ic_upload_avatar);
                                }
                                refreshAvatarView();
                                return;
                            case R.id.submit_button /* 2131298057 */:
                                // An empty avatar is allowed only when type is 1 and sex is male;
                                // in that case the remaining checks run and avatar is sent empty.
                                if (TextUtils.isEmpty(this.avatar)) {
                                    if (this.type == 1) {
                                        if (this.sex != 1) {
                                            ToastUtil.show(this.context, "请先上传本人真实照片");
                                            return;
                                        }
                                    } else {
                                        ToastUtil.show(this.context, "请先上传本人真实照片");
                                        return;
                                    }
                                }
                                if (this.sex == -1) {
                                    ToastUtil.show(this, "请选择性别");
                                    return;
                                }
                                // The trimmed text is passed through KeyboardUtil.filterInput. If
                                // nothing is left, the hint is sent instead, and the request is
                                // refused only when the hint is empty too.
                                String nickname = KeyboardUtil.filterInput((CharSequence) this.binding.nicknameInput.getText().toString().trim()).toString();
                                if (TextUtils.isEmpty(nickname) && this.binding.nicknameInput.getHint().length() != 0) {
                                    nickname = this.binding.nicknameInput.getHint().toString();
                                } else if (TextUtils.isEmpty(nickname)) {
                                    ToastUtil.show(this.context, "请先输入昵称");
                                    return;
                                }
                                if (TextUtils.isEmpty(this.birthday)) {
                                    ToastUtil.show(this, "请选择出生日期");
                                    return;
                                } else if (this.binding.loadingView.getVisibility() == 0) {
                                    return;
                                } else {
                                    EventTracker.trackClick(this.context, -403L, 30, this.extraParams);
                                    this.binding.loadingView.startLoading();
                                    JsonObjectBuilder builder = JsonObjectBuilder.create();
                                    builder.put("sex", Integer.valueOf(this.sex));
                                    builder.put("avatar", this.avatar);
                                    builder.put("birthday", this.birthday);
                                    builder.put("nick_name", nickname);
                                    builder.put("complete", false);
                                    new UserApi(this.context).completeProfile(builder.build().toString(), this.accessToken, this.userId, new ResultCallback<UserInfo>() {
                                        @Override
                                        public void onSuccess(UserInfo userInfo) {
                                            // Both callbacks stop the loading view first, which
                                            // lets the submit button work again.
                                            RegisterProfileActivity.this.binding.loadingView.stopLoading();
                                            RegisterProfileActivity.this.handleLoginResult(userInfo);
                                        }

                                        @Override
                                        public void onError(ApiError apiError) {
                                            RegisterProfileActivity.this.binding.loadingView.stopLoading();
                                            if (apiError == null) {
                                                ToastUtil.showAtGravity(RegisterProfileActivity.this.context, "登录失败，请重试", 17);
                                            } else if (apiError.getCode() == 501 && (apiError.getData() instanceof InvalidAvatarBean)) {
                                                InvalidAvatarBean invalidAvatarBean = (InvalidAvatarBean) apiError.getData();
                                                InvalidAvatarBinding avatarBinding = InvalidAvatarBinding.inflate(RegisterProfileActivity.this.getLayoutInflater());
                                                ImageLoader2.getInstance().load(RegisterProfileActivity.this, avatarBinding.avatarView, ChatRoomUtilsKt.getThumbnailUrl(invalidAvatarBean.url, DimensKt.dpToPx(200)));
                                                BaseDialog simpleDialog = new SimpleDialog(RegisterProfileActivity.this.context);
                                                simpleDialog.setTitleText(invalidAvatarBean.title);
                                                simpleDialog.setTitleColor(R.color.std_color_white);
                                                simpleDialog.setMessageText(invalidAvatarBean.desc);
                                                simpleDialog.setMessageCentered(true);
                                                simpleDialog.setMessageTextSize(13);
                                                simpleDialog.setMessageColor(R.color.std_color_white_a50);
                                                simpleDialog.setShowCancel(false);
                                                simpleDialog.setConfirmText("前往修改");
                                                simpleDialog.setCancelableOutside(false);
                                                simpleDialog.setShowClose(true);
                                                simpleDialog.setBodyView(avatarBinding.getRoot());
                                                simpleDialog.setListener(new NoopDialogListener() {
                                                    @Override
                                                    public void onConfirmed() {
                                                        RegisterProfileActivity.this.pickAvatar();
                                                    }
                                                });
                                                simpleDialog.display();
                                            } else {
                                                // Other errors show the server's message at gravity
                                                // 17, which is Gravity.CENTER.
                                                ToastUtil.showAtGravity(RegisterProfileActivity.this.context, "登录失败：" + apiError.getMessage(), 17);
                                            }
                                        }
                                    });
                                    return;
                                }
                            case R.id.birthday_text /* 2131297951 */:
                                showBirthdayPicker();
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    public void pickAvatar() {
        // Only one uploader is created and its listener is set once; later calls reuse it and just
        // start it again.
        if (this.avatarUploader == null) {
            AvatarUploader avatarUploader = new AvatarUploader(this, 1, 1);
            this.avatarUploader = avatarUploader;
            avatarUploader.setListener(new AvatarUploader.UploadListener() {
                @Override
                public void onSelected(List<String> list) {
                }

                @Override
                public void onStart(String path) {
                    ToastUtil.show(RegisterProfileActivity.this.context, "照片上传中...");
                }

                @Override
                public void onResult(String url, String extra) {
                    // An empty URL means the upload gave nothing back; the previous avatar is kept
                    // and a toast asks for a retry.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.show(RegisterProfileActivity.this.context, "上传失败，请重试");
                    } else {
                        RegisterProfileActivity.this.avatar = url;
                        ImageLoader2.getInstance().load(RegisterProfileActivity.this, RegisterProfileActivity.this.binding.avatarView, ChatRoomUtilsKt.getThumbnailUrl(url, DimensKt.dpToPx(200)));
                    }
                    // Both refreshes run on success and on failure, so the placeholder and button
                    // state always match the current avatar.
                    RegisterProfileActivity.this.refreshAvatarView();
                    RegisterProfileActivity.this.updateSubmitButton();
                }

                @Override
                public void onFailed(String message) {
                }
            });
        }
        this.avatarUploader.start();
    }

    public final void showBirthdayPicker() {
        // The dialog is built once, in the style that matches game mode, and reused on later
        // opens.
        if (this.dateDialog == null) {
            this.dateDialog = this.isGameMode ? new StyledDateDialog(this.context) : new SelectDateDialog(this.context);
        }
        // The year range and selected date are reapplied on each open. The top year is the current
        // year minus 16, and Calendar field 1 is YEAR.
        this.dateDialog.setYearRange(1940, Calendar.getInstance().get(1) - 16);
        // Calendar months count from zero, hence the +1. Example: a calendar at 1995-03-10 opens
        // the dialog on year 1995, month 3, day 10.
        this.dateDialog.setSelectedDate(this.calendar.get(1), this.calendar.get(2) + 1, this.calendar.get(5));
        this.dateDialog.setListener(new DefaultDialogListener() {
            @Override
            public void onConfirmed() {
            }

            @Override
            public boolean onConfirm(Object result) {
                if (result instanceof String) {
                    // The dialog's result string is parsed with the pattern yyyy年MM月dd日. Only a
                    // date that TimeFormatter.isAdult accepts updates the text, birthday and
                    // calendar; otherwise a toast is shown and all three keep their old values.
                    long timeMillis = TimeFormatter.parse((String) result, "yyyy年MM月dd日");
                    if (TimeFormatter.isAdult(timeMillis)) {
                        String dateText = TimeFormatter.format(timeMillis, "yyyy.MM.dd");
                        RegisterProfileActivity.this.binding.birthdayText.setText(dateText);
                        RegisterProfileActivity.this.birthday = TimeFormatter.format(timeMillis, "yyyyMMdd");
                        RegisterProfileActivity.this.calendar.setTimeInMillis(timeMillis);
                        RegisterProfileActivity.this.updateSubmitButton();
                    } else {
                        ToastUtil.show(RegisterProfileActivity.this.context, "不能小于18岁");
                    }
                }
                // Returns true in every case, including a rejected date or a result that is not a
                // String.
                return true;
            }
        });
        this.dateDialog.display();
    }

    /**
     * The server has taken the profile by now, so either button stores the account and logs in.
     */
    public final void handleLoginResult(final UserInfo userInfo) {
        // Reached only after completeProfile succeeds, with the returned UserInfo.
        final SimpleDialog simpleDialog = new SimpleDialog(this);
        simpleDialog.setTitleText(getString(R.string.title_user_free_gift));
        simpleDialog.setMessageText(getString(R.string.desc_user_first_charge));
        simpleDialog.setCancelText(getString(R.string.btn_use_again));
        simpleDialog.setConfirmText(getString(R.string.btn_bind_first_charge));
        simpleDialog.setMessageCentered(true);
        simpleDialog.setListener(new NoopDialogListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                // The cancel button runs the same steps as confirm, so both buttons lead to the
                // same login.
                onConfirmed();
            }

            @Override
            public void onConfirmed() {
                super.onConfirmed();
                simpleDialog.dismiss();
                ToastUtil.showAtGravity(RegisterProfileActivity.this.context, "登录成功", 17);
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.acctk = RegisterProfileActivity.this.accessToken;
                accountInfo.user_info = userInfo;
                // The account is saved with the token from the intent and the returned user info
                // before LoginSuccessEvent is posted, so the session is already stored when the
                // event goes out.
                UserSession.saveAccount(accountInfo, true);
                BindPhoneHelper.update(RegisterProfileActivity.this.context, true);
                EventBus.getDefault().post(new LoginSuccessEvent());
                LoginHelper.releaseSdk();
                int trialDays = userInfo.vip_trial_days;
                // The trial day count is cached only when it is positive; zero or a negative value
                // leaves any cached value as it is.
                if (trialDays > 0) {
                    CacheUtil.putInt("vip_trial_days", trialDays);
                }
                RegisterProfileActivity.this.finish();
            }
        });
        simpleDialog.show();
    }
}
