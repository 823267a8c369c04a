/*
 * Contract a page uses to drive an ad item's video, from preparing it through the page's own
 * lifecycle.
 */
package com.caltetia.yaya.module.common.holder;

/**
 * 可自动播放视频的广告项：页面按可见位置和生命周期控制它的播放。
 */
public interface AutoPlayViewHolder {

    void prepare();

    boolean canAutoPlay();

    void startPlay();

    boolean isPlaying();

    void onResume();

    void onPause();

    void onDestroy();
}
