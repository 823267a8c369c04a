/*
 * Listener for the title bar fade. For a fade to VISIBLE, the bar is made visible as the animation
 * begins so the fade can be seen. Every animation ends by setting the bar to the stored
 * visibility.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the title bar as a fade in starts and leaves it at the target visibility when the fade
 * ends.
 */
class TitleAnimationListener implements Animation.AnimationListener {
    final LocalInfoWebActivity activity;
    final int visibility;

    TitleAnimationListener(LocalInfoWebActivity activity, int visibility) {
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A fade out starts while the bar is still visible; the bar is hidden only in
        // onAnimationEnd.
        if (visibility == View.VISIBLE && activity.titleLayout != null) {
            activity.titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.titleLayout != null) {
            activity.titleLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
