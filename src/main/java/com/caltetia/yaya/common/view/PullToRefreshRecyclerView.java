/*
 * Pull-to-refresh container whose scrolling child is a RecyclerView, pulled vertically. The base
 * class asks isReadyForPullStart and isReadyForPullEnd whether the list sits at its top or bottom
 * edge. Both answers come from the layout manager's completely visible positions, with a pixel
 * check on the edge item when no item is completely visible. The bottom check discounts footer
 * rows reported by a FooterExpandAdapter, and createRefreshableView builds the list and attaches a
 * scroll listener bound to this view.
 */
package com.caltetia.yaya.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.OverScrollHelper;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.library.recyclerexpand.FooterExpandAdapter;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init();
    }

    /**
     * Every constructor ends here, so the setting applies however the view is created.
     */
    private void init() {
        setScrollingWhileRefreshingEnabled(true);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {

        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setItemAnimator(null);
        // Gives the list a fixed id, which Android's saving of view state depends on.
        recyclerView.setId(R.id.scrollview);
        recyclerView.addOnScrollListener(new RefreshScrollListener(this));
        return recyclerView;
    }

    /**
     * 下拉刷新
     */
    @Override
    protected boolean isReadyForPullStart() {
        boolean result = false;
        RecyclerView recyclerView = refreshableView;
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        // Without a layout manager no positions can be read, so pulling is refused.
        if (mgr == null) {
            return false;
        }

        int adapterCount = mgr.getItemCount();

        // 列表为空时允许下拉
        if (adapterCount == 0) {
            return true;
        }

        // GridLayoutManager extends LinearLayoutManager, so one cast serves both; other managers
        // except staggered grids leave the result false.
        if (mgr instanceof LinearLayoutManager || mgr instanceof GridLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mgr;
            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisiblePosition == 0) {
                result = true;
            } else if (firstVisiblePosition == -1) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter.getItemCount() > 0) {
                    RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (itemViewHolder != null) {
                        result = itemViewHolder.itemView.getTop() == 0;
                    }
                }
            }

        } else if (mgr instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mgr;
            int[] firstVisiblePositions = layoutManager.findFirstCompletelyVisibleItemPositions((int[]) null);
            // Staggered grids report one position per span; the top counts as reached when any
            // span shows item 0 completely.
            for (int firstPosition : firstVisiblePositions) {
                if (firstPosition == 0) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        boolean result = false;
        RecyclerView.LayoutManager mgr = this.refreshableView.getLayoutManager();
        if (mgr == null) {
            return false;
        }
        int adapterCount = mgr.getItemCount();

        // 列表为空时允许上拉
        if (adapterCount == 0) {
            return true;
        }

        int totalItemCount = adapterCount;

        // Footer rows are only counted when the adapter is a FooterExpandAdapter; otherwise
        // footersCount stays 0.
        int footersCount = 0;
        RecyclerView.Adapter<?> adapter = this.refreshableView.getAdapter();
        if (null != adapter) {
            if (adapter instanceof FooterExpandAdapter) {
                footersCount = ((FooterExpandAdapter) adapter).getFootersCount();
            }
        }

        if (mgr instanceof LinearLayoutManager || mgr instanceof GridLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mgr;
            int lastLastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // With 20 items of which 1 is a footer, the list is ready when the last completely
            // visible position is 18 (the last content row) or 19 (the footer).
            if ((totalItemCount - footersCount - 1) == lastLastVisiblePosition) {
                result = true;
            } else if (footersCount > 0 && (totalItemCount - 1) == lastLastVisiblePosition) {
                result = true;
            } else {
                // As at the top, when nothing is completely visible the last item must be laid out
                // and end exactly at the list's bottom edge.
                if (-1 == lastLastVisiblePosition) {
                    int count = this.refreshableView.getAdapter().getItemCount();
                    if (count > 0) {
                        RecyclerView.ViewHolder itemViewHolder = this.refreshableView.findViewHolderForAdapterPosition(count - 1);
                        if (itemViewHolder != null) {
                            result = itemViewHolder.itemView.getBottom() == this.refreshableView.getHeight();
                        }
                    }
                }
            }
        } else if (mgr instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mgr;
            int[] lastVisiblePositions = layoutManager.findLastCompletelyVisibleItemPositions((int[]) null);
            for (int lastVisiblePosition : lastVisiblePositions) {
                // Only the last content row counts here; a footer that is completely visible on
                // its own does not.
                if (layoutManager.getItemCount() - footersCount - 1 == lastVisiblePosition) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * RecyclerView that forwards each over-scroll to OverScrollHelper for this container, and
     * passes the framework's return value through unchanged.
     */
    @TargetApi(9)
    final class ScrollAwareRecyclerView extends RecyclerView {

        public ScrollAwareRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            OverScrollHelper.handleOverScroll(PullToRefreshRecyclerView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);

            return returnValue;
        }

        /**
         * Horizontal range: the first child's width minus the padded inner width, never below 0;
         * e.g. a 1200px child in a 1080px view with 20px padding on each side gives 1200 - 1040 =
         * 160.
         */
        private int getScrollRange() {
            int scrollRange = 0;
            if (getChildCount() > 0) {
                scrollRange = Math.max(0,
                        getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
            }
            return scrollRange;
        }
    }

}
