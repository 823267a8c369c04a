/*
 * Spaces items of a two-column video grid: even adapter positions count as the left column and odd
 * ones as the right, and each item gets the full margin on its outer side and half on the inner
 * side.
 */
package com.caltetia.yaya.module.video.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;

/**
 * RecyclerView分割线{自定义margins}
 */
class VideoCategorySpacingDecoration extends RecyclerView.ItemDecoration {
    final VideoCategoryActivity activity;

    VideoCategorySpacingDecoration(final VideoCategoryActivity T) {
        activity = T;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //左右共通的间隔
        int space = (int) activity.getResources().getDimension(R.dimen.video_horizontal_space);
        //上一行间隔
        int vSpace = (int) activity.getResources().getDimension(R.dimen.video_vertical_space);
        //当前view是否是左边的view
        boolean isLeft = parent.getChildAdapterPosition(view) % 2 == 0;
        //左边条目的right和右边条目的left取一半间隔
        outRect.left = isLeft ? space : space / 2;
        // With a space of 20px, a left item gets left 20 and right 10 and its neighbour left 10
        // and right 20, so the middle gap also totals 20.
        outRect.right = isLeft ? space / 2 : space;
        // Rows are separated only by this top offset, so each vertical gap equals vSpace.
        outRect.top = vSpace;
        //取消底部条目之间的间隔，使用上面的间隔
        outRect.bottom = 0;
    }
}
