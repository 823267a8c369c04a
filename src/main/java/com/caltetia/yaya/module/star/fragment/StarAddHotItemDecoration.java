/*
 * Gives every item in the StarAddHotFragment list the same 8dp spacing on all four sides, with no
 * special case for headers. The dp value is converted to pixels against the fragment's context on
 * each call.
 */
package com.caltetia.yaya.module.star.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

/**
 * <p><b>StarAddHotFragment - Item Decoration</b></p>
 */
class StarAddHotItemDecoration extends RecyclerView.ItemDecoration {

    final StarAddHotFragment fragment;

    StarAddHotItemDecoration(StarAddHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own 8dp, so two items end up 16dp apart while the list
        // edges get 8dp.
        int margin = DisplayUtils.dip2px(fragment.context, 8.0F);
        outRect.set(margin, margin, margin, margin);
    }

}
