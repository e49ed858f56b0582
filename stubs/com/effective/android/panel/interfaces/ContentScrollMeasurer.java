// Stand-in for com.effective.android:panelSwitchHelper (not served by Maven Central): how far the content view
// (getScrollViewId) scrolls up when the keyboard or a panel opens.
package com.effective.android.panel.interfaces;

public interface ContentScrollMeasurer {
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
