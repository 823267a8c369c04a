/*
 * Animation listener that sets the view's visibility at both ends of a fade. It makes the view
 * visible as soon as a fade-in starts.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When a fade ends, leaves the view shown (state 0) or hidden (any other state).
 */
class AnimationEndListener implements Animation.AnimationListener {
    final SupportDetailActivity activity;
    final View view;
    final int toState;

    AnimationEndListener(SupportDetailActivity activity, View view, int toState) {
        this.activity = activity;
        this.view = view;
        this.toState = toState;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Without this, a view that was GONE would not be drawn, so the whole fade-in would stay
        // unseen.
        if (toState == 0) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden means GONE, so the view also gives up its layout space.
        view.setVisibility(toState == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
