/*
 * Scales child1Layout equally in X and Y by each animated value, which animateWantFuns runs
 * between 0.7 and 1.0 when showing or hiding.
 */
package app.star.adapter;

import android.animation.ValueAnimator;

/**
 * 我的偶像缩放动画监听
 */
class HeaderScaleXYListener implements ValueAnimator.AnimatorUpdateListener {
    final StarHomeInfoHolder owner;

    HeaderScaleXYListener(final StarHomeInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        owner.child1Layout.setScaleX((Float)arg0.getAnimatedValue());
        owner.child1Layout.setScaleY((Float)arg0.getAnimatedValue());
    }
}
