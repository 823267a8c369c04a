/*
 * Reuses the pull-to-refresh behaviour of PullToRefreshStarView and supplies the person scroll
 * layout as the refreshable view. Every constructor only passes its arguments on to the parent.
 */
package com.caltetia.yaya.module.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.module.star.view.PullToRefreshStarView;

public class PullToRefreshPersion extends PullToRefreshStarView {
    public PullToRefreshPersion(Context context) {
        super(context);
    }

    public PullToRefreshPersion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshPersion(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshPersion(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // With no parent given, the layout_ attributes of the root element are not turned into
        // layout params at this point.
        return LayoutInflater.from(context).inflate(R.layout.activity_persion_scroll,null);
    }
}
