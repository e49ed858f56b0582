package common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import app.base.mvp.view.PresenterView;
import cn.lannenia.peanut.R;

/**
 * Base of the app's dialog fragments: inflates getLayoutId() (a subclass may build its view in
 * onCreateView instead and return 0), themes the dialog with getThemeResId(), and lets the
 * subclass adjust the window in onWindowAttributesChanged each time the dialog starts.
 */
public abstract class BaseDialogFragment extends RxDialogFragment implements PresenterView<FragmentEvent> {

    /** The context this fragment is attached to; null before onAttach. */
    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Layout of the dialog; 0 when the subclass makes its own view.
     */
    public int getLayoutId() {
        return 0;
    }

    @StyleRes
    public int getThemeResId() {
        return getStyleResId();
    }

    /**
     * Style of the dialog window (what getThemeResId hands to setStyle unless a subclass overrides
     * that instead).
     */
    @StyleRes
    public int getStyleResId() {
        return R.style.BaseDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getThemeResId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            View own = onCreateView(inflater, container);
            return own != null ? own : super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && !backPressEnabled) {
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == android.view.KeyEvent.KEYCODE_BACK);
        }
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            setWindowAttributes(attributes);
            adjustWindowAttributes(attributes);
            onConfigureWindow(attributes);
            if (getAnimationStyle() != 0) {
                attributes.windowAnimations = getAnimationStyle();
            }
            applyWindowAttributes(attributes);
            applyWindowLayout(attributes);
            window.setAttributes(attributes);
            if (getAnimStyle() != 0) {
                window.setWindowAnimations(getAnimStyle());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        markResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        markPaused();
    }

    /** The fragment came on screen (resumed); nothing by default. */
    public void markResumed() {
    }

    /** The fragment left the screen (paused); nothing by default. */
    public void markPaused() {
    }

    /**
     * Sets full width and wrapped height; a subclass calls super first and then changes what it
     * needs (gravity, size).
     */
    public void onWindowAttributesChanged(@NonNull WindowManager.LayoutParams attributes) {
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Sets the window's attributes each time the dialog starts: onWindowAttributesChanged's; a
     * subclass overriding this calls super first and then changes what it needs.
     */
    public void setWindowAttributes(@NonNull WindowManager.LayoutParams attributes) {
        onWindowAttributesChanged(attributes);
    }

    /** Window animation style of the dialog; 0 (default) leaves the theme's. */
    @StyleRes
    public int getAnimStyle() {
        return 0;
    }

    /** The view of a subclass that builds its own when getLayoutId() is 0; null by default. */
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    /** Called after onWindowAttributesChanged with the same attributes; nothing by default. */
    public void adjustWindowAttributes(@NonNull WindowManager.LayoutParams attrs) {
    }

    /** Called after adjustWindowAttributes with the same attributes; nothing by default. */
    public void onConfigureWindow(@NonNull WindowManager.LayoutParams params) {
    }

    /** The window animations of the dialog; 0 keeps those of its theme. */
    @StyleRes
    public int getAnimationStyle() {
        return 0;
    }

    /** The dialog's mode: 0 is the only one (the window as the theme and the hooks above set it). */
    public int getDialogMode() {
        return 0;
    }

    /** Called after onConfigureWindow with the same attributes (a bottom sheet's gravity); nothing by default. */
    public void applyWindowAttributes(@NonNull WindowManager.LayoutParams lp) {
    }

    /** Called last with the window's attributes (a dialog's size and place); nothing by default. */
    public void applyWindowLayout(@NonNull WindowManager.LayoutParams attributes) {
    }

    private boolean backPressEnabled = true;

    /** Whether the back key closes the dialog (it does by default). */
    public void setBackPressEnabled(boolean enabled) {
        backPressEnabled = enabled;
    }

    /** The name the page goes by in tracked events: its class's simple name. */
    public String pageName() {
        return getClass().getSimpleName();
    }

    /** Dismisses the dialog if it is shown (also after the state was saved). */
    public void dismissDialog() {
        if (getDialog() != null && isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
