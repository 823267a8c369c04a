/*
 * Shows or hides the child with id right_layout by changing its right margin. Closing pushes the
 * child past the right edge by 58 dp, and opening sets the margin back to zero. The animate
 * methods run short value animators whose update listeners are handed this layout.
 */
package com.caltetia.yaya.module.star.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;

/**
 * 魅力之星View
 */
public class CharmStarAnimLayout extends LinearLayout {

	/**
	 * Hide distance in pixels, converted from 58 dp once inflation finishes.
	 */
	int mOffset;
	private View  rightLayout;
	private MarginLayoutParams rightParams;
	
	public CharmStarAnimLayout(Context context) {
		super(context);
	}

	public CharmStarAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CharmStarAnimLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rightLayout  = findViewById(R.id.right_layout);
		mOffset = DisplayUtils.dip2px(getContext(), 58.0F);
		// The cast requires the child's params to be margin params. The margin methods write into
		// this same object, so they need onFinishInflate to have run first; before that
		// rightParams is null.
		rightParams = (MarginLayoutParams) rightLayout.getLayoutParams();
	}
	
	public void animateOpen() {
		ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, 1});
		animator.setDuration(300L);
		animator.addUpdateListener(new OpenAnimatorListener(this));
		animator.start();
	}

	/**
	 * Runs for half as long as animateOpen (150 ms against 300 ms).
	 */
	public void animateClose() {
	    ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, 1});
		animator.setDuration(150L);
		animator.addUpdateListener(new CloseAnimatorListener(this));
		animator.start();
	}
	
	final void setRightMargin(int marginRight, float percent) {
		rightParams.rightMargin = marginRight;
		this.requestLayout();
	}

	public void open() {
		rightParams.rightMargin = 0;
		this.requestLayout();
	}

	public void close() {
		// For example, at a density of 2 this gives -116 px.
		rightParams.rightMargin = -mOffset;
		this.requestLayout();
	}
 
	
}
