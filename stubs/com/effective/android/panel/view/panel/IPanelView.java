// Stand-in for com.effective.android:panelSwitchHelper (not served by Maven Central): a panel under the input, opened
// by the view whose id it is bound to.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    int getBindingTriggerViewId();
}
