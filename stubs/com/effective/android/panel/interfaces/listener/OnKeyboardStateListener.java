// Stand-in for com.effective.android:panelSwitchHelper (not served by Maven Central): the soft keyboard opened or closed.
package com.effective.android.panel.interfaces.listener;

public interface OnKeyboardStateListener {
    void onKeyboardChange(boolean visible, int height);
}
