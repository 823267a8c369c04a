/*
 * Spaces StarFanRankFragment's list rows by view type. Two groups get left and right insets from
 * different dimensions plus a bottom gap. One type gets only a bottom gap. Every other type gets a
 * 1-pixel bottom offset that serves as a separator.
 */
package com.caltetia.yaya.module.star.fragment;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;

class StarFanRankItemDecoration extends RecyclerView.ItemDecoration {
    final StarFanRankFragment fragment;

    StarFanRankItemDecoration(StarFanRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int type = adapter.getItemViewType(position);
        Resources res = fragment.getResources();
        // All three dimensions are read on every call, whichever branch uses them. The int casts
        // drop fractional pixels.
        int commonHSpace = (int) res.getDimension(R.dimen.view_h_space);
        int actHSpace = (int) res.getDimension(R.dimen.act_h_space);
        int vSpace = (int) res.getDimension(R.dimen.layout_v_space);

        switch (type) {
            case 1862270992:
                rect.left = commonHSpace;
                rect.right = commonHSpace;
                rect.bottom = vSpace;
                break;
            // These two types share the act_h_space inset.
            case 1862270988:
            case 1862270989:
                rect.left = actHSpace;
                rect.right = actHSpace;
                rect.bottom = vSpace;
                break;
            case 1862270991:
                rect.bottom = vSpace;
                break;
            default:
                // This also covers any type not listed above, so unknown rows still get the
                // 1-pixel separator.
                rect.bottom = 1;
                break;
        }
    }
}
