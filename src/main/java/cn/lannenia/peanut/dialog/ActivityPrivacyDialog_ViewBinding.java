/*
 * Connects an ActivityPrivacyDialog to its inflated views. The constructor finds the content
 * layout and the button by id, stores the layout in the dialog, and sends debounced button clicks
 * to the dialog's onViewClicked. unbind undoes this once, clearing the dialog's field and the
 * button listener.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.lannenia.peanut.R;

public class ActivityPrivacyDialog_ViewBinding implements Unbinder {
    public View setBtnView;
    public ActivityPrivacyDialog target;

    public ActivityPrivacyDialog_ViewBinding(ActivityPrivacyDialog target, View source) {
        this.target = target;

        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        setBtnView = Utils.findRequiredView(source, R.id.set_btn, "method 'onViewClicked'");
        setBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityPrivacyDialog target = this.target;
        // A second unbind finds target already null and throws, so the object can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_content = null;

        setBtnView.setOnClickListener(null);
        setBtnView = null;
    }
}
