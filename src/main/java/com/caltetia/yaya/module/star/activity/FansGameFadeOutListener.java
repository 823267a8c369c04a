/*
 * Cleans up after the fade-out of souView: once the animation ends, the view is hidden and its
 * alpha is put back to fully opaque.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameFadeOutListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final FansGameActivity activity;

    FansGameFadeOutListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.souView.setVisibility(View.GONE);
        // Alpha is reset after the view is GONE, so the next time souView is shown it starts
        // opaque rather than at the faded end value.
        com.nineoldandroids.view.ViewHelper.setAlpha(activity.souView, 1.0f);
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
