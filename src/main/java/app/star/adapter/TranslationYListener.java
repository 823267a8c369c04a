/*
 * Moves the holder's star friends layout up or down on each animation frame by the animator's
 * current value, which must be an Integer, such as one from ValueAnimator.ofInt.
 */
package app.star.adapter;

import android.animation.ValueAnimator;

class TranslationYListener implements ValueAnimator.AnimatorUpdateListener {
    final StarHomeInfoHolder holder;

    TranslationYListener(StarHomeInfoHolder starHomeInfoHolder) {
        holder = starHomeInfoHolder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.starFriendsLayout.setTranslationY((Integer) animation.getAnimatedValue());
    }
}
