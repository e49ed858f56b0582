/*
 * Connects a BaseDialog to its container layout. The constructor finds the close icon, title,
 * message, confirm and cancel views, the root layout and the background image by id, and stores
 * them in the dialog's fields. It sends debounced clicks on close, confirm and cancel to the
 * dialog's click method. unbind clears those fields and listeners once; subclass bindings extend
 * it and call it last.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.lannenia.peanut.R;

public class BaseDialog_ViewBinding implements Unbinder {
    public View closeView;
    public View confirmView;
    public View cancelView;
    public BaseDialog target;

    /**
     * Each lookup is required, so a layout missing any of these ids throws here instead of leaving
     * a null field.
     */
    public BaseDialog_ViewBinding(BaseDialog target, View source) {
        this.target = target;

        View mIvCloseView =
                Utils.findRequiredView(source, R.id.dialog_image_close, "field 'mIvClose' and method 'click'");
        target.mIvClose = Utils.castView(mIvCloseView, R.id.dialog_image_close, "field 'mIvClose'",
                ImageView.class);
        // The clickable views are also kept in this object, so unbind can remove their listeners
        // after the dialog's fields are cleared.
        closeView = mIvCloseView;
        // Every button listener sends clicks to the same click method, which tells the buttons
        // apart by view id.
        mIvCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.content, "field 'mTvMessage'", TextView.class);
        View mTvConfirmView = Utils.findRequiredView(source, R.id.dialog_confirm, "field 'mTvConfirm' and method 'click'");
        target.mTvConfirm = Utils.castView(mTvConfirmView, R.id.dialog_confirm, "field 'mTvConfirm'",
                TextView.class);
        confirmView = mTvConfirmView;
        mTvConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View mTvCancelView = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mTvCancel' and method 'click'");
        target.mTvCancel = Utils.castView(mTvCancelView, R.id.dialog_cancel, "field 'mTvCancel'",
                TextView.class);
        cancelView = mTvCancelView;
        mTvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mRooView = Utils.findRequiredViewAsType(source, R.id.bigDialog_roo, "field 'mRooView'",
                ConstraintLayout.class);
        target.mBgView = Utils.findRequiredViewAsType(source, R.id.bg_image_view, "field 'mBgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mTvTitle = null;
        target.mTvMessage = null;
        target.mTvConfirm = null;
        target.mTvCancel = null;
        target.mRooView = null;
        target.mBgView = null;

        // Removing the listeners drops their references to the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
