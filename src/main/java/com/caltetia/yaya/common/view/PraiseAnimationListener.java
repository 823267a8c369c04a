/*
 * Passes the start and end of a PraiseArea's praise animation on to the area's listener, when one
 * is set. On end it hides the praise view before notifying, so the listener already sees it gone;
 * repeats are ignored.
 */
package com.caltetia.yaya.common.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 点赞的赞动画监听<br>
 */
class PraiseAnimationListener implements Animation.AnimationListener {

	final PraiseArea parent;
	
	PraiseAnimationListener(PraiseArea parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		if (parent.listener != null) {
			parent.listener.onPraiseAnimationStart();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.praiseView.setVisibility(View.GONE);
		if (parent.listener != null) {
			parent.listener.onPraiseAnimationEnd();
		}
	}
}
