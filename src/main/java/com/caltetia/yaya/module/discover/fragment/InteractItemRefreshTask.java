/*
 * Runs a delayed refresh for the fragment: it puts the list into its pre-refresh state, then
 * requests that fragment's data.
 */
package com.caltetia.yaya.module.discover.fragment;

class InteractItemRefreshTask implements Runnable {

    final InteractItemFragment fragment;

    InteractItemRefreshTask(InteractItemFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void run() {
        fragment.listView.prepareRefresh();
        fragment.requestData();
    }

}
