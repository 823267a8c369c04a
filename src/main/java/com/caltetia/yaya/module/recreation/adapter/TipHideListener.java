/*
 * Hides the praise tip view when the applaud animation that PraiseCallback starts on it ends;
 * start and repeat events are ignored.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.view.View;
import android.view.animation.Animation;

class TipHideListener implements Animation.AnimationListener {

    final PraiseCallback parent;

    TipHideListener(PraiseCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (parent.tipView != null) {
            parent.tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
