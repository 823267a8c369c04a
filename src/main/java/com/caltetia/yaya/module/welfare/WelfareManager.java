package com.caltetia.yaya.module.welfare;

import com.caltetia.yaya.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last full page of the welfare list whose tab caches it (the "not started" tab), for as
 * long as the process lives.
 */
public class WelfareManager {

    private static final List<BaseBean> cache = new ArrayList<BaseBean>();

    /**
     * Keeps at most the first size entries of the cache.
     */
    public void limitCache(int size) {
        synchronized (cache) {
            if (cache.size() > size) {
                cache.subList(size, cache.size()).clear();
            }
        }
    }

    /**
     * Replaces the cache with the list.
     */
    public void saveCache(List<BaseBean> list) {
        synchronized (cache) {
            cache.clear();
            if (list != null) {
                cache.addAll(list);
            }
        }
    }
}
