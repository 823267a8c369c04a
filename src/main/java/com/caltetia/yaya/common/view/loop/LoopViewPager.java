/*
 * Loops a ViewPager by wrapping every adapter in LoopPagerAdapterWrapper. Callers pass and receive
 * real positions, while the superclass works with the wrapper's inner positions. init registers
 * the internal page change listener once, and setOnPageChangeListener only stores the caller's
 * listener in a field.
 */
package com.caltetia.yaya.common.view.loop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager{

    private static final boolean DEBUG = false;

    /**
     * Kept here so that a wrapper created by a later setAdapter gets the same setting.
     */
    private boolean boundaryCaching = false;

    OnPageChangeListener userPageChangeListener;
    LoopPagerAdapterWrapper wrapper;

    private OnPageChangeListener internalPageChangeListener = new OuterPageChangeListener(this);

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnPageChangeListener(internalPageChangeListener);
    }

    /**
     * Wraps below zero: with 5 real pages, position 0 gives 4 and position 3 gives 2.
     */
    public static int getPreviousPosition(int pagePosition, int realCount) {

        int previousPosition = pagePosition - 1;
        previousPosition = previousPosition < 0 ? previousPosition + realCount : previousPosition % realCount;
        return previousPosition;
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (wrapper != null) {
            wrapper.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        wrapper = new LoopPagerAdapterWrapper(adapter);
        wrapper.setBoundaryCaching(boundaryCaching);
        super.setAdapter(wrapper);
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter rather than the wrapper, or null before any setAdapter.
        return wrapper != null ? wrapper.getRealAdapter() : wrapper;
    }

    @Override
    public int getCurrentItem() {
        return wrapper != null ? wrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Needs setAdapter to have run first, because the position is converted through the
        // wrapper.
        int realItem = wrapper.toInnerPosition(item);
        super.setCurrentItem(realItem, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions and scrolls, smoothly, only when the position changes.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Not passed to super, which keeps the internal listener from init installed.
        userPageChangeListener = listener;
    }
}
