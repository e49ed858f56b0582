// Stand-in for com.effective.android:panelSwitchHelper (not served by Maven Central): switches the area under a chat
// input between nothing, the soft keyboard and a panel, and tells the listeners. Own code: it follows the keyboard
// through the input method manager (toKeyboardState / resetState) instead of measuring the window.
package com.effective.android.panel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;

import java.util.ArrayList;
import java.util.List;

public final class PanelSwitchHelper {
    private final Fragment fragment;
    private final List<ContentScrollMeasurer> measurers;
    private final List<OnKeyboardStateListener> keyboardListeners;
    private final List<OnPanelChangeListener> panelListeners;
    private boolean keyboardShown;
    private IPanelView panel;

    private PanelSwitchHelper(Builder builder) {
        fragment = builder.fragment;
        measurers = builder.measurers;
        keyboardListeners = builder.keyboardListeners;
        panelListeners = builder.panelListeners;
    }

    public boolean isKeyboardState() {
        return keyboardShown;
    }

    public boolean isPanelState() {
        return panel != null;
    }

    /** Opens the keyboard on the focused view of the fragment. */
    public void toKeyboardState() {
        View view = fragment.getView() != null ? fragment.getView().findFocus() : null;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
        panel = null;
        // The keyboard counts as shown here even when no view has focus and no input was
        // requested; the library reports it only once it measures the keyboard in the window.
        setKeyboard(true);
        for (OnPanelChangeListener l : panelListeners) {
            l.onKeyboard();
        }
    }

    /** Opens a panel (the keyboard closes). */
    public void toPanelState(IPanelView panelView) {
        hideKeyboard();
        panel = panelView;
        for (OnPanelChangeListener l : panelListeners) {
            l.onPanel(panelView);
        }
    }

    /** Closes keyboard and panel. */
    public void resetState() {
        hideKeyboard();
        panel = null;
        for (OnPanelChangeListener l : panelListeners) {
            l.onNone();
        }
    }

    /** How far the content scrolls for a keyboard or panel of this height. */
    public int getScrollDistance(int height) {
        int distance = height;
        for (ContentScrollMeasurer m : measurers) {
            distance = m.getScrollDistance(distance);
        }
        return distance;
    }

    private void hideKeyboard() {
        View root = fragment.getView();
        if (root != null) {
            InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }
        setKeyboard(false);
    }

    private void setKeyboard(boolean shown) {
        if (keyboardShown == shown) {
            return;
        }
        keyboardShown = shown;
        for (OnKeyboardStateListener l : keyboardListeners) {
            // The height passed is always 0 in this stub, unlike the library, which reports the
            // measured keyboard height.
            l.onKeyboardChange(shown, 0);
        }
    }

    public static final class Builder {
        private final Fragment fragment;
        private final List<ContentScrollMeasurer> measurers = new ArrayList<>();
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();
        private final List<OnPanelChangeListener> panelListeners = new ArrayList<>();

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            measurers.add(measurer);
            return this;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelListeners.add(listener);
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
