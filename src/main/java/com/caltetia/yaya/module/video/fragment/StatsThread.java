/*
 * Runs on its own thread and reads the fragment's loadMode when run, not when created. It writes
 * the videos among the copied items to the video DAO in a single insertAll call.
 */
package com.caltetia.yaya.module.video.fragment;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a freshly loaded page of videos in the video table off the UI thread, so the channel can
 * show them at its next start. Only refreshes (load mode 1) are stored; older pages are not.
 */
class StatsThread extends Thread {
    final VideoListFragment fragment;
    /** number of videos the server sent, before repeats were dropped */
    final int size;
    final List<BaseBean> items;

    StatsThread(VideoListFragment fragment, int size, List<BaseBean> items) {
        this.fragment = fragment;
        this.size = size;
        // The items are copied at construction, so later changes to the caller's list do not
        // change what gets stored.
        this.items = new ArrayList<BaseBean>(items);
    }

    @Override
    public void run() {
        // size is checked rather than the items, so a page with a nonzero server count is still
        // scanned; if no item is a Video, the insert is skipped.
        if (fragment.loadMode != 1 || size == 0) {
            return;
        }
        List<Video> videos = new ArrayList<Video>();
        for (BaseBean item : items) {
            if (item instanceof Video) {
                videos.add((Video) item);
            }
        }
        if (!videos.isEmpty()) {
            fragment.app.getDbManager().getDaoSession().getVideoDao().insertAll(videos, true);
        }
    }
}
