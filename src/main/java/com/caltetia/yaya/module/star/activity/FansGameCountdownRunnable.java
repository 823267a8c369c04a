/*
 * Counts the game time down once per second by reposting the activity's tickTask through its
 * handler, drawing the remaining time on each tick and submitting at zero.
 */
package com.caltetia.yaya.module.star.activity;

class FansGameCountdownRunnable implements Runnable {

    final FansGameActivity activity;

    FansGameCountdownRunnable(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drawTimeLeft(activity.timeLeft);

        // Zero is drawn before submitting, so a start of 3 draws 3, 2, 1, 0.
        if (activity.timeLeft == 0) {
            activity.resetAndSubmit();
        } else {
            activity.timeLeft--;
            activity.mHandler.postDelayed(activity.tickTask, 1000);
        }
    }
}
