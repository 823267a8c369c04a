/*
 * Runnable posted by BaseActivity.finish that closes the activity through finishSuper, skipping
 * the overridden finish.
 */
package com.caltetia.yaya.common.base;

class ActivityFinishTask implements Runnable {
    final BaseActivity activity;

    ActivityFinishTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishSuper();
    }
}
