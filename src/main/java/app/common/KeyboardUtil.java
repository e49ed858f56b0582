package app.common;

import android.graphics.Color;
import android.text.TextUtils;

/** Texts the server sends for the screens' looks. */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * The colour of an "rrggbb" / "aarrggbb" text, with or without its '#'; 0 for an empty text or
     * one that is no colour.
     */
    public static int parseColor(String rgb) {
        if (TextUtils.isEmpty(rgb)) {
            return 0;
        }
        try {
            return Color.parseColor(rgb.startsWith("#") ? rgb : "#" + rgb);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
