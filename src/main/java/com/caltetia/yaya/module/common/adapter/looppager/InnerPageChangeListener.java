/*
 * Sits between a LoopViewPager and its own pageChangeListener, converting inner positions with
 * loopAdapter.toRealPosition before forwarding them. When the pager rests on inner position 0 or
 * getCount() - 1, it calls pager.setCurrentItem with the real position and no animation.
 * previousPosition and previousOffset remember the last callback, so repeated selections and
 * settled scrolls can be recognised.
 */
package com.caltetia.yaya.module.common.adapter.looppager;

import android.support.v4.view.ViewPager;

/**
 * Reports real positions to the pager's listener, and when a scroll settles on one of the two
 * extra end pages jumps, without animation, to the real page it shows.
 */
class InnerPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoopViewPager pager;
    /**
     * Starts at -1 so the first scroll callback can never count as settled.
     */
    private float previousOffset = -1;
    private float previousPosition = -1;
    /** 最近选中的内部位置 */
    private int innerPosition = -1;

    InnerPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        innerPosition = position;
        int realPosition = pager.loopAdapter.toRealPosition(position);
        // Only changes of the real page are forwarded. With 3 pages, landing on inner 4 reports 0,
        // and the jump to inner 1 is also real 0, so it is not reported twice.
        if (previousPosition != realPosition) {
            previousPosition = realPosition;
            if (pager.pageChangeListener != null) {
                pager.pageChangeListener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realPosition = position;
        if (pager.loopAdapter != null) {
            realPosition = pager.loopAdapter.toRealPosition(position);
            // An offset of 0 in both this and the previous callback means the scroll has come to
            // rest.
            if (positionOffset == 0 && previousOffset == 0
                    && (position == 0 || position == pager.loopAdapter.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
        }
        previousOffset = positionOffset;
        if (pager.pageChangeListener != null) {
            // On the last real page the outer listener never sees a fractional offset toward the
            // extra page. Past halfway it sees page 0, otherwise the last page, both with offset
            // 0; for example, 3 pages and offset 0.7 report (0, 0, 0).
            if (pager.loopAdapter != null && realPosition != pager.loopAdapter.getRealCount() - 1) {
                pager.pageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            } else if (positionOffset > .5) {
                pager.pageChangeListener.onPageScrolled(0, 0, 0);
            } else {
                pager.pageChangeListener.onPageScrolled(realPosition, 0, 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Uses the position from the last onPageSelected; before any selection innerPosition is -1
        // and no jump happens.
        if (pager.loopAdapter != null && innerPosition >= 0) {
            int position = innerPosition;
            int realPosition = pager.loopAdapter.toRealPosition(position);
            if (state == ViewPager.SCROLL_STATE_IDLE
                    && (position == 0 || position == pager.loopAdapter.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
        }
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
