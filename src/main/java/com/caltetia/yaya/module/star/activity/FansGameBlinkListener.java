/*
 * Blinks the line view a fixed number of times by restarting the shared lineAnimator from its own
 * end callback, then hides the line.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameBlinkListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final FansGameActivity activity;

    FansGameBlinkListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        //闪烁十次
        activity.lineCounter++;
        // The counter is raised before the test, so if it starts at 0 the animator runs ten times
        // in all: ends 1 to 9 restart it, and the tenth end hides the line.
        if (activity.lineCounter < 10)
            activity.lineAnimator.start();
        else
            activity.lineView.setVisibility(View.GONE);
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
