/*
 * Runnable that starts MyStarFragment's refresh from code. It prepares the refresh view first,
 * then calls the same pull-down handler that a user pull would reach.
 */
package com.caltetia.yaya.module.star.fragment;

/**
 * <p><b>MyStarFragment - Refresh Task</b></p>
 */
class MyStarRefreshTask implements Runnable {

    final MyStarFragment fragment;

    MyStarRefreshTask(MyStarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.prepareRefresh();
        fragment.onPullDownToRefresh(fragment.refreshView);
    }
}
