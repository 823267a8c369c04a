/*
 * Scroll listener that tells the cache-load callback to hide its loading overlay when the user
 * starts dragging the hot list.
 */
package com.caltetia.yaya.module.community.fragment;

import android.support.v7.widget.RecyclerView;

import callbacks.CacheLoadCallback;

/**
 * 用户开始拖动列表时收起加载遮罩，缓存的内容可以先浏览
 */
class HotListCallback extends RecyclerView.OnScrollListener {

    final CacheLoadCallback callback;

    HotListCallback(CacheLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a touch drag reacts. Flings and programmatic scrolls pass through other states and
        // leave the overlay.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            callback.hideLoading();
        }
    }
}
