/*
 * Keeps one process-wide registry of downloads keyed by package name; callers reach it through
 * getInstance and drop an entry once that package's download ends.
 */
package com.caltetia.yaya.module.common.download;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloads in progress, one per package name.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    /**
     * Removals take the instance lock through the synchronized removeTask.
     */
    private final Map<String, DownLoadInfo> tasks = new HashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Forgets the download of this package (finished, installed or reset).
     */
    public synchronized void removeTask(String packageName) {
        tasks.remove(packageName);
    }
}
