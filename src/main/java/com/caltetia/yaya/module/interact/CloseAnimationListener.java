/*
 * Animation listener that clears the close button's view animation when it ends, so the button is
 * no longer drawn with that animation's transform.
 */
package com.caltetia.yaya.module.interact;

import android.view.animation.Animation;

/**
 * When the close button's slide ends, the animation is cleared so the button returns to its
 * place.
 */
class CloseAnimationListener implements Animation.AnimationListener {
	final InteractRecommendFragment fragment;

	CloseAnimationListener(InteractRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The button reference may already be null by then, so the check avoids a crash on a late
		// callback.
		if (fragment.closeBtn != null) {
			fragment.closeBtn.clearAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
