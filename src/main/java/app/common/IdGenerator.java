package app.common;

import android.view.View;

/** View ids made at run time, unused by any layout. */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
