package app.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard for a view; counts the rows a list shows (refresh).
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Counts the statistics rows (ETADLayout) that list shows now as exposed, each once. afterLayout:
     * the list's content just changed, so it counts after the next layout pass.
     */
    public static void refresh(final androidx.recyclerview.widget.RecyclerView list, boolean afterLayout) {
        if (list == null) {
            return;
        }
        if (afterLayout) {
            list.post(new Runnable() {
                @Override
                public void run() {
                    refresh(list, false);
                }
            });
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            reportExposure(list.getChildAt(i));
        }
    }

    private static void reportExposure(View view) {
        if (view instanceof cn.lannenia.analytics.view.ETADLayout) {
            ((cn.lannenia.analytics.view.ETADLayout) view).reportExposure();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reportExposure(group.getChildAt(i));
            }
        }
    }
}
