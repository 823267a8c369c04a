/*
 * Runnable that starts a CharmStarFragment refresh from code. prepareRefresh readies the refresh
 * view, then the fragment's pull-down handler runs as if the user had pulled.
 */
package com.caltetia.yaya.module.star.fragment;

/**
 * <p><b>CharmStarFragment - Refresh Task</b></p>
 */
class CharmStarRefreshTask implements Runnable {

    final CharmStarFragment fragment;

    CharmStarRefreshTask(CharmStarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.prepareRefresh();
        fragment.onPullDownToRefresh(fragment.refreshView);
    }

}
