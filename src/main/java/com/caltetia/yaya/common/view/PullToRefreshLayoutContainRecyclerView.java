/*
 * Supplies a vertical pull-to-refresh base for any view that exposes a RecyclerView through the
 * nested Listener interface. isReadyForPullStart and isReadyForPullEnd ask that RecyclerView's
 * layout manager whether the list sits at its top or bottom edge. They handle linear and grid
 * layouts through LinearLayoutManager and staggered grids through per-span positions. At the end
 * they ignore footers reported by a FootersAdapter. When the refreshable view does not implement
 * Listener, both checks log an error and report not ready.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.library.recyclerexpand.FootersAdapter;

/**
 * 包含RecyclerView的Layout下拉刷新自定义类
 */
public abstract class PullToRefreshLayoutContainRecyclerView<T extends View> extends PullToRefreshBase<T> {

    public PullToRefreshLayoutContainRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshLayoutContainRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayoutContainRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    private void init() {
        setScrollingWhileRefreshingEnabled(true);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
    	boolean ready = false;
        if (refreshableView instanceof Listener) {
            Listener lt = (Listener) refreshableView;
            RecyclerView recyclerView = lt.getRecyclerView();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
            	// An empty list counts as being at both edges, so pulling is allowed at once.
            	if (layoutManager.getItemCount() == 0) {
            		ready = true;
            	} else {
            		// GridLayoutManager extends LinearLayoutManager, so this cast holds for both
            		// branches.
            		if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
            			LinearLayoutManager ls = (LinearLayoutManager) layoutManager;
                		int firstItemPosition = ls.findFirstCompletelyVisibleItemPosition();
                		if (firstItemPosition == 0) {
                			ready = true;
                		} else if (firstItemPosition == RecyclerView.NO_POSITION) {
                			// No item is fully visible, for example when a single item is taller
                			// than the view. The check falls back to adapter position 0 and
                			// requires its top to be flush with the top of the RecyclerView. A
                			// recycled or unbound first item leaves ready false.
                			if (recyclerView.getAdapter().getItemCount() > 0) {
                				RecyclerView.ViewHolder child = recyclerView.findViewHolderForAdapterPosition(0);
                				if (child != null) {
                					ready = child.itemView.getTop() == 0;
                				}
                			}
                		}
            		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
            			StaggeredGridLayoutManager gls = (StaggeredGridLayoutManager) layoutManager;
            			// Passing null lets the manager allocate one entry per span. The list is
            			// at the top if any span's first fully visible item is position 0.
            			int[] into = gls.findFirstCompletelyVisibleItemPositions((int[]) null);
            			for (int itemPosition : into) {
                            if (itemPosition == 0) {
            					ready = true;
            					break;
            				}
            			}
            		}
            	}
            }
        } else {
            // The result stays false, so pulling from the start is never enabled.
            Logger.e("class %s must implements PullToRefreshLayoutContainRecyclerView.Listener", refreshableView.getClass().getName());
        }
        return ready;
    }

    @Override
    public boolean isReadyForPullEnd() {
    	boolean ready = false;
        if (refreshableView instanceof Listener) {
            Listener lt = (Listener) refreshableView;
            RecyclerView recyclerView = lt.getRecyclerView();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
            	if (layoutManager.getItemCount() == 0) {
            		ready = true;
            	} else {
            		RecyclerView.Adapter adapter = recyclerView.getAdapter();
            		// Footers are excluded so that reaching the last content item counts as the
            		// end.
            		int addonViewCount = 0;
            		if (adapter != null && adapter instanceof FootersAdapter) {
            			addonViewCount = ((FootersAdapter) adapter).getFootersCount();
            		}
            		if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
            			LinearLayoutManager ls = (LinearLayoutManager) layoutManager;
                		int lastItemPosition = ls.findLastCompletelyVisibleItemPosition();
                		// Example with 12 items and 2 footers: this matches when position 9, the
                		// last content item, is fully visible. The next branch also accepts
                		// position 11, the last footer.
                		if (layoutManager.getItemCount() - addonViewCount - 1 == lastItemPosition) {
                			ready = true;
                		} else if (addonViewCount > 0 && layoutManager.getItemCount() - 1 == lastItemPosition) {
                			// 最后一个footer可见
                            ready = true;
                		} else if (RecyclerView.NO_POSITION == lastItemPosition) {
                			// This case is reached when no item is fully visible. It compares the
                			// last adapter item's bottom with the height of the refreshable view
                			// rather than the RecyclerView.
                			if (recyclerView.getAdapter().getItemCount() > 0) {
                				RecyclerView.ViewHolder child = recyclerView.findViewHolderForAdapterPosition(recyclerView.getAdapter().getItemCount() - 1);
                				if (child != null) {
                					ready = child.itemView.getBottom() == refreshableView.getHeight();
                				}
                			}
                		}
            		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
            			StaggeredGridLayoutManager gls = (StaggeredGridLayoutManager) layoutManager;
            			int[] into = gls.findLastCompletelyVisibleItemPositions((int[]) null);
            			for (int itemPosition : into) {
                            // Only the last content item counts here; a visible footer alone does
                            // not make a staggered list ready.
                            if (layoutManager.getItemCount() - addonViewCount - 1 == itemPosition) {
            					ready = true;
            					break;
            				}
            			}
            		}
            	}
            }
        } else {
            Logger.e("class %s must implements PullToRefreshLayoutContainRecyclerView.Listener", refreshableView.getClass().getName());
        }
        return ready;
    }

    /**
     * The refreshable view must implement this so both readiness checks can reach its
     * RecyclerView.
     */
    public interface Listener {

        public RecyclerView getRecyclerView();

    }
}
