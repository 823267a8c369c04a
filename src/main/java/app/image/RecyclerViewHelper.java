/*
 * Reports where a RecyclerView is scrolled, whatever its layout manager. It gives visible item
 * positions by layout type, top and end checks through canScrollVertically, and the vertical
 * offset. Every method handles a null view.
 */
package app.image;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll position checks of a RecyclerView for the linear, grid and staggered layouts.
 */
public class RecyclerViewHelper {

    /**
     * Visible adapter positions: one per span for a staggered grid, else one. completely picks
     * fully shown items; first picks the first rather than the last ones. -1 when unknown.
     */
    public static int[] findVisibleItemPositions(RecyclerView recyclerView, boolean completely, boolean first) {
        // A null view gives a null manager, which matches neither instanceof test and ends at the
        // NO_POSITION result.
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sm = (StaggeredGridLayoutManager) lm;
            if (completely) {
                // Passing null lets the manager allocate an array sized to its span count, with
                // one entry per span.
                return first ? sm.findFirstCompletelyVisibleItemPositions(null) : sm.findLastCompletelyVisibleItemPositions(null);
            }
            return first ? sm.findFirstVisibleItemPositions(null) : sm.findLastVisibleItemPositions(null);
        }
        // GridLayoutManager extends LinearLayoutManager, so a grid takes this branch and yields
        // one position, not one per span.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int position;
            if (completely) {
                position = first ? llm.findFirstCompletelyVisibleItemPosition() : llm.findLastCompletelyVisibleItemPosition();
            } else {
                position = first ? llm.findFirstVisibleItemPosition() : llm.findLastVisibleItemPosition();
            }
            // The manager returns NO_POSITION when it has no child views, so an empty list yields
            // {-1}.
            return new int[]{position};
        }
        return new int[]{RecyclerView.NO_POSITION};
    }

    /**
     * The list shows its first item from the top (an empty list counts as at the top).
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            return true;
        }
        // canScrollVertically(-1) asks whether the list can scroll up; false means the top edge is
        // showing.
        return !recyclerView.canScrollVertically(-1);
    }

    /**
     * The list cannot scroll further down.
     */
    public static boolean isScrolledToEnd(RecyclerView recyclerView) {
        // A list whose content fits on screen cannot scroll, so it counts as at the end. A null
        // view counts as not at the end, the opposite of isAtTop.
        return recyclerView != null && !recyclerView.canScrollVertically(1);
    }

    /**
     * Pixels scrolled from the top.
     */
    public static int getScrollOffset(RecyclerView recyclerView) {
        return recyclerView == null ? 0 : recyclerView.computeVerticalScrollOffset();
    }
}
