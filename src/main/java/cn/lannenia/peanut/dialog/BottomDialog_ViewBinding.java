/*
 * Connects a BottomDialog to its layout. The constructor finds the item list, the top container
 * and the cancel button by id, stores them in the dialog, and sends debounced cancel clicks to
 * cancelClick. unbind clears those three fields and the cancel listener. It works only once: a
 * second call finds the target gone and throws.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.lannenia.peanut.R;

public class BottomDialog_ViewBinding implements Unbinder {
    public View cancelView;
    public BottomDialog target;

    public BottomDialog_ViewBinding(BottomDialog target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'",
                LinearLayout.class);
        target.mFlTopContainer = Utils.findRequiredViewAsType(source, R.id.fl_top_container, "field 'mFlTopContainer'",
                FrameLayout.class);
        View mTvCancelView = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mTvCancel' and method 'cancelClick'");
        target.mTvCancel = Utils.castView(mTvCancelView, R.id.dialog_cancel, "field 'mTvCancel'",
                TextView.class);
        cancelView = mTvCancelView;
        mTvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BottomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mFlTopContainer = null;
        target.mTvCancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
