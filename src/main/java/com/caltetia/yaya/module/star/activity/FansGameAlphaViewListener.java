package com.caltetia.yaya.module.star.activity;

import com.nineoldandroids.animation.ValueAnimator;

class FansGameAlphaViewListener implements ValueAnimator.AnimatorUpdateListener {

    final FansGameActivity activity;

    FansGameAlphaViewListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes Float values; the alpha goes through ViewHelper, not the view.
        float curValue = (Float) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setAlpha(activity.souView, curValue);
    }
}
