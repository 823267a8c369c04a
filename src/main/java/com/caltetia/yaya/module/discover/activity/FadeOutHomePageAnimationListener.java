/*
 * Hides a text view on the home page screen as soon as an animation attached to it ends.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class FadeOutHomePageAnimationListener implements  Animation.AnimationListener {

    final InteractStarHomePageActivity activity;

    final TextView view;

    FadeOutHomePageAnimationListener(InteractStarHomePageActivity _activity, TextView _view) {
        activity = _activity;
        view = _view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE removes the view from layout as well as hiding it, so surrounding views close up
        // after the animation finishes.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
