// Stand-in for com.gyf.immersionbar:immersionbar 3.0.0 (not served on Maven Central): sets the status bar's icon
// colour of the window a fragment shows in (a DialogFragment's own dialog window, else its activity's). Own code
// with only the members the code in the build calls.
package com.gyf.immersionbar;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class ImmersionBar {
    private final Window window;
    private boolean darkFont;

    private ImmersionBar(Window window) {
        this.window = window;
    }

    public static ImmersionBar with(Fragment fragment) {
        Window window = null;
        if (fragment instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) fragment).getDialog();
            window = dialog != null ? dialog.getWindow() : null;
        }
        FragmentActivity activity = fragment.getActivity();
        if (window == null && activity != null) {
            window = activity.getWindow();
        }
        return new ImmersionBar(window);
    }

    /** Dark status bar icons and text (for a light background) when true. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
