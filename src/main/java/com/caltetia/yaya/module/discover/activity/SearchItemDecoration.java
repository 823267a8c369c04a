/*
 * Adds a one-pixel top gap above search items whose adapter view type is -1024, giving a thin
 * separator. Other items get no offsets from this method.
 */
package com.caltetia.yaya.module.discover.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchItemDecoration extends RecyclerView.ItemDecoration {

    final InteractStarSearchActivity activity;

    SearchItemDecoration(InteractStarSearchActivity _activity) {
        activity = _activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int viewType = activity.adapter.getItemViewType(position);
        if(viewType == -1024){
            outRect.left = 0;
            outRect.right = 0;
            // Offsets are in raw pixels, so this is one device pixel on any screen density.
            outRect.top = 1;
            outRect.bottom = 0;
        }
    }

}
