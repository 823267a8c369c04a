/*
 * Ends the big-gift animation by setting bigGiftIcon to GONE; the start and repeat callbacks do
 * nothing.
 */
package com.prinodor.chat.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 大礼物动画播完后藏起大礼物图。
 */
class HideAnimationListener implements Animation.AnimationListener {

	final YayaChatActivity activity;

	HideAnimationListener(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding the icon here keeps it from staying on screen once the animation has finished.
		activity.bigGiftIcon.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
