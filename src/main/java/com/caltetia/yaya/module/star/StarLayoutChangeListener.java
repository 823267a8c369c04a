/*
 * Forwards a watched view's new height to the fragment's flexible layout as its offset height,
 * logging the change.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.Logger;

class StarLayoutChangeListener implements View.OnLayoutChangeListener {

    final StarFragment fragment;

    StarLayoutChangeListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int oldHeight = oldBottom - oldTop;
        int newHeight = bottom - top;
        // Layout changes that only move the view or change its width are ignored; e.g. top 0→0 and
        // bottom 120→160 passes 160.
        if (newHeight != oldHeight) {
            Logger.d("newHeight=%d, oldHeight=%d", newHeight, oldHeight);
            fragment.flexibleLayout.setOffsetHeight(newHeight);
        }
    }
}
