/*
 * Hides a text view on the dynamic detail screen as soon as an animation attached to it ends.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class FadeOutDetailAnimationListener implements  Animation.AnimationListener {

    final InteractStarDynamicDetailActivity activity;

    final TextView view;

    FadeOutDetailAnimationListener(InteractStarDynamicDetailActivity _activity, TextView _view) {
        activity = _activity;
        view = _view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also stops taking layout space once the
        // animation is over; start and repeat need no handling.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
