/*
 * Lays out InteractStarActivity's items as two even columns, using 8 dp in pixels as the spacing.
 * Even positions take full spacing on the left and half on the right, odd ones the reverse, and
 * every item gets full spacing on top and none below. At 16 px, the two 8 px halves meet as a 16
 * px middle gap matching the outer edges.
 */
package com.caltetia.yaya.module.discover.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

class InteractStarSpacingDecoration extends RecyclerView.ItemDecoration {
    final InteractStarActivity activity;

    InteractStarSpacingDecoration(InteractStarActivity interactStarActivity) {
        this.activity = interactStarActivity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = DisplayUtils.dip2px(this.activity.activity, 8.0f);
        boolean isLeft = parent.getChildAdapterPosition(view) % 2 == 0;
        outRect.left = isLeft ? spacing : spacing / 2;
        outRect.right = isLeft ? spacing / 2 : spacing;
        outRect.top = spacing;
        outRect.bottom = 0;
    }
}
