/*
 * Reports every scroll event of a tab's list to the owning fragment's visibility listener. Each
 * report carries the fragment's class, so one listener can tell which tab moved, and the result of
 * RecyclerViewHelper.isAtTop for that list.
 */
package com.caltetia.yaya.module.my.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the fragment's visibility listener, after each scroll, whether its list is back at the
 * top, so the parent page can follow the list of the shown tab.
 */
class FragmentVisibilityHelper extends RecyclerView.OnScrollListener {

    final BasePersonFragment fragment;

    FragmentVisibilityHelper(BasePersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The listener is optional; when none is set, scrolling reports nothing and the list
        // scrolls as usual.
        if (fragment.visibilityListener != null) {
            fragment.visibilityListener.onVisibilityChanged(fragment.getClass(),
                    app.image.RecyclerViewHelper.isAtTop(recyclerView));
        }
    }
}
