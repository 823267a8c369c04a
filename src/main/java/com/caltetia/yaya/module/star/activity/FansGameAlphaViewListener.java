package com.caltetia.yaya.module.star.activity;

import animation.af_2;

class FansGameAlphaViewListener implements af_2.b_2 {

    final FansGameActivity activity;

    FansGameAlphaViewListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(af_2 animation) {
        // The cast assumes Float values; the alpha goes through the bu.a_2 helper, not the view.
        float curValue = (Float) animation.getAnimatedValue();
        bu.a_2.setAlpha(activity.souView, curValue);
    }
}
