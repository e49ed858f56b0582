/*
 * Wires a LoginPhoneActivity to its inflated layout: the constructor resolves each view by
 * resource id under the given root, stores it into the activity's fields, and attaches click
 * callbacks that forward to the activity's onViewClicked or onBack. The six clickable views are
 * also held in this object's own fields so that unbind can detach their listeners later. unbind
 * may succeed only once: it nulls the activity's view fields and those listeners, and a second
 * call throws.
 */
package cn.lannenia.peanut.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.LoginBannerView;

import f.c.b;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public LoginPhoneActivity target;
    /**
     * Kept only so unbind can remove the click listener set on this view; the activity's own field
     * may be cleared separately.
     */
    public View mTvCodeView;
    public View mViewBackView;
    public View tvWechatLoginView;
    public View mTvLoginView;
    public View mSwitchTypeTxtView;
    public View mBottomClickView;

    public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity loginPhoneActivity, View view) {
        this.target = loginPhoneActivity;
        loginPhoneActivity.mEtPhone = f.c.c.b(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        loginPhoneActivity.mEtCode = f.c.c.b(view, R.id.et_code, "field 'mEtCode'", EditText.class);
        loginPhoneActivity.mTvProtocol = f.c.c.b(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
        // codeView is kept in mTvCodeView so unbind can later detach the listener set below, while
        // the activity field gets its own typed result for the same id.
        View codeView = f.c.c.a(view, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
        loginPhoneActivity.mTvCode = f.c.c.a(codeView, R.id.tv_code, "field 'mTvCode'", TextView.class);
        this.mTvCodeView = codeView;
        // tv_code, tv_wechat_login, tv_login, switch_type_txt and fl_bottom all route to the same
        // onViewClicked, so that method must tell them apart by the view it receives.
        codeView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                loginPhoneActivity.onViewClicked(v);
            }
        });
        // view_back is the only view routed to onBack, which takes no view argument.
        View backView = f.c.c.a(view, R.id.view_back, "field 'mViewBack' and method 'onBack'");
        loginPhoneActivity.mViewBack = backView;
        this.mViewBackView = backView;
        backView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                loginPhoneActivity.onBack();
            }
        });
        loginPhoneActivity.cb_choose = f.c.c.b(view, R.id.cb_choose, "field 'cb_choose'", CheckBox.class);
        loginPhoneActivity.iv_agree_notice = f.c.c.b(view, R.id.iv_agree_notice, "field 'iv_agree_notice'", ImageView.class);
        View wechatLoginView = f.c.c.a(view, R.id.tv_wechat_login, "field 'tv_wechat_login' and method 'onViewClicked'");
        loginPhoneActivity.tv_wechat_login = f.c.c.a(wechatLoginView, R.id.tv_wechat_login, "field 'tv_wechat_login'", ImageView.class);
        this.tvWechatLoginView = wechatLoginView;
        wechatLoginView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                loginPhoneActivity.onViewClicked(v);
            }
        });
        loginPhoneActivity.loading_view = f.c.c.b(view, R.id.loading_view, "field 'loading_view'", LoadingView.class);
        View loginView = f.c.c.a(view, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        loginPhoneActivity.mTvLogin = f.c.c.a(loginView, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        this.mTvLoginView = loginView;
        loginView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                loginPhoneActivity.onViewClicked(v);
            }
        });
        loginPhoneActivity.ll_layout = f.c.c.b(view, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        loginPhoneActivity.sl_view = f.c.c.b(view, R.id.sl_view, "field 'sl_view'", NestedScrollView.class);
        // space2 is assigned without a class argument, unlike the other plain fields.
        loginPhoneActivity.space2 = f.c.c.a(view, R.id.space2, "field 'space2'");
        loginPhoneActivity.mLoginBanner = f.c.c.b(view, R.id.login_banner, "field 'mLoginBanner'", LoginBannerView.class);
        loginPhoneActivity.mPwdVisibleIv = f.c.c.b(view, R.id.pwd_visible_iv, "field 'mPwdVisibleIv'", ImageView.class);
        View switchTypeView = f.c.c.a(view, R.id.switch_type_txt, "field 'mSwitchTypeTxt' and method 'onViewClicked'");
        loginPhoneActivity.mSwitchTypeTxt = f.c.c.a(switchTypeView, R.id.switch_type_txt, "field 'mSwitchTypeTxt'", TextView.class);
        this.mSwitchTypeTxtView = switchTypeView;
        switchTypeView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                loginPhoneActivity.onViewClicked(v);
            }
        });
        loginPhoneActivity.mLoginWechatFL = f.c.c.b(view, R.id.fl_login_wechat, "field 'mLoginWechatFL'", FrameLayout.class);
        loginPhoneActivity.mLoginOneKeyFl = f.c.c.b(view, R.id.fl_login_one_key, "field 'mLoginOneKeyFl'", FrameLayout.class);
        // fl_bottom has no field on the activity; it is bound only to forward its clicks, so
        // mBottomClickView is the only reference this binding keeps to it.
        View bottomView = f.c.c.a(view, R.id.fl_bottom, "method 'onViewClicked'");
        this.mBottomClickView = bottomView;
        bottomView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                loginPhoneActivity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPhoneActivity loginPhoneActivity = this.target;
        // A non-null target means the bindings are still live; target is cleared first so that a
        // second call falls through to the exception.
        if (loginPhoneActivity != null) {
            this.target = null;
            loginPhoneActivity.mEtPhone = null;
            loginPhoneActivity.mEtCode = null;
            loginPhoneActivity.mTvProtocol = null;
            loginPhoneActivity.mTvCode = null;
            loginPhoneActivity.mViewBack = null;
            loginPhoneActivity.cb_choose = null;
            loginPhoneActivity.iv_agree_notice = null;
            loginPhoneActivity.tv_wechat_login = null;
            loginPhoneActivity.loading_view = null;
            loginPhoneActivity.mTvLogin = null;
            loginPhoneActivity.ll_layout = null;
            loginPhoneActivity.sl_view = null;
            loginPhoneActivity.space2 = null;
            loginPhoneActivity.mLoginBanner = null;
            loginPhoneActivity.mPwdVisibleIv = null;
            loginPhoneActivity.mSwitchTypeTxt = null;
            loginPhoneActivity.mLoginWechatFL = null;
            loginPhoneActivity.mLoginOneKeyFl = null;
            // Each listener is set to null before its reference is dropped, so the views no longer
            // hold callbacks that capture the activity.
            this.mTvCodeView.setOnClickListener(null);
            this.mTvCodeView = null;
            this.mViewBackView.setOnClickListener(null);
            this.mViewBackView = null;
            this.tvWechatLoginView.setOnClickListener(null);
            this.tvWechatLoginView = null;
            this.mTvLoginView.setOnClickListener(null);
            this.mTvLoginView = null;
            this.mSwitchTypeTxtView.setOnClickListener(null);
            this.mSwitchTypeTxtView = null;
            this.mBottomClickView.setOnClickListener(null);
            this.mBottomClickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
