package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameCounterAnimListener implements bt.a_2.a_3 {

    final FansGameActivity activity;

    final bt.d_2 animator;

    FansGameCounterAnimListener(final FansGameActivity activity, final bt.d_2 animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void c(bt.a_2 animation) {
        // Replays the animator until count reaches 3, then ends the intro, hides the hand guide if
        // shown and starts the countdown.
        activity.count++;
        if (activity.count < 3) {
            animator.start();
        } else {
            activity.gameRunning = false;
            if (activity.handView.getVisibility() == View.VISIBLE) {
                activity.playHandGuide(false);
            }
            // isTicking is set before posting tickTask so touches count from the first tick.
            activity.isTicking = true;
            activity.mHandler.post(activity.tickTask);
        }
    }

    @Override
    public void a(bt.a_2 animation) {

    }

    @Override
    public void d(bt.a_2 animation) {

    }

    @Override
    public void b(bt.a_2 animation) {

    }
}
