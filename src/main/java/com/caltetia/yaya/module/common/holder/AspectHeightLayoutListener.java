/*
 * Resizes the holder's mapImg once, after layout, so that its height equals its measured width
 * times the given aspect. It then asks the root view to lay out again.
 */
package com.caltetia.yaya.module.common.holder;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class AspectHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommonDynamicViewHolder holder;
    final float aspect;

    AspectHeightLayoutListener(CommonDynamicViewHolder holder, float aspect) {
        this.holder = holder;
        this.aspect = aspect;
    }

    @Override
    public void onGlobalLayout() {
        // It removes itself first, so the resize runs on one layout pass only. Otherwise the
        // requestLayout below would trigger it again.
        holder.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final int w = holder.mapImg.getWidth();
        final int h = holder.mapImg.getHeight();
        // The width is truncated to an int. For example, width 1000 with aspect 0.36 gives 360;
        // nothing changes when that already matches.
        final int th = (int) (w * aspect);
        if (th != h) {
            ViewGroup.LayoutParams lp = holder.mapImg.getLayoutParams();
            lp.height = th;
            holder.mapImg.setLayoutParams(lp);
            holder.rootView.requestLayout();
        }
    }
}
