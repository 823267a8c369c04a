/*
 * Runnable posted by StarPlazaFragment.onLazyLoad. It prepares the pull-to-refresh view, then runs
 * the fragment's pull-down handler, which loads from index 0.
 */
package com.caltetia.yaya.module.star.fragment;

/**
 * <p><b>StarPlazaFragment - Refresh Task</b></p>
 */
class StarPlazaRefreshTask implements Runnable {

    final StarPlazaFragment fragment;

    StarPlazaRefreshTask(StarPlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.prepareRefresh();
        fragment.onPullDownToRefresh(fragment.recyclerView);
    }

}
