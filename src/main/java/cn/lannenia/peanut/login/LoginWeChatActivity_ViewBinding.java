package cn.lannenia.peanut.login;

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
        loginWeChatActivity.mTvProtocol = Utils.findRequiredViewAsType(view, 2131297965, "field 'mTvProtocol'", TextView.class);
        loginWeChatActivity.cb_choose = Utils.findRequiredViewAsType(view, 2131296439, "field 'cb_choose'", CheckBox.class);
        loginWeChatActivity.iv_agree_notice = Utils.findRequiredViewAsType(view, 2131296940, "field 'iv_agree_notice'", ImageView.class);
        loginWeChatActivity.loading_view = Utils.findRequiredViewAsType(view, 2131297187, "field 'loading_view'", LoadingView.class);
        View loginView = Utils.findRequiredView(view, 2131297907, "field 'mTvLogin' and method 'onViewClicked'");
        loginWeChatActivity.mTvLogin = Utils.castView(loginView, 2131297907, "field 'mTvLogin'", TextView.class);
        this.view2131297907 = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginWeChatActivity.onViewClicked(view);
            }
        });
        View oneKeyLoginView = Utils.findRequiredView(view, 2131297956, "field 'mOneKeyLogin' and method 'onViewClicked'");
        loginWeChatActivity.mOneKeyLogin = Utils.castView(oneKeyLoginView, 2131297956, "field 'mOneKeyLogin'", TextView.class);
        this.view2131297956 = oneKeyLoginView;
        oneKeyLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginWeChatActivity.onViewClicked(view);
            }
        });
        View loginLayout = Utils.findRequiredView(view, 2131296484, "field 'mClLogin' and method 'onViewClicked'");
        loginWeChatActivity.mClLogin = Utils.castView(loginLayout, 2131296484, "field 'mClLogin'", ConstraintLayout.class);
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
            this.target = null;
            loginWeChatActivity.mTvProtocol = null;
            loginWeChatActivity.cb_choose = null;
            loginWeChatActivity.iv_agree_notice = null;
            loginWeChatActivity.loading_view = null;
            loginWeChatActivity.mTvLogin = null;
            loginWeChatActivity.mOneKeyLogin = null;
            loginWeChatActivity.mClLogin = null;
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
