/*
 * Listener for the grid's cell animations that works on DragGrid's fields directly. Any start
 * locks reordering; an end applies the move and unlocks only for the animation recorded as the
 * last one.
 */
package com.caltetia.yaya.module.recreation.drag;

import android.view.animation.Animation;

/**
 * Locks reordering while the cells move; when the animation of the landing cell ends, the dragged
 * channel is moved to the landing position in the adapter.
 */
class DragAnimationListener implements Animation.AnimationListener {
    final DragGrid grid;

    DragAnimationListener(DragGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        grid.dragLocked = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The ends of other animations are ignored. Only the animation whose toString equals
        // lastAnimationInfo applies the move, so the adapter changes once. After that, the origin
        // and drag positions equal the drop position, and the next move starts from there.
        if (animation.toString().equals(grid.lastAnimationInfo)) {
            ChannelAdapter adapter = (ChannelAdapter) grid.getAdapter();
            adapter.exchange(grid.originPosition, grid.dropPosition);
            grid.originPosition = grid.dropPosition;
            grid.dragPosition = grid.dropPosition;
            grid.dragLocked = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
