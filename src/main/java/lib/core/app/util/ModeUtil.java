package lib.core.app.util;

import app.common.CacheUtil;

/**
 * The app's mode: the game mode (its own look for the login screens) or the normal one, kept
 * across starts under "game_mode".
 */
public final class ModeUtil {

    private ModeUtil() {
    }

    public static boolean isGameMode() {
        return CacheUtil.getBoolean("game_mode", false);
    }
}
