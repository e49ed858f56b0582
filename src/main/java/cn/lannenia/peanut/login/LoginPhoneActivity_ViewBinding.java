/*
 * Connects LoginPhoneActivity's annotated fields to views inside the given root and routes clicks
 * to its handlers, then undoes both in unbind. The constructor must run before the activity
 * touches those fields, and unbind may be called only once.
 */
package cn.lannenia.peanut.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.LoginBannerView;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null after the first unbind.
   */
  public LoginPhoneActivity target;

  /**
   * These View references exist only so unbind can remove their click listeners.
   */
  public View getCodeView;

  public View backView;

  public View wechatLoginView;

  public View codeLoginView;

  public View otherLoginView;

  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    // Looked up once and then cast, because the same view serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvCode'", TextView.class);
    getCodeView = view;
    // Debouncing listener, so rapid repeated taps do not fire the handler again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view stays a plain View and calls onBack instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mViewBack' and method 'onBack'");
    target.mViewBack = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.cb_choose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cb_choose'", CheckBox.class);
    target.iv_agree_notice = Utils.findRequiredViewAsType(source, R.id.iv_agree_notice, "field 'iv_agree_notice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'tv_wechat_login' and method 'onViewClicked'");
    target.tv_wechat_login = Utils.castView(view, R.id.tv_wechat_login, "field 'tv_wechat_login'", ImageView.class);
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_code_login, "field 'mTvLogin'", TextView.class);
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", NestedScrollView.class);
    target.space2 = Utils.findRequiredView(source, R.id.space2, "field 'space2'");
    target.mLoginBanner = Utils.findRequiredViewAsType(source, R.id.login_banner, "field 'mLoginBanner'", LoginBannerView.class);
    // tv_other_login has no field on the activity, only a click route into onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'onViewClicked'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first, which is what makes any later unbind fail fast.
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvProtocol = null;
    target.mTvCode = null;
    target.mViewBack = null;
    target.cb_choose = null;
    target.iv_agree_notice = null;
    target.tv_wechat_login = null;
    target.loading_view = null;
    target.mTvLogin = null;
    target.ll_layout = null;
    target.sl_view = null;
    target.space2 = null;
    target.mLoginBanner = null;

    // Removing the listeners stops the views from calling into the activity after the bindings are
    // gone.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
  }
}
