/*
 * Presents any PagerAdapter as an endless loop by wrapping it in a LoopPagerAdapterWrapper and
 * translating positions both ways. Callers pass and receive real positions, while the ViewPager
 * superclass only sees inner positions produced by toInnerPosition and read back through
 * toRealPosition. Page-change callbacks from the superclass go to one internal listener registered
 * at construction; a listener set by callers is only stored in pageChangeListener.
 */
package com.caltetia.yaya.module.common.adapter.looppager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 无线循环viewpager
 */
public class LoopViewPager extends ViewPager {

    private static final boolean DEBUG = false;
    LoopPagerAdapterWrapper loopAdapter;
    ViewPager.OnPageChangeListener pageChangeListener;
    private boolean boundaryCaching = false;
    /**
     * Field initializers run before init in either constructor, so this listener already exists
     * when init registers it.
     */
    private ViewPager.OnPageChangeListener internalPageListener = new InnerPageChangeListener(this);

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapterWrapper(adapter);
        loopAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopAdapter);
        // Jumps without animation to the inner position that maps to real page 0.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getRealAdapter() : loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item) {
        if (getCurrentItem() != item)
            setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Needs setAdapter to have run first, because loopAdapter is used here without a null
        // check.
        item = loopAdapter.toInnerPosition(item);
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private void init() {
        super.setOnPageChangeListener(internalPageListener);
    }

    /**
     * Wraps index-1 into 0..size-1: index 0 with size 5 gives -1, then 4; index 3 gives 2. size
     * must be positive, or the modulo throws.
     */
    public static int previousIndex(int index, int size) {
        index--;
        if (index < 0) {
            index += size;
        } else {
            index %= size;
        }
        return index;
    }
}
