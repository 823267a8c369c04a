/*
 * Adds a divider-height gap above every list item except the one at adapter position 0.
 */
package com.caltetia.yaya.module.station.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;

/**
 * 列表项之间留出分割线的高度，头部上方不留
 */
class StationDecoration extends RecyclerView.ItemDecoration {

    final int dividerHeight;

    StationDecoration(Context context) {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0, the header, and NO_POSITION (-1) both get no top gap; position 3, for
        // example, gets dividerHeight on top.
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position > 0 ? dividerHeight : 0, 0, 0);
    }
}
