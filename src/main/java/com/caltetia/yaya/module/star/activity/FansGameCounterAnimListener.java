/*
 * Replays a shared AnimatorSet until it has finished three times, then starts the game countdown.
 * At that point it clears gameRunning, stops the hand guide if it is showing, sets isTicking and
 * posts tickTask to the activity's handler.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameCounterAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final FansGameActivity activity;

    final com.nineoldandroids.animation.AnimatorSet animator;

    FansGameCounterAnimListener(final FansGameActivity activity, final com.nineoldandroids.animation.AnimatorSet animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // count lives on the activity; if it starts at 0, ends 1 and 2 restart the set and the
        // third end begins the countdown.
        activity.count++;
        if (activity.count < 3) {
            animator.start();
        } else {
            activity.gameRunning = false;
            if (activity.handView.getVisibility() == View.VISIBLE) {
                activity.playHandGuide(false);
            }
            // isTicking is set before the first tick is posted; the touch listener ignores
            // gestures until it is true.
            activity.isTicking = true;
            activity.mHandler.post(activity.tickTask);
        }
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
