/*
 * RecyclerView decoration for a WelfareLoveListActivity list that adds no spacing: getItemOffsets
 * leaves outRect as RecyclerView passes it in, so no item gets any offset from it.
 */
package com.caltetia.yaya.module.welfare;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class WelfareLoveItemDecoration extends RecyclerView.ItemDecoration {

    final WelfareLoveListActivity loveListActivity;

    WelfareLoveItemDecoration(WelfareLoveListActivity activity) {
        this.loveListActivity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
    }
}
