/*
 * Resolves the cache directory once, when the class is first loaded, and holds the preference key
 * strings used as badge and cache flags.
 */
package com.caltetia.yaya.logic.manager;

import com.caltetia.yaya.YaYaApliction;

import java.io.File;

/**
 * Cache locations and the preference flags that CacheManager resets.
 */
public class CacheCallbacks {
    // 缓存目录：the application's cache folder
    public static final String cacheDir = resolveCacheDir();

    // 角标提示标记
    public static final String badgeKeyOne = "KEY_BADGE_ONE";
    public static final String badgeKeyTwo = "KEY_BADGE_TWO";

    // 缓存标记
    public static final String cacheKeyOne = "KEY_CACHE_ONE";
    public static final String cacheKeyTwo = "KEY_CACHE_TWO";
    public static final String cacheKeyThree = "KEY_CACHE_THREE";
    public static final String cacheKeyFour = "KEY_CACHE_FOUR";
    public static final String cacheKeyFive = "KEY_CACHE_FIVE";
    public static final String cacheKeySix = "KEY_CACHE_SIX";

    /**
     * Runs only during static initialization; if YaYaApliction.getInstance() is still null then,
     * the final field keeps the temp-directory fallback for the whole process.
     */
    private static String resolveCacheDir() {
        YaYaApliction app = YaYaApliction.getInstance();
        if (app != null && app.getCacheDir() != null) {
            return app.getCacheDir().getAbsolutePath();
        }
        // This is plain concatenation, so a tmpdir of "/tmp" gives "/tmp/yaya". The folder is not
        // created here.
        return System.getProperty("java.io.tmpdir") + File.separator + "yaya";
    }
}
