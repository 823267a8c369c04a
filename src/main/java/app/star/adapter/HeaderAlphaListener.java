/*
 * Applies each animated alpha from the want-funs animation to child1Layout and wantFunsImg
 * together, so both fade between 0.1 and 1.0 in step.
 */
package app.star.adapter;

import android.animation.ValueAnimator;

/**
* 显示或隐藏我的偶像
*/
class HeaderAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final StarHomeInfoHolder owner;

    HeaderAlphaListener(StarHomeInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        float alpha = (Float)arg0.getAnimatedValue();
        owner.child1Layout.setAlpha(alpha);
        owner.wantFunsImg.setAlpha(alpha);
    }
}
