/*
 * Adds an 8 dp gap above the first adapter item of the RecyclerView, using the fragment's context
 * to convert dp to pixels; this decoration gives other items no offset.
 */
package com.caltetia.yaya.module.my.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

class FansZoneItemDecoration extends RecyclerView.ItemDecoration {
    final FansZoneFragment owner;

    FansZoneItemDecoration(FansZoneFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spacing = DisplayUtils.dip2px(this.owner.context, 8.0F);
        if (position == 0) {
            outRect.set(0, spacing, 0, 0);
        }

    }
}
