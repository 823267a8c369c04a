/*
 * Process-wide singleton holding a map from channel id to the last latestId. Every method
 * synchronizes on the instance, so callers on different threads share one consistent map.
 */
package com.caltetia.yaya.module.recreation;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录各频道最近一次请求到的位置(latestId)，下次刷新从该位置继续；只保存在内存中
 */
public class RecreationManager {

    private static RecreationManager instance;

    private final Map<Long, Long> latestIds = new HashMap<Long, Long>();

    public static synchronized RecreationManager getInstance() {
        if (instance == null) {
            instance = new RecreationManager();
        }
        return instance;
    }

    /**
     * 读取频道的latestId，没有时为0
     */
    public synchronized long getLatestId(long channelId) {
        Long id = latestIds.get(channelId);
        return id == null ? 0 : id;
    }

    public synchronized void saveLatestId(long channelId, long latestId) {
        // A later save for the same channel replaces the earlier value, with no check that the new
        // id is larger.
        latestIds.put(channelId, latestId);
    }

    /**
     * 清除所有频道的latestId
     */
    public synchronized void clearCache() {
        latestIds.clear();
    }
}
