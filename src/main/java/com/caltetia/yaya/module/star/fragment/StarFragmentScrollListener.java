/*
 * Scroll listener for StarFragmentRecyclerview. On each scroll and each scroll-state change it
 * tells the fragment's visibilityListener whether the list is at its top. When back-to-top is
 * enabled, it shows or hides toTopButton based on the scrolled distance accumulated in toTopAlpha.
 */
package com.caltetia.yaya.module.star.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

import app.image.RecyclerViewHelper;

class StarFragmentScrollListener extends RecyclerView.OnScrollListener {
    final StarFragmentRecyclerview fragment;
    /**
     * Measured once in the constructor, so later screen size changes are not picked up.
     */
    private int screenWidth;

    StarFragmentScrollListener(StarFragmentRecyclerview fragment) {
        this.fragment = fragment;
        this.screenWidth = DisplayUtils.getScreenWidth(fragment.getActivity());
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        if (fragment.visibilityListener != null) {
            // Reported under StarDynamicFragment.class, whichever fragment owns the list.
            fragment.visibilityListener.onVisibilityChanged(StarDynamicFragment.class, RecyclerViewHelper.isAtTop(rv));
        }
        if (fragment.isToTopEnabled()) {
            // show the back-to-top button once scrolled past three times the screen width
            fragment.toTopAlpha += dy;
            if (fragment.toTopAlpha >= screenWidth * 3) {
                fragment.toTopButton.setVisibility(View.VISIBLE);
            } else {
                fragment.toTopButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        if (fragment.visibilityListener != null) {
            // Repeated on state changes so the at-top state is reported even when a scroll settles
            // without another onScrolled call.
            fragment.visibilityListener.onVisibilityChanged(StarDynamicFragment.class, RecyclerViewHelper.isAtTop(rv));
        }
    }
}
