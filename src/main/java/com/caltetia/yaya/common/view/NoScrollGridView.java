/*
 * A grid that measures its full content height and lets touches outside any cell pass on, for use
 * inside a scrolling parent.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 不可滑动的gridview
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 = 536870911 is the largest size that fits beside the two mode
        // bits of a MeasureSpec. AT_MOST with this size lets every row be measured, so the grid's
        // height covers all rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Blank space outside the cells returns false so the touch goes back to the parent. Taps
        // on a cell still reach GridView's handling.
        int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (pos == AdapterView.INVALID_POSITION) {
            //表示不消费触摸事件
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
