/*
 * Copies each frame's animated value onto the hand guide view's alpha, so the animator running it
 * controls how visible the hand is.
 */
package com.caltetia.yaya.module.star.activity;

import com.nineoldandroids.animation.ValueAnimator;

class FansGameAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FansGameActivity activity;

    FansGameAlphaUpdateListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values, as an ofFloat animator does.
        float curValue = (Float) animation.getAnimatedValue();
        activity.handView.setAlpha(curValue);
    }
}
