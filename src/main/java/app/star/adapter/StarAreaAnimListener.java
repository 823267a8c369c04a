/*
 * Listener for the star area animation of StarHomeInfoHolder. Only the end event does any work,
 * and only for a show animation.
 */
package app.star.adapter;

import android.animation.Animator;

/**
 * Ends the star area animation in its final state: fully shown, or faded back.
 */
class StarAreaAnimListener implements Animator.AnimatorListener {

    final StarHomeInfoHolder owner;
    final boolean show;

    StarAreaAnimListener(final StarHomeInfoHolder owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled show still snaps
        // headerTop to full size, full opacity and zero offset. A hide animation sets nothing
        // here, so its views keep the values the animation last applied.
        if (show) {
            owner.headerTop.setScaleX(1.0f);
            owner.headerTop.setScaleY(1.0f);
            owner.headerTop.setAlpha(1.0f);
            owner.headerTop.setTranslationY(0);
            owner.starFriendsLayout.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
