package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameFadeOutListener implements bt.a_2.a_3 {

    final FansGameActivity activity;

    FansGameFadeOutListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(bt.a_2 animation) {
        // After the fade ends, the view is hidden, then alpha is put back to 1 so the next showing
        // starts opaque.
        activity.souView.setVisibility(View.GONE);
        bu.a_2.setAlpha(activity.souView, 1.0f);
    }

    @Override
    public void a(bt.a_2 animation) {

    }

    @Override
    public void d(bt.a_2 animation) {

    }

    @Override
    public void b(bt.a_2 animation) {

    }
}
