/*
 * Stores the pressed cell's position, size, the grid's shape and the finger offset in DragGrid's
 * fields, snapshots the cell as a bitmap and passes it to startDrag before hiding the original
 * cell. It returns false, and no drag starts, for fixed cells, for a cell with no on-screen child,
 * or when no snapshot can be taken.
 */
package com.caltetia.yaya.module.recreation.drag;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * A long press on a movable cell lifts a copy of it into the floating drag window and hides the
 * cell, using the coordinates of the press that bound this listener.
 */
class LongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    /**
     * The press is captured when the listener is built, and its coordinates are used later, when
     * the long press fires.
     */
    final MotionEvent ev;

    LongClickListener(DragGrid grid, MotionEvent ev) {
        this.grid = grid;
        this.ev = ev;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // getX and getY are relative to the grid view, unlike the raw coordinates used for
        // startDrag.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Cells before firstMovablePosition stay in place.
        if (position < grid.firstMovablePosition || position == AdapterView.INVALID_POSITION) {
            return false;
        }
        grid.originPosition = position;
        grid.dragPosition = position;
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one: position 9 with first visible 4 is child 5.
        ViewGroup item = (ViewGroup) grid.getChildAt(position - grid.getFirstVisiblePosition());
        if (item == null) {
            return false;
        }
        grid.dragContainer = item;
        grid.dragLocked = false;
        grid.itemWidth = item.getWidth();
        grid.itemHeight = item.getHeight();
        grid.numColumns = grid.getNumColumns();
        int count = grid.getCount();
        // Example: 10 channels in 4 default columns give lastRow 2 and lastColumn 1, the row and
        // column of the last cell.
        grid.lastRow = (count - 1) / grid.numColumnsDefault;
        grid.lastColumn = (count - 1) % grid.numColumnsDefault;
        // Math.max(1, …) avoids dividing by zero when a cell has not been measured yet.
        grid.columnX = x / Math.max(1, grid.itemWidth);
        grid.columnY = y / Math.max(1, grid.itemHeight);
        // Offset of the finger inside the cell, so the floating copy keeps its grip point.
        grid.pointOffsetX = x - item.getLeft();
        grid.pointOffsetY = y - item.getTop();

        // The old cache is dropped first so that the snapshot shows the cell's current content.
        item.destroyDrawingCache();
        item.setDrawingCacheEnabled(true);
        Bitmap cache = item.getDrawingCache();
        if (cache == null) {
            return false;
        }
        // The bitmap is copied before the cache is disabled, because disabling it discards the
        // cached bitmap.
        Bitmap dragBitmap = Bitmap.createBitmap(cache);
        item.setDrawingCacheEnabled(false);
        if (grid.vibrator != null) {
            grid.vibrator.vibrate(50);
        }
        // Raw screen coordinates place the floating copy.
        grid.startDrag(dragBitmap, (int) ev.getRawX(), (int) ev.getRawY());
        grid.stopDragMode();
        item.setVisibility(View.INVISIBLE);
        // Stops parent views from intercepting the following moves, so a scrolling parent cannot
        // take over the drag.
        grid.requestDisallowInterceptTouchEvent(true);
        // true consumes the long press.
        return true;
    }
}
