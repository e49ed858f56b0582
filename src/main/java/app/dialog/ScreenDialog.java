/*
 * Dialog base that records a gravity and size and pushes them onto its window each time content is
 * set. The constructor starts from centred gravity, 70% of the screen width and wrapped height.
 * setGravity and setSize reach the window only on a later setContentView, so subclasses call them
 * before onCreate sets content. show does nothing when ScreenUtils reports the context invalid.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.R;

import app.core.common.ScreenUtils;

public abstract class ScreenDialog extends Dialog {
    public Context context;
    /** The context the dialog was made with, as context. */
    public Context mContext;
    public int gravity = Gravity.CENTER;
    public int width = 0;
    public int height = 0;

    /**
     * Construction with one argument uses the custom_dialog_style theme.
     */
    public ScreenDialog(Context context) {
        this(context, R.style.custom_dialog_style);
    }

    public ScreenDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.mContext = context;
        // This runs after the field initializers, so the 0 defaults for width and height are
        // replaced here.
        applyScreenWidth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyWindowLayout();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        applyWindowLayout();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyWindowLayout();
    }

    @Override
    public void show() {
        if (!ScreenUtils.isContextValid(context)) return;
        super.show();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public final void applyScreenWidth() {
        // The width is 70% of getScreenWidth(), truncated. For example, 1080 gives 756. The height
        // wraps its content.
        width = (int) (MainApplication.getInstance().getScreenWidth() * 0.7f);
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void applyWindowLayout() {
        Window window = getWindow();
        // A null window leaves the layout untouched.
        if (window != null) {
            // 窗口重心
            window.setGravity(gravity);
            // 窗口大小
            window.setLayout(width, height);
        }
    }
}
