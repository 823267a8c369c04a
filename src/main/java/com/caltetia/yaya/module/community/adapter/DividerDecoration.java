/*
 * Item decoration that draws a strip of the content background color along the bottom edge of each
 * attached child. Its height comes from the divider_height dimension. Subclasses choose which
 * children to leave plain by overriding shouldSkipDivider.
 */
package com.caltetia.yaya.module.community.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;

/**
 * 列表项之间画一条分割线；子类可跳过某些项
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    protected Context mContext;
    private final Paint paint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The context is stored here for subclasses. No offset is reserved, so the strip is
        // painted over the child's own bottom pixels rather than in a gap.
        mContext = parent.getContext();
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The dimension and color are read again on every draw pass, so the shared Paint always
        // holds the current resource color.
        int height = parent.getResources().getDimensionPixelSize(R.dimen.divider_height);
        paint.setColor(parent.getResources().getColor(R.color.content_bg));
        // The loop walks only the attached children. The index passed to shouldSkipDivider is a
        // child index, not an adapter position, so after scrolling, index 0 may be any item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (shouldSkipDivider(parent, i)) {
                continue;
            }
            View child = parent.getChildAt(i);
            // The strip spans the child's left to right edge and covers its last height pixels.
            // For example, a child with bottom 300 and height 2 is painted from 298 to 300.
            c.drawRect(child.getLeft(), child.getBottom() - height, child.getRight(), child.getBottom(), paint);
        }
    }

    /**
     * 第index个子view下面是否不画分割线
     */
    protected boolean shouldSkipDivider(RecyclerView parent, int index) {
        return false;
    }
}
