/*
 * Connects a MatchGuidePopupWindow to its view. The constructor finds the tips text and the close
 * icon by id, stores both in the window's fields, and sends debounced clicks on the icon to the
 * window's onClick. unbind clears both fields and the icon's listener. It works only once: a
 * second call finds the target gone and throws IllegalStateException.
 */
package cn.lannenia.peanut.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.lannenia.peanut.R;

public class MatchGuidePopupWindow_ViewBinding implements Unbinder {
    public View closeView;
    public MatchGuidePopupWindow target;

    public MatchGuidePopupWindow_ViewBinding(MatchGuidePopupWindow target, View source) {
        this.target = target;

        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_match_guide_tips, "field 'tvTips'",
                TextView.class);
        // A missing or wrongly typed close view throws here instead of leaving ivClose null.
        View ivCloseView = Utils.findRequiredView(source, R.id.dialog_image_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(ivCloseView, R.id.dialog_image_close, "field 'ivClose'",
                ImageView.class);
        closeView = ivCloseView;
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MatchGuidePopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;
        target.ivClose = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
