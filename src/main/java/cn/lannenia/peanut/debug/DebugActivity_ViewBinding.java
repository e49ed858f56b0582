/*
 * Connects DebugActivity's view fields and back-button handler to the inflated layout and clears
 * them again on unbind. The constructor looks up each required view by id, failing if one is
 * absent. It keeps the back view so unbind can detach its click listener, and unbind may run only
 * once.
 */
package cn.lannenia.peanut.debug;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.peanut.R;

public class DebugActivity_ViewBinding implements Unbinder {
    public DebugActivity target;

    public View finishButton;

    public DebugActivity_ViewBinding(final DebugActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View viewId = Utils.findRequiredView(source, R.id.back, "method 'clickFinish'");
        finishButton = viewId;
        // DebouncingOnClickListener routes clicks through doClick and drops clicks that arrive in
        // quick succession, so rapid taps do not call clickFinish repeatedly.
        viewId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickFinish();
            }
        });
    }

    @Override
    public void unbind() {
        DebugActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.et_content = null;
        target.mRecyclerView = null;
        finishButton.setOnClickListener(null);
        finishButton = null;
    }
}
