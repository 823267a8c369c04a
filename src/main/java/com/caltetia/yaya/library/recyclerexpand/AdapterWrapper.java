/*
 * Adds left-swipe handling to a RecyclerView through an ItemTouchHelper. wrap records the adapter
 * and returns it unchanged, and attachRecyclerView installs the swipe callback. Each swipe then
 * redraws the swiped row and passes its adapter position to the listener. wrap has to run before
 * swipes arrive, because onSwiped ignores a swipe while the adapter is null. release detaches the
 * helper and drops the listener and adapter references.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the rows of a list be swiped aside: a row swiped to the left is drawn again in place and
 * reported to the event listener, which pins it open to show its actions.
 */
public class AdapterWrapper {

    public interface EventListener {
        void onItemSwiped(int position);
    }

    private EventListener eventListener;
    private RecyclerView.Adapter adapter;
    private ItemTouchHelper touchHelper;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The adapter that the list is given: the rows stay those of the wrapped adapter.
     */
    public RecyclerView.Adapter wrap(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        touchHelper = new ItemTouchHelper(new SwipeCallback());
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public void release() {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            touchHelper = null;
        }
        eventListener = null;
        adapter = null;
    }

    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        SwipeCallback() {
            // No drag directions and only LEFT as the swipe direction, so rows can't be dragged
            // and a right swipe is not taken.
            super(0, ItemTouchHelper.LEFT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Dragging is off, so no move is ever accepted.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            // NO_POSITION means the holder's row is no longer in the adapter, or is not laid out
            // yet. Nothing is redrawn or reported in that case.
            if (position == RecyclerView.NO_POSITION || adapter == null) {
                return;
            }
            // Rebinding the row brings the swiped view back into the list, so the item stays in
            // place instead of being removed.
            adapter.notifyItemChanged(position);
            if (eventListener != null) {
                eventListener.onItemSwiped(position);
            }
        }
    }
}
