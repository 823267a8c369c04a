/*
 * Delayed task from RecreationHandler that clears the static first-visit flag, then rebuilds the
 * pager and tabs.
 */
package com.caltetia.yaya.module.recreation;

class ReloadPagerRunnable implements Runnable {
    final RecreationHandler recreationHandler;

    ReloadPagerRunnable(RecreationHandler handler) {
        this.recreationHandler = handler;
    }

    @Override
    public void run() {
        RecreationFragment.firstVisit = false;
        this.recreationHandler.recreationFragment.rebuildPagerAndTabs();
    }
}
