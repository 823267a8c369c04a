/*
 * Animator listener for the close button's shrink. When the animation ends, it removes itself from
 * the button's animator, restores the saved position and scale, and makes the target view visible.
 * The saved values must be captured before the animation starts so they hold the pre-animation
 * state.
 */
package com.caltetia.yaya.module.interact;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the close button has moved into the corner, it is put back where and as large as it was,
 * and the recommend button that replaces the panel is shown.
 */
class ShrinkAnimationListener extends AnimatorListenerAdapter {
	final InteractRecommendFragment fragment;
	/**
	 * These are the button's coordinates and scale factors from before the animation, and they are
	 * written back on end.
	 */
	final float startX;
	final float startY;
	final float startScaleX;
	final float startScaleY;
	final View targetView;

	ShrinkAnimationListener(InteractRecommendFragment fragment, float startX, float startY,
			float startScaleX, float startScaleY, View targetView) {
		this.fragment = fragment;
		this.startX = startX;
		this.startY = startY;
		this.startScaleX = startScaleX;
		this.startScaleY = startScaleY;
		this.targetView = targetView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (fragment.closeBtn != null) {
			// Clearing the listener first means later animate() calls on the button do not run
			// this restore again.
			fragment.closeBtn.animate().setListener(null);
			// The button goes back to its original place and size, so it is ready for the next
			// time the panel opens.
			fragment.closeBtn.setX(startX);
			fragment.closeBtn.setY(startY);
			fragment.closeBtn.setScaleX(startScaleX);
			fragment.closeBtn.setScaleY(startScaleY);
		}
		// This runs even when the button is null, so the target view still appears.
		targetView.setVisibility(View.VISIBLE);
	}
}
