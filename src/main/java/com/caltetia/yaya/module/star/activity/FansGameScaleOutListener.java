package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameScaleOutListener implements bt.a_2.a_3 {

    final FansGameActivity activity;

    FansGameScaleOutListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(bt.a_2 animation) {
        // Hides lightView, then resets both scales to 1 so a later scale animation starts from
        // normal size.
        activity.lightView.setVisibility(View.GONE);
        bu.a_2.setScaleX(activity.lightView, 1.0f);
        bu.a_2.setScaleY(activity.lightView, 1.0f);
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
