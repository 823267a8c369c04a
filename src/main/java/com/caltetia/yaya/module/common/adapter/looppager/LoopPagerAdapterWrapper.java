/*
 * Wraps a PagerAdapter, translating inner positions to real ones for instantiateItem and
 * destroyItem and passing every other call straight through. With boundary caching on, objects at
 * inner positions 1 and n are kept in toDestroy instead of being destroyed. A later
 * instantiateItem at the same inner position returns the kept object. notifyDataSetChanged drops
 * this cache.
 */
package com.caltetia.yaya.module.common.adapter.looppager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 为真实的adapter首尾各加一页，使ViewPager可以循环滑动；内部位置 1..n 对应真实位置 0..n-1，
 * 0 显示最后一页，n+1 显示第一页
 */
class LoopPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter adapter;
    /** 边界页缓存：开启时两端的页面离开时不销毁，供另一端复用 */
    private SparseArray<Object> toDestroy = new SparseArray<Object>();
    private boolean boundaryCaching;

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    PagerAdapter getRealAdapter() {
        return adapter;
    }

    int getRealCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    int toRealPosition(int position) {
        int realCount = getRealCount();
        // With no real pages every position maps to 0, and getCount reports 0.
        if (realCount == 0) {
            return 0;
        }
        // Java's remainder keeps the sign of the dividend, hence the correction below. With 3
        // pages, inner 0 gives -1 and then 2, inner 4 gives 0, and inner 2 gives 1.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    private int getRealFirstPosition() {
        return 1;
    }

    private int getRealLastPosition() {
        // The first real inner position plus n - 1, which is n.
        return getRealFirstPosition() + getRealCount() - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // A new map discards the cached objects without passing them to the real adapter's
        // destroyItem.
        toDestroy = new SparseArray<Object>();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // A single real page gives 3 inner pages.
        return realCount == 0 ? 0 : realCount + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        if (boundaryCaching) {
            // Only an object cached at the same inner position is reused, and it is removed from
            // the cache so it is handed out only once.
            Object object = toDestroy.get(position);
            if (object != null) {
                toDestroy.remove(position);
                return object;
            }
        }
        return adapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realFirst = getRealFirstPosition();
        int realLast = getRealLastPosition();
        int realPosition = toRealPosition(position);
        // Positions 1 and n are the first and last real pages, not the extra pages at 0 and n+1.
        if (boundaryCaching && (position == realFirst || position == realLast)) {
            toDestroy.put(position, object);
        } else {
            adapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Delegated unchanged, so a cached object is matched to its view the same way as a fresh
        // one.
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }
}
