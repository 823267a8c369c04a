/*
 * When run, decides whether a VideoListFirstFragment shows its refresh header or loads the first
 * page directly.
 */
package com.caltetia.yaya.module.video.fragment;

/**
 * Refreshes the first channel page: shows the refresh header when asked to, and requests the
 * first page when forced or when nothing is loaded yet.
 */
class RefreshRunnable implements Runnable {
    final VideoListFirstFragment fragment;
    final boolean force;

    RefreshRunnable(VideoListFirstFragment fragment, boolean force) {
        this.fragment = fragment;
        this.force = force;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.refreshLayout == null) {
            return;
        }
        // showRefresh wins: it only calls setRefreshingDelayed(100) and never onPullDownToRefresh
        // here, even when force is true. Without it, a load runs when force is true or hasLoaded
        // is false.
        if (fragment.showRefresh) {
            fragment.refreshLayout.setRefreshingDelayed(100);
        } else if (force || !fragment.hasLoaded) {
            fragment.onPullDownToRefresh(fragment.refreshLayout);
        }
    }
}
