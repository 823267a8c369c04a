/*
 * Holds one process-wide list of welfare beans in a static field, so every WelfareManager instance
 * shares it. saveCache replaces the list and limitCache trims it, and both lock on the list
 * itself. mergeAds is independent of the cache: it builds a fresh banner list from channel banners
 * and slot ads.
 */
package com.caltetia.yaya.module.welfare;

import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last full page of the welfare list whose tab caches it (the "not started" tab), for as
 * long as the process lives.
 */
public class WelfareManager {

    /**
     * Static and guarded by synchronizing on the list itself, so callers on any thread and any
     * instance see the same contents.
     */
    private static final List<BaseBean> cache = new ArrayList<BaseBean>();

    /**
     * Keeps at most the first size entries of the cache.
     */
    public void limitCache(int size) {
        synchronized (cache) {
            if (cache.size() > size) {
                // Clearing the subList view removes the whole tail in one step. Size must not be
                // negative, or subList throws.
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

    /**
     * The banner of the home page: the channel's banners with the ad slot's ads put in at their
     * position (1 is the first page; 0 or past the end goes last). The slot's ads are marked as ads.
     */
    public static List<Ad> mergeAds(List<Ad> channelAds, List<Ad> slotAds) {
        List<Ad> merged = new ArrayList<Ad>();
        if (channelAds != null) {
            merged.addAll(channelAds);
        }
        if (slotAds != null) {
            for (Ad ad : slotAds) {
                ad.isAd = true;
                // Example: channel [A,B,C] and a slot ad with position 2 gives index 1, so the
                // result is [A,X,B,C]. Position 0 or 9 appends it. Ads go in one at a time, so an
                // earlier insert shifts where later positions land.
                int index = ad.position > 0 && ad.position <= merged.size() ? ad.position - 1 : merged.size();
                merged.add(index, ad);
            }
        }
        return merged;
    }
}
