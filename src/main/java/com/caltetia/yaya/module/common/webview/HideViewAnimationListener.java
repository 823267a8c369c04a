/*
 * Animation listener that hides the given TextView with View.GONE when the animation ends and
 * ignores start and repeat. A null TextView is allowed and makes the listener do nothing.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class HideViewAnimationListener implements Animation.AnimationListener {
	final InfoWebViewActivity owner;
	final TextView textView;
	
	HideViewAnimationListener(InfoWebViewActivity owner, TextView textView) {
		this.owner = owner;
		this.textView = textView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (textView != null) {
			textView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
