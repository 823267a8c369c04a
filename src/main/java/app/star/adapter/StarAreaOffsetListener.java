/*
 * Turns each animated value into a vertical shift of the owner's headerTop view, treating the
 * value as dp.
 */
package app.star.adapter;

import android.animation.ValueAnimator;

/**
 * Moves the star header down by the animated offset (in dp, 15 when hidden, 0 when shown).
 */
class StarAreaOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    final StarHomeInfoHolder owner;

    StarAreaOffsetListener(final StarHomeInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float density = owner.headerTop.getResources().getDisplayMetrics().density;
        // The cast needs an int animator; a value of 10 at density 3 moves the header 30 px down.
        owner.headerTop.setTranslationY(((Integer) animation.getAnimatedValue()) * density);
    }
}
