/*
 * Delayed task posted by RecreationFragment.initData. It asks the information service for the
 * recreation home data with argument 10, and the result returns to the fragment as
 * ServiceListener.
 */
package com.caltetia.yaya.module.recreation;

class RecreationDelayedLoader implements Runnable {
    final RecreationFragment recreationFragment;

    RecreationDelayedLoader(RecreationFragment fragment) {
        this.recreationFragment = fragment;
    }

    @Override
    public void run() {
        this.recreationFragment.app.getConfigManager().getInformationService().requestRecreationHome(10, this.recreationFragment);
    }
}
