package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameBlinkListener implements bt.a_2.a_3 {

    final FansGameActivity activity;

    FansGameBlinkListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(bt.a_2 animation) {
        //闪烁十次
        activity.lineCounter++;
        if (activity.lineCounter < 10)
            activity.lineAnimator.start();
        else
            activity.lineView.setVisibility(View.GONE);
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
