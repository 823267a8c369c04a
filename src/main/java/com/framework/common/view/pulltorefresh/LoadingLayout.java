/*
 * A horizontal row with a small spinner and a label, driven by PullToRefreshBase through
 * package-private state methods. The header flag fixes which of the two label sets the layout
 * uses.
 */
package com.framework.common.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部（或上拉加载的尾部）：一个转圈和一行提示
 */
public class LoadingLayout extends LinearLayout {

    final ProgressBar progressBar;
    final TextView labelView;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 15 dp is converted to pixels with the screen density, and the label sits half that
        // distance from the spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setTextColor(Color.GRAY);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = padding / 2;
        addView(labelView, lp);
        pullLabel = header ? "下拉刷新" : "上拉加载更多";
        releaseLabel = header ? "松开刷新" : "松开加载更多";
        refreshingLabel = header ? "正在刷新..." : "正在加载...";
        // The layout starts in the idle look: spinner hidden and pull label shown.
        reset();
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    void reset() {
        progressBar.setVisibility(GONE);
        labelView.setText(pullLabel);
    }

    /**
     * Looks the same as reset. The container calls it while the pull has not yet gone past this
     * layout's height.
     */
    void pullToRefresh() {
        progressBar.setVisibility(GONE);
        labelView.setText(pullLabel);
    }

    void releaseToRefresh() {
        progressBar.setVisibility(GONE);
        labelView.setText(releaseLabel);
    }

    /**
     * The spinner is visible only in this state.
     */
    void refreshing() {
        progressBar.setVisibility(VISIBLE);
        labelView.setText(refreshingLabel);
    }

    void noMoreData() {
        progressBar.setVisibility(GONE);
        // This label is not kept in a field, so the next reset or state call replaces it.
        labelView.setText("没有更多了");
    }
}
