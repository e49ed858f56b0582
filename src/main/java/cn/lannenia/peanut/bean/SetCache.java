package cn.lannenia.peanut.bean;

import java.util.Locale;

/**
 * The size of the app's cached files, as the settings screen shows it ("0.0M" when empty).
 */
public class SetCache {
    public long bytes;

    public SetCache(long bytes) {
        this.bytes = bytes;
    }

    public boolean noCache() {
        return bytes <= 0;
    }

    /** The size in megabytes with one decimal, e.g. "1.5M". */
    public String getCacheString() {
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    /** Forgets the size (after the files were removed). */
    public void clear() {
        bytes = 0;
    }
}
