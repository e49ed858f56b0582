/*
 * Empty-state view that list pages show, hide, embed through getView() and listen to for reload
 * clicks.
 */
package app.ui.common;

import android.view.View;

/**
 * 处理列表页空视图展示和点击
 */
public interface StateView {

    void showEmpty();

    void hideEmpty();

    View getView();

    void setOnClickListener(ClickListener clickListener);

    interface ClickListener {

        void onClick();
    }
}
