/*
 * Vertical pull-to-refresh container whose refreshable content is a single inflated star layout
 * rather than a scrolling list. The base class handles the pull gestures and gets its content from
 * createRefreshableView.
 */
package com.caltetia.yaya.module.star.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;

public class PullToRefreshStarView extends PullToRefreshBase<View> {

    public PullToRefreshStarView(Context context) {
		super(context);
	}

	public PullToRefreshStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshStarView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshStarView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // to the returned view.
        return LayoutInflater.from(context).inflate(R.layout.fragment_star_view,null);
	}

	@Override
	protected boolean isOverScrollDisabled() {
		return false;
	}

	@Override
	protected boolean isOverScrollEnabled() {
		// Together with isOverScrollDisabled above, this lets the content over-scroll.
		return true;
	}

}
