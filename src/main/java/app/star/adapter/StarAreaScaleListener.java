/*
 * Used when the star area shows: each animated value from 0.5 to 1.0 sets headerTop's X and Y
 * scale and alpha and starFriendsLayout's alpha, so scale and fade move together.
 */
package app.star.adapter;

import android.animation.ValueAnimator;

/**
 * 好友区域由点击按钮切换到好友列表，放大动画
 */
class StarAreaScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final StarHomeInfoHolder owner;

    StarAreaScaleListener(final StarHomeInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        owner.headerTop.setScaleX(((Float)arg0.getAnimatedValue()));
        owner.headerTop.setScaleY(((Float)arg0.getAnimatedValue()));
        owner.headerTop.setAlpha(((Float)arg0.getAnimatedValue()));
        owner.starFriendsLayout.setAlpha(((Float)arg0.getAnimatedValue()));
    }
}
