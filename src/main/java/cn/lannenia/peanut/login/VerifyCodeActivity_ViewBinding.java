/*
 * Binds VerifyCodeActivity's code view, send button and tip text from an inflated root view.
 * Clicks on the send button and the back view are routed to onViewClicked. The back view has a
 * listener but no field. unbind clears the fields and the listeners once; a second call throws
 * IllegalStateException.
 */
package cn.lannenia.peanut.login;

import cn.lannenia.peanut.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.peanut.view.verify.VerificationCodeView;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
    public VerifyCodeActivity target;
    public View view2131298007;
    public View view2131296414;

    public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity verifyCodeActivity, View view) {
        this.target = verifyCodeActivity;
        // Throws if the id is absent or the view is not a VerificationCodeView, and the quoted
        // text names the field in the error.
        verifyCodeActivity.mVerificationCodeView = Utils.findRequiredViewAsType(view, R.id.verify_code_view, "field 'mVerificationCodeView'", VerificationCodeView.class);
        View sendCodeView = Utils.findRequiredView(view, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode' and method 'onViewClicked'");
        verifyCodeActivity.mTvSendVerifyCode = Utils.castView(sendCodeView, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
        this.view2131298007 = sendCodeView;
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                verifyCodeActivity.onViewClicked(view);
            }
        });
        verifyCodeActivity.mTvSendTips = Utils.findRequiredViewAsType(view, R.id.tv_send_tips, "field 'mTvSendTips'", TextView.class);
        // No field receives the back view, so the error text names only the method, and the view
        // is kept just to remove its listener.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.view2131296414 = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                verifyCodeActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyCodeActivity verifyCodeActivity = this.target;
        if (verifyCodeActivity != null) {
            // Nulling target first is what makes a repeated unbind throw.
            this.target = null;
            verifyCodeActivity.mVerificationCodeView = null;
            verifyCodeActivity.mTvSendVerifyCode = null;
            verifyCodeActivity.mTvSendTips = null;
            this.view2131298007.setOnClickListener(null);
            this.view2131298007 = null;
            this.view2131296414.setOnClickListener(null);
            this.view2131296414 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
