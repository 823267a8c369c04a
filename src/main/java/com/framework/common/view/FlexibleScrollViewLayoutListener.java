/*
 * Sizes the second content block every time the scroll view finishes a layout pass. It relies only
 * on the scroll view's child nesting, not on any call order.
 */
package com.framework.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 布局完成后把 FlexibleScrollView 内容的第二块（头部下面、带标签的分页）设为可见高度减去标签高度和顶部留出的高度，
 * 这样滚到 offsetHeight 时标签停在顶部，下面的分页正好占满其余的地方。已有固定高度（如子类自己算过）时不改。
 */
class FlexibleScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FlexibleScrollView scrollView;

    FlexibleScrollViewLayoutListener(FlexibleScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        if (scrollView.getChildCount() == 0 || !(scrollView.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) scrollView.getChildAt(0);
        if (content.getChildCount() < 2) {
            return;
        }
        View page = content.getChildAt(1);
        // For example, an 1800 px scroll view with a 120 px tab and a 200 px top offset gives the
        // page 1480 px.
        int height = scrollView.getHeight() - scrollView.getTabHeight() - scrollView.getTopOffsetHeight();
        ViewGroup.LayoutParams lp = page.getLayoutParams();
        // A positive height set here fails the lp.height ≤ 0 test, so later passes keep it.
        if (height > 0 && lp != null && lp.height <= 0) {
            lp.height = height;
            page.setLayoutParams(lp);
        }
    }
}
