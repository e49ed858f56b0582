package app.core.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import app.message.recent.MenuItem;

/**
 * A popup menu anchored at a view: one entry a MenuItem, by its title; choosing one runs its action.
 */
public final class PopupMenuHelper {

    private PopupMenuHelper() {
    }

    /** Shows the menu, or nothing without a context, an anchor or items; returns it (or null). */
    public static PopupMenu show(Context context, View anchor, MenuItem... items) {
        if (context == null || anchor == null || items == null || items.length == 0) {
            return null;
        }
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().add(0, i, i, items[i].getTitle());
        }
        menu.setOnMenuItemClickListener(item -> {
            Runnable action = items[item.getItemId()].getAction();
            if (action != null) {
                action.run();
            }
            return true;
        });
        menu.show();
        return menu;
    }
}
