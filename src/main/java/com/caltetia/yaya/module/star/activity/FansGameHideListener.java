package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameHideListener implements bt.a_2.a_3 {

    final FansGameActivity activity;

    FansGameHideListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(bt.a_2 animation) {
        // Hides goldLayout at the end and puts alpha back to 1, ready for the next fade.
        activity.goldLayout.setVisibility(View.GONE);
        bu.a_2.setAlpha(activity.goldLayout, 1.0f);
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
