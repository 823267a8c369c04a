/*
 * Turns the auto-scrolling pager vertical. A page transformer moves the pages, and the touch axes
 * are swapped so the base pager still sees horizontal swipes.
 */
package com.framework.common.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖着翻页的自动轮播 ViewPager：页面上下排列，手指上下滑动翻页
 */
public class AutoScrollVerticalViewPager extends AutoScrollViewPager {

    public AutoScrollVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 抵消横向的移动，改成竖向
     */
    static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // At position 1 the page is shifted back by one width and down by one height, so the
            // pages stack vertically.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    /**
     * 把竖向的手势换成横向的交给 ViewPager
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Positions map proportionally across the axes. In a 1080×1920 view a touch at y 480
        // becomes x 270, so a full-height drag equals a full-width swipe.
        float newX = height == 0 ? 0 : (ev.getY() / height) * width;
        float newY = width == 0 ? 0 : (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The swap is its own inverse, so applying it again restores the event before it continues
        // to the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
