/*
 * When run, checks that the activity is not finishing and that isAllRequestsDone is true, and only
 * then calls showGuideIfNeeded.
 */
package com.caltetia.yaya.module.my.activity;

/**
 * Shows the guide 300 ms after it was asked for, but only when every request of the page has
 * answered; otherwise onDataLoaded shows it once they have.
 */
class GuideRunnable implements Runnable {
    final YayaIntegralActivity activity;

    GuideRunnable(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // isFinishing stops a delayed post from acting after the page has started closing.
        if (!activity.isFinishing() && activity.isAllRequestsDone()) {
            activity.showGuideIfNeeded();
        }
    }
}
