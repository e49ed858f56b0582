package app.entry;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the dialogs due when the main screen is entered, one after another, then calls onDone.
 * None are due in this build, so it goes straight to onDone.
 */
public class EntryDialogManager {

    public void show(Context context, FragmentManager fragmentManager, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
