/*
 * Builds and drives the settings screen. onCreate inflates the layout, setupItems gives each row a
 * label, a value and a click action, and onClick sends the annotated views by id to navigation,
 * logout, update-check, guild-role and debug handlers. The companion binding class fills the view
 * fields and routes ten clickable views to onClick. WeChat binding happens in two steps: a row
 * click starts authorization, and the result arrives later through EventBus at onEventAuthSuccess,
 * which binds the account and updates the row. A shared Handler runs the delayed cache clear and
 * is emptied in onDestroy, which also undoes the EventBus registration made in onCreate.
 */
package cn.lannenia.peanut.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.bean.GuildRole;
import cn.lannenia.peanut.bean.SetCache;
import cn.lannenia.peanut.bean.UpdateBean;
import cn.lannenia.peanut.bean.UserBindInfo;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.WXUserInfoBean;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.debug.DebugActivity;
import cn.lannenia.peanut.my.AccountSecurityActivity;
import cn.lannenia.peanut.view.CommonItemView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.bugly.crashreport.CrashReport;

import com.base.router.helper.ArgsHelper;
import app.core.main.account.AccountManager;
import app.core.main.account.UserSession;
import lib.core.app.account.UserSwitchPrefs;
import app.api.ApiConfigure;
import app.core.main.api.RequestParams;
import app.dialog.DialogListener;
import lib.core.app.event.LogoutEvent;
import lib.core.app.event.WxAuthEvent;
import lib.core.app.module.setting.CacheHelper;
import lib.core.app.module.setting.SettingItem;
import lib.core.app.module.update.UpdateChecker;
import deeplink.route.RouteNavigator;
import lib.core.app.util.ChannelUtil;
import lib.app.main.util.ResUtil;
import lib.core.app.wechat.WxAuthHelper;
import lib.core.app.wechat.WXLoginHelper;
import app.common.CacheUtil;
import common.net.callback.ResultCallback;
import lib.core.common.SystemUtil;
import common.net.error.ApiError;
import app.common.http.request.ApiRequestBuilder;
import app.common.http.request.ClassTypeParser;
import lib.core.common.record.RecordManager;
import app.core.common.toast.ToastUtil;
import lib.core.data.UserDataStore;
import im.chat.IMSession;
import lib.device.id.DeviceIdHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path, so other screens can open it through the router by path
 * string.
 */
@Route(path = "/setting/setting")
public class SettingsActivity extends BaseActivity {
    //微信登录
    public WXLoginHelper wxLoginHelper;
    @BindView(R.id.tv_right_title)
    public TextView mTvRightTitle;
    @BindView(R.id.tv_page_title)
    public TextView mTvTitle;
    @BindView(R.id.cnt_settings_about)
    public CommonItemView mAboutItemView;
    @BindView(R.id.loading_view)
    public LoadingView mLoadingView;

    @BindView(R.id.layout_setting_privacy)
    public CommonItemView mLayoutSettingPrivacy;
    @BindView(R.id.layout_setting_phone)
    public View mLayoutUserPhone;
    @BindView(R.id.layout_setting_wechat)
    public View mLayoutWeChat;
    @BindView(R.id.layout_setting_user_protocol)
    public View mLayoutUserProtocol;
    @BindView(R.id.layout_setting_privacy_protocol)
    public View mLayoutPrivacyProtocol;
    @BindView(R.id.layout_setting_cancel_account)
    public View mLayoutCancelAccount;
    @BindView(R.id.layout_setting_clear_cache)
    public View mLayoutClearCache;
    @BindView(R.id.layout_setting_permission)
    public View mLayoutSettingPermission;
    @BindView(R.id.layout_common_problem)
    public View mLayoutCommonProblem;

    public SettingItem userPhoneItem;
    /**
     * Set in setupItems. It stays null when no cached user info exists, which is why
     * onEventAuthSuccess checks it before updating the row.
     */
    public SettingItem wechatItem;
    /**
     * State for the title-tap gesture in showDebugInfo: lastClickTime marks the start of the
     * current burst of taps, and clickCount counts the taps after it.
     */
    public long lastClickTime = 0;
    public int clickCount = 0;
    /**
     * Created during activity construction on the main thread, so the delayed cache-clear work
     * runs there; onDestroy drops anything still queued.
     */
    public Handler handler = new Handler();

    @Override
    public int getStatusBarColorRes() {
        return R.color.setting_status_bar;
    }

    public final void setupItems() {
        mTvTitle.setText(R.string.setting);
        userPhoneItem = new SettingItem(mLayoutUserPhone, 0, getString(R.string.account_security), "", 0, true);
        userPhoneItem.setItemClickListener(v -> startActivity(new Intent(this, AccountSecurityActivity.class)));
        // Without cached user info, no WeChat row is configured and wechatItem stays null.
        UserInfo userInfo = AccountManager.getUserInfo();
        if (userInfo != null) {
            UserBindInfo userBindInfo = userInfo.user_bind_info;
            boolean isBound = false;
            String text = "未绑定";
            // Starts as unbound with the unbound label. When bind info exists, its WeChat check
            // decides isBound and its nickname replaces the label, and the generic bound label is
            // used only when the account is bound but has an empty nickname.
            if (userBindInfo != null) {
                isBound = userBindInfo.hasBindWeChat();
                text = userInfo.user_bind_info.wx_nick_name;
                if (isBound && TextUtils.isEmpty(text)) {
                    text = "已绑定";
                }
            }
            //绑定微信
            wechatItem = new SettingItem(mLayoutWeChat, 0, getString(R.string.bind_wechat), text,
                    0, !isBound);
            // Only an unbound account gets a click action. This state string must match the one
            // onEventAuthSuccess checks, or the auth result is ignored.
            if (!isBound) {
                wechatItem.setItemClickListener(v -> WxAuthHelper.getInstance().startAuth("WX_STATE_GET_AUTH_AND_USERINFO"));
            }
        }
        //用户协议
        new SettingItem(mLayoutUserProtocol, 0, getString(R.string.agreement), "", 0, true)
                .setItemClickListener(v -> RouteNavigator.navigateTo("/web/activity",
                        ArgsHelper.buildArgs(ApiConfigure.EventType.USER_AGREEMENT)));
        //隐私协议
        new SettingItem(mLayoutPrivacyProtocol, 0, getString(R.string.privacy_agreement), "", 0, true)
                .setItemClickListener(v -> RouteNavigator.navigateTo("/web/activity",
                        ArgsHelper.buildArgs(ApiConfigure.EventType.PRIVACY_POLICY)));
        //黑名单
        new SettingItem(mLayoutPrivacyProtocol, 0, getString(R.string.private_blacklist), "", 0, true)
                .setItemClickListener(v -> RouteNavigator.navigateTo("/setting/blacklist", null));
        //常见问题
        new SettingItem(mLayoutCommonProblem, 0, "常见问题", "", 0, true)
                .setItemClickListener(v -> RouteNavigator.navigateTo("/web/activity",
                        ArgsHelper.buildArgs(ApiConfigure.EventType.COMMON_PROBLEM)));
        //注销账号
        new SettingItem(mLayoutCancelAccount, 0, "注销账号", "", 0, true)
                .setItemClickListener(v -> RouteNavigator.navigateTo("/setting/cancel_account", null));
        //清理缓存
        SetCache cache = CacheHelper.getCache();
        // The cache size string is read once here, and the same cache object is reused by the
        // click action below.
        SettingItem clearCacheItem = new SettingItem(mLayoutClearCache, 0, getString(R.string.clear_cache),
                cache.getCacheString(), 0, true);
        // Shows an in-progress value first. After 200 ms when nothing is cached, or 2000 ms
        // otherwise, it sets the zero value, shows a toast, and clears both the stored cache and
        // this snapshot. The delay is queued on handler, so onDestroy can cancel it if the screen
        // closes first.
        clearCacheItem.setItemClickListener(v -> {
            clearCacheItem.setValue("清理中");
            handler.postDelayed(() -> {
                clearCacheItem.setValue("0.0M");
                ToastUtil.show(mContext, "清理成功");
                CacheHelper.clearCache();
                cache.clear();
            }, cache.noCache() ? 200 : 2000);
        });
        //权限设置
        new SettingItem(mLayoutSettingPermission, 0, getString(R.string.permission_setting), "",
                0, true).setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.navigateTo("/setting/privacy", null);
                }
         });
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            mAboutItemView.setHint(String.format("v%s", pkgInfo.versionName));
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The privacy row is visible only while the session switch for this key is on.
        mLayoutSettingPrivacy.setVisibility(!UserSession.getSwitch("ANTI_DISTURB") ?
                View.GONE : View.VISIBLE);
        // The debug switch may be missing from the layout, hence the null check. Toggling it
        // writes the new state straight to UserSwitchPrefs.
        SwitchCompat debugInfoSwitch = (SwitchCompat) findViewById(R.id.cnt_settings_debug_info);
        if (debugInfoSwitch != null) {
            debugInfoSwitch.setChecked(UserSwitchPrefs.isOn());
            debugInfoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> UserSwitchPrefs.setOn(isChecked));
        }
    }


    /**
     * Nothing is cleared unless the user confirms this dialog.
     */
    public final void showLogoutDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText("确认退出登录吗？");
        dialog.setShowCancel(true);
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setListener(new DialogListener() {
            // Steps run in this order: remove the stored date key, clear session state through
            // logout, start the splash screen in a fresh task, then finish this activity.
            @Override
            public boolean onConfirm(Object value) {
                //清除日期
                CacheUtil.remove("bottle_local_date");
                //退出登录
                logout(SettingsActivity.this);
                //跳转到闪屏页
                navigateToLogin(SettingsActivity.this);
                finish();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Single handler for the ten ids listed here. The binding class gives each of those views a
     * debouncing listener that forwards to this method, and any other id falls to default.
     */
    @OnClick({R.id.iv_page_back, R.id.tv_right_title, R.id.tv_page_title, R.id.layout_setting_privacy,
            R.id.btn_setting_logout, R.id.cnt_settings_about, R.id.layout_setting_proctol,
            R.id.layout_setting_privacy_proctol, R.id.layout_setting_guilde_role, R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_page_back:
                finish();
                break;
            // mTvRightTitle is set to GONE in onCreate, so this branch runs only if that view is
            // made visible again.
            case R.id.tv_right_title:
                openDebugActivity();
                break;
            // Each tap on the page title feeds the tap counter in showDebugInfo.
            case R.id.tv_page_title:
                showDebugInfo();
                break;
            case R.id.layout_setting_privacy:
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
            case R.id.btn_setting_logout:
                showLogoutDialog();
                break;
            case R.id.cnt_settings_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.layout_setting_proctol:
                RouteNavigator.navigateTo("/web/activity",
                        ArgsHelper.buildArgs(ApiConfigure.EventType.SERVICE_AGREEMENT));
                break;
            case R.id.tv_update:
                checkUpdate(view);
                break;
            case R.id.layout_setting_privacy_proctol:
                RouteNavigator.navigateTo("/web/activity",
                        ArgsHelper.buildArgs(ApiConfigure.EventType.PRIVACY_POLICY));
                break;
            case R.id.layout_setting_guilde_role:
                loadGuildRole(view);
                break;
            default:
                break;
        }
    }

    /**
     * Disables the tapped row and shows loading while the guild-role request is in flight. Both
     * callbacks first re-enable the row and hide loading, so the row does not stay locked after a
     * response.
     */
    public final void loadGuildRole(View associatedView) {
        associatedView.setEnabled(false);
        mLoadingView.showLoading();
        Map<String, Object> params = new RequestParams.RequestParamsBuilder().build(this);
        ApiRequestBuilder.getInstance().request(ApiConfigure.GUILD_ROLE_URL,
                params,
                new ClassTypeParser<>(GuildRole.class),
                new ResultCallback<GuildRole>() {
                    @Override
                    public void onSuccess(GuildRole guild) {
                        super.onSuccess(guild);
                        associatedView.setEnabled(true);
                        mLoadingView.hideLoading();
                        // The link opens only when the response carries a non-empty URL; otherwise
                        // the tap ends with no visible result.
                        if (!TextUtils.isEmpty(guild.url)) {
                            RouteNavigator.openLink(guild.url, null);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        associatedView.setEnabled(true);
                        mLoadingView.hideLoading();
                        ResUtil.showError(error);
                    }
                });
    }

    /**
     * Opens a diagnostics dialog after five quick taps. A tap more than 1000 ms after
     * lastClickTime starts a new burst and resets the count to 0. Later taps only add to the count
     * and do not move lastClickTime, so the window is measured from the first tap. Example: taps
     * at 0, 200, 400, 600 and 800 ms give counts 0, 1, 2, 3 and 4, and the fifth tap shows the
     * dialog. A sixth tap at 900 ms gives 5 and shows nothing.
     */
    public final void showDebugInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            clickCount = 0;
        } else {
            clickCount++;
        }
        if (clickCount == 4) {
            String verCode = "";
            String verName = "";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                // getLongVersionCode exists only from API 28 (P); older systems fall back to the
                // int versionCode field. Both values stay empty strings if the package lookup
                // throws.
                verCode = String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
                verName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            CommonDialog dialog = new CommonDialog(this);
            dialog.setCancelableOutside(false);
            // Joins the label and value pairs into one message string, with a newline after each
            // pair except the last.
            String msg = TextUtils.concat(
                    "pkg：", this.getPackageName(), "\n",
                    "channel：", ChannelUtil.getChannel(this.getApplicationContext()), "\n",
                    "VerName：", verName, "\n",
                    "VerCode：", verCode, "\n",
                    "xVerCode：", String.valueOf(1830), "\n",
                    "OSVersion：", String.valueOf(SystemUtil.getOsVersion()), "\n",
                    "Uid：", String.valueOf(AccountManager.getUid()), "\n",
                    "NetDebug：", String.valueOf(false), "\n",
                    "BuildTime：", "2023/02/08 10:46", "\n",
                    "Dfid：", DeviceIdHelper.getDfid()).toString();
            dialog.setTitleText("信息");
            dialog.setMessageText(msg);
            dialog.setMessageTextSize(15);
            dialog.setShowConfirm(false);
            dialog.setCancelText("知道了");
            dialog.show();
            // Makes the message text selectable, so the shown values can be copied.
            dialog.getMessageView().setTextIsSelectable(true);
        }
    }

    public void openDebugActivity() {
        SettingsActivity.this.startActivity(new Intent(this.mContext, DebugActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // setupItems reads the bound views, so it comes after setContentView. The right-title view
        // is hidden right after it.
        setupItems();
        mTvRightTitle.setVisibility(View.GONE);
        wxLoginHelper = new WXLoginHelper(this);
        // Lets onEventAuthSuccess receive auth results; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes every pending callback, including a queued cache clear, so none can touch views
        // after the activity is gone. It then unregisters from EventBus before the superclass
        // teardown runs.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. It acts only on the auth action started from the WeChat row,
     * and only when both the token and the openId are present. It first loads the WeChat profile
     * and then binds with the profile's openid and the event's access token; the bind call is
     * skipped when the profile comes back null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAuthSuccess(WxAuthEvent event) {
        if (event != null && TextUtils.equals("WX_STATE_GET_AUTH_AND_USERINFO", event.action)
                && !TextUtils.isEmpty(event.accessToken) && !TextUtils.isEmpty(event.openId)) {
            wxLoginHelper.getWXUserInfo(mContext, event.openId, event.accessToken, new ResultCallback<WXUserInfoBean>() {
                @Override
                public void onSuccess(WXUserInfoBean userInfo) {
                    if (userInfo == null) {
                        return;
                    }
                    wxLoginHelper.bindWeChat(mContext, userInfo.openid, event.accessToken, new ResultCallback<String>() {
                        @Override
                        public void onError(ApiError error) {
                            // A null error falls back to the generic bind-failure string.
                            ToastUtil.show(mContext, error == null ? getString(R.string.bind_failure) : error.getMessage());
                        }

                        @Override
                        public void onSuccess(String loginInfo) {
                            ToastUtil.show(mContext, "绑定成功");
                            // Builds new bind info from the profile and stores it on the cached
                            // user info, so a later setupItems shows the account as bound.
                            UserBindInfo bindInfo = new UserBindInfo();
                            bindInfo.wx_nick_name = userInfo.nickname;
                            bindInfo.wx_openid = userInfo.openid;
                            bindInfo.wx_unionid = userInfo.unionid;
                            if (AccountManager.getUserInfo() != null) {
                                AccountManager.getUserInfo().user_bind_info = bindInfo;
                            }
                            if (wechatItem != null) {
                                wechatItem.setValue(bindInfo.wx_nick_name);
                                wechatItem.setArrowVisible(false);
                                // Replaces the listener that starts authorization with a no-op, so
                                // tapping the row cannot start a second bind.
                                wechatItem.setItemClickListener(v -> {
                                });
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // Static, so any Context can use it. It posts LogoutEvent and then clears the user and
        // local data, the session, the crash-report user id, the verify key, the IM session, the
        // switch prefs and the message_id record.
        EventBus.getDefault().post(new LogoutEvent());
        UserDataStore.clearUserData();
        UserDataStore.clearLocalData();
        UserSession.clear();
        CrashReport.setUserId("");
        CacheUtil.remove("verify");
        IMSession.logout();
        UserSwitchPrefs.clear();
        RecordManager.getInstance().clear(context, "message_id");
    }

    /**
     * Works like the about screen's update check but uses this screen's loading view: the view
     * stays disabled until a callback arrives, and only a failure shows a toast.
     */
    public final void checkUpdate(final View view) {
        view.setEnabled(false);
        mLoadingView.showLoading();
        new UpdateChecker().check(mContext, getLifecycleProvider(), new ResultCallback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean update) {
                view.setEnabled(true);
                mLoadingView.hideLoading();
            }

            @Override
            public void onFail() {
                view.setEnabled(true);
                mLoadingView.hideLoading();
                ToastUtil.show(R.string.check_update_failed);
            }
        });
    }

    /**
     * Starts the splash screen with a phone_login argument. CLEAR_TASK takes effect only together
     * with NEW_TASK and removes the existing task, so back cannot return to the screens left after
     * logout. NEW_TASK also lets this method be called with a non-activity Context.
     */
    public static void navigateToLogin(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("args", "phone_login");
        context.startActivity(intent);
    }
}
