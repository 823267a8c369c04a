/*
 * Mirror of CloseAnimatorListener: maps progress onto the layout's right margin in the other
 * direction and passes the fraction along too.
 */
package com.caltetia.yaya.module.star.view;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Slides the right layout in: the margin runs from -mOffset at the start to 0 at the end.
 */
class OpenAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CharmStarAnimLayout layout;

    OpenAnimatorListener(CharmStarAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator only drives progress, so its fraction is the share of the way done.
        float percent = animation.getAnimatedFraction();
        // For example, mOffset 200 at fraction 0.25 gives -(int)(150) = -150, and fraction 1 gives
        // 0.
        layout.setRightMargin(-(int) (layout.mOffset * (1f - percent)), percent);
    }
}
