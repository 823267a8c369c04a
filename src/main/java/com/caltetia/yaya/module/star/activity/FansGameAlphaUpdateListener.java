package com.caltetia.yaya.module.star.activity;

import animation.af_2;

/**
 * Copies each animated value onto handView's alpha.
 */
class FansGameAlphaUpdateListener implements af_2.b_2 {

    final FansGameActivity activity;

    FansGameAlphaUpdateListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(af_2 animation) {
        // The cast assumes the animation produces Float values; any other type throws here.
        float curValue = (Float) animation.getAnimatedValue();
        activity.handView.setAlpha(curValue);
    }
}
