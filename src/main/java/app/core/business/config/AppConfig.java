package app.core.business.config;

import app.common.CacheUtil;

/**
 * The app's configured look, kept across starts: style 0 is the default one; others are the
 * variants the server may switch a build to ("app_style").
 */
public final class AppConfig {

    public static final String KEY_STYLE = "app_style";

    private AppConfig() {
    }

    /** The configured style, 0 when none was set. */
    public static int getStyle() {
        return CacheUtil.getInt(KEY_STYLE);
    }
}
