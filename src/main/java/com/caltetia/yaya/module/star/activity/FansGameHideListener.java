/*
 * Cleans up after the gold layout's fade: when the animation ends, the layout is hidden and its
 * alpha is restored to fully opaque.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameHideListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final FansGameActivity activity;

    FansGameHideListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.goldLayout.setVisibility(View.GONE);
        // Alpha is reset only after the layout is GONE, so the restore causes no visible flash and
        // the next showing starts opaque.
        com.nineoldandroids.view.ViewHelper.setAlpha(activity.goldLayout, 1.0f);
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
