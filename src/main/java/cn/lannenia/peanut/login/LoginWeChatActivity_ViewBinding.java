/*
 * Binds LoginWeChatActivity's views from an inflated root view. Each required view is looked up by
 * id and cast to its field type, then assigned to the activity. The three clickable views get
 * listeners that forward to onViewClicked. Those three views are also kept in the view… fields so
 * unbind can remove their listeners later. unbind clears everything once.
 */
package cn.lannenia.peanut.login;

import cn.lannenia.peanut.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.common.view.LoadingView;

public class LoginWeChatActivity_ViewBinding implements Unbinder {
    public LoginWeChatActivity target;
    public View view2131296484;
    public View view2131297907;
    public View view2131297956;

    public LoginWeChatActivity_ViewBinding(final LoginWeChatActivity loginWeChatActivity, View view) {
        this.target = loginWeChatActivity;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        loginWeChatActivity.mTvProtocol = Utils.findRequiredViewAsType(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
        loginWeChatActivity.cb_choose = Utils.findRequiredViewAsType(view, R.id.cb_choose, "field 'cb_choose'", CheckBox.class);
        loginWeChatActivity.iv_agree_notice = Utils.findRequiredViewAsType(view, R.id.indicator_anim, "field 'iv_agree_notice'", ImageView.class);
        loginWeChatActivity.loading_view = Utils.findRequiredViewAsType(view, R.id.wechat_loading_view, "field 'loading_view'", LoadingView.class);
        // One lookup feeds both the field and the click method, so the error text names both.
        View loginView = Utils.findRequiredView(view, R.id.tv_wechat_phone_login, "field 'mTvLogin' and method 'onViewClicked'");
        loginWeChatActivity.mTvLogin = Utils.castView(loginView, R.id.tv_wechat_phone_login, "field 'mTvLogin'", TextView.class);
        this.view2131297907 = loginView;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a fast double tap reaches onViewClicked once.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginWeChatActivity.onViewClicked(view);
            }
        });
        View oneKeyLoginView = Utils.findRequiredView(view, R.id.tv_bottom_seat_apply, "field 'mOneKeyLogin' and method 'onViewClicked'");
        loginWeChatActivity.mOneKeyLogin = Utils.castView(oneKeyLoginView, R.id.tv_bottom_seat_apply, "field 'mOneKeyLogin'", TextView.class);
        this.view2131297956 = oneKeyLoginView;
        oneKeyLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginWeChatActivity.onViewClicked(view);
            }
        });
        // The layout and the text view forward to the same method, which treats them alike.
        View loginLayout = Utils.findRequiredView(view, R.id.cl_login, "field 'mClLogin' and method 'onViewClicked'");
        loginWeChatActivity.mClLogin = Utils.castView(loginLayout, R.id.cl_login, "field 'mClLogin'", ConstraintLayout.class);
        this.view2131296484 = loginLayout;
        loginLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginWeChatActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        LoginWeChatActivity loginWeChatActivity = this.target;
        if (loginWeChatActivity != null) {
            // Clearing target first is what makes a second unbind throw IllegalStateException
            // instead of touching released fields.
            this.target = null;
            loginWeChatActivity.mTvProtocol = null;
            loginWeChatActivity.cb_choose = null;
            loginWeChatActivity.iv_agree_notice = null;
            loginWeChatActivity.loading_view = null;
            loginWeChatActivity.mTvLogin = null;
            loginWeChatActivity.mOneKeyLogin = null;
            loginWeChatActivity.mClLogin = null;
            // Removing the listeners drops the anonymous listeners, which hold the activity.
            this.view2131297907.setOnClickListener(null);
            this.view2131297907 = null;
            this.view2131297956.setOnClickListener(null);
            this.view2131297956 = null;
            this.view2131296484.setOnClickListener(null);
            this.view2131296484 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
