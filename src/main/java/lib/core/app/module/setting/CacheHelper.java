package lib.core.app.module.setting;

import java.io.File;

import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.SetCache;

/**
 * The app's cached files: the internal and external cache directories.
 */
public final class CacheHelper {

    private CacheHelper() {
    }

    /** The size of the files now in the cache directories. */
    public static SetCache getCache() {
        long bytes = 0;
        for (File dir : cacheDirs()) {
            bytes += sizeOf(dir);
        }
        return new SetCache(bytes);
    }

    /** Removes the files of the cache directories (the directories stay). */
    public static void clearCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs() {
        MainApplication app = MainApplication.getInstance();
        return new File[]{app.getCacheDir(), app.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
