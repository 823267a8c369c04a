/*
 * Resets lightView after its scale animation ends: the view is hidden and its scale is restored to
 * normal on both axes.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameScaleOutListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final FansGameActivity activity;

    FansGameScaleOutListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.lightView.setVisibility(View.GONE);
        // Both axes are reset after hiding, so the next time lightView is shown it appears at full
        // size instead of at the end scale of the animation.
        com.nineoldandroids.view.ViewHelper.setScaleX(activity.lightView, 1.0f);
        com.nineoldandroids.view.ViewHelper.setScaleY(activity.lightView, 1.0f);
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
