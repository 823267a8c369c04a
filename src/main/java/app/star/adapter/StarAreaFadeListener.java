/*
 * Used when the star area hides: sets the same animated value, running from 1.0 down to 0.3, as
 * alpha on headerTop and starFriendsLayout.
 */
package app.star.adapter;

import android.animation.ValueAnimator;

/**
 * 好友区域由点击按钮切换到好友列表，淡出动画
 */
class StarAreaFadeListener implements ValueAnimator.AnimatorUpdateListener {

    final StarHomeInfoHolder owner;

    StarAreaFadeListener(final StarHomeInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        owner.headerTop.setAlpha(((Float) arg0.getAnimatedValue()));
        owner.starFriendsLayout.setAlpha(((Float) arg0.getAnimatedValue()));
    }
}
