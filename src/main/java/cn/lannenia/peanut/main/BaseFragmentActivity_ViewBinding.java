/*
 * Connects a BaseFragmentActivity to its title-bar views: the constructor finds each required view
 * under source, stores it in the target's fields and routes back-button clicks to clickBack, and
 * unbind undoes all of this. The binding holds the target and the back view so that unbind can
 * clear the fields and detach the listener. unbind may run only once per binding.
 */
package cn.lannenia.peanut.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.lannenia.base.view.IconButtonTextView;

import com.umeng.umzid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
    public BaseFragmentActivity target;

    public View backView;

    public BaseFragmentActivity_ViewBinding(final BaseFragmentActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // The lookup fails with this description if source has no such id, so the layout must
        // contain every bound view.
        View view = Utils.findRequiredView(source, R.id.id_button_back, "field 'btnBack' and method 'clickBack'");
        target.btnBack = Utils.castView(view, R.id.id_button_back, "field 'btnBack'", IconButtonTextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        target.mBtnMore = Utils.findRequiredViewAsType(source, R.id.id_button_more, "field 'mBtnMore'", IconButtonTextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_textview_title, "field 'mTvTitle'", TextView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.id_textview_title_right, "field 'mTvTitleRight'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseFragmentActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.btnBack = null;
        target.mBtnMore = null;
        target.mTvTitle = null;
        target.mTvTitleRight = null;

        // The listener is removed from the kept view, because the target's btnBack field was
        // nulled just above.
        backView.setOnClickListener(null);
        backView = null;
    }
}
