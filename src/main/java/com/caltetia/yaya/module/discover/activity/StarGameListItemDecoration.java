/*
 * Spaces a two-column grid. Rows of view type -1024 get only a one-pixel top gap. Every other cell
 * gets an 8dp top gap and horizontal padding split between its outer and inner edges.
 */
package com.caltetia.yaya.module.discover.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

class StarGameListItemDecoration extends RecyclerView.ItemDecoration {

    final StarGameListActivity activity;

    StarGameListItemDecoration(StarGameListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int viewType = activity.adapter.getItemViewType(position);
        if(viewType == -1024){
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 1;
            outRect.bottom = 0;
        }else{
            int padding = DisplayUtils.dip2px(activity.activity,8.0F);
            // Parity is counted after the header rows, so the first cell after the headers is a
            // left cell. With 8dp as 24px on a 3x screen, a left cell gets 24 left and 12 right,
            // and a right cell 12 left and 24 right. That gives 24px at both outer edges and 12+12
            // between the columns.
            boolean left = ((position - activity.adapter.getHeaderCount()) % 2 == 0);
            outRect.left = left ? padding : padding / 2;
            outRect.right = left ? padding / 2 : padding;
            outRect.top = padding;
            outRect.bottom = 0;
        }
    }

}
