package cn.lannenia.common.dialog.manager;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a DialogFragment by its class, with its arguments, on an activity; one at a time per
 * class: while one of the class is shown, another is not added.
 */
public final class DialogManager {

    private DialogManager() {
    }

    public static void showDialog(FragmentActivity activity, Class<? extends DialogFragment> type, Bundle args) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getSupportFragmentManager(), type, args);
    }

    /** As showDialog, on a fragment manager (nothing without one). */
    public static void show(FragmentManager manager, Class<? extends DialogFragment> type, Bundle args) {
        if (manager == null) {
            return;
        }
        String tag = type.getName();
        if (manager.findFragmentByTag(tag) != null || manager.isStateSaved()) {
            return;
        }
        DialogFragment dialog;
        try {
            dialog = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no public no-argument constructor: " + tag, e);
        }
        dialog.setArguments(args);
        dialog.show(manager, tag);
    }
}
