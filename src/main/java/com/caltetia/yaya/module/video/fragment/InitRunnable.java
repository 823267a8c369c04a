/*
 * When run, does nothing if the fragment has no activity or no refresh layout; otherwise calls
 * setRefreshingDelayed(100) on the refresh layout.
 */
package com.caltetia.yaya.module.video.fragment;

/**
 * First load of a channel page: starts the pull-down refresh, which requests the first page.
 */
class InitRunnable implements Runnable {
    final VideoListFragment fragment;

    InitRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.refreshLayout == null) {
            return;
        }
        fragment.refreshLayout.setRefreshingDelayed(100);
    }
}
