/*
 * Lets a player ask its host page for the video to play and be told when that video changes.
 */
package com.caltetia.yaya.module.video.activity;

import com.caltetia.yaya.common.bean.Video;

/**
 * 播放页对播放器提供当前视频，并在切换视频时得到通知。
 */
public interface PlayerHostListener {

    Video getCurrentVideo();

    void onVideoChanged(Video video);
}
