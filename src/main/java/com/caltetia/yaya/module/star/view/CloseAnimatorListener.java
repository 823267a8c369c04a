/*
 * Maps the animation's progress onto the layout's right margin and passes the fraction along too.
 */
package com.caltetia.yaya.module.star.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Slides the right layout out: the margin runs from 0 at the start to -mOffset at the end.
 */
class CloseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CharmStarAnimLayout layout;

    CloseAnimatorListener(CharmStarAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator only drives progress, so its fraction is the share of the way done.
        float percent = animation.getAnimatedFraction();
        // For example, mOffset 200 at fraction 0.25 gives a margin of -50, and the cast drops any
        // fraction of a pixel.
        layout.setRightMargin(-(int) (layout.mOffset * percent), percent);
    }
}
