/*
 * Decides when a pull-to-refresh gesture may start at either edge of a RecyclerView that is
 * inflated, together with a StickyLayout, from one layout as the refreshable content.
 * createRefreshableView builds that content and stores both views, which the two getters then
 * return. The pull base class asks isReadyForPullStart and isReadyForPullEnd, which read the
 * RecyclerView's layout manager and adapter. They check the visible positions, or the edge offsets
 * of the first or last item. Linear, grid and staggered-grid managers are handled. Any other
 * manager, or none, blocks the pull.
 */
package com.caltetia.yaya.module.community.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.library.recyclerexpand.FootersAdapter;
import com.qbw.recyclerview.expandable.StickyLayout;

public class PullToRefreshCommRingView extends PullToRefreshBase<View> {
    /**
     * Assigned only in createRefreshableView; getRecyclerViewView returns null before that, and
     * both readiness checks dereference it directly.
     */
    private RecyclerView recyclerView;
    private StickyLayout stickyLayout;

    public PullToRefreshCommRingView(Context context) {
        super(context);
    }

    public PullToRefreshCommRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshCommRingView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshCommRingView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * Exposes the inner list so callers can attach a layout manager and adapter, which the
     * readiness checks depend on.
     */
    public RecyclerView getRecyclerViewView() {
        return recyclerView;
    }

    public StickyLayout getStickyLayout() {
        return stickyLayout;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so layout_ attributes on the layout's root view are not
        // turned into layout params here.
        View refreshView = LayoutInflater.from(context).inflate(R.layout.community_ring_view, null);
        recyclerView = (RecyclerView) refreshView.findViewById(R.id.recyclerview);
        stickyLayout = (StickyLayout) refreshView.findViewById(R.id.stickylayout);
        return refreshView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // With no layout manager the list cannot report positions, so the pull is refused; an
        // empty list counts as already at the top.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean ready = true;//默认表示在ListView最顶部
        if (null == layoutManager) {
            ready = false;
        } else if (layoutManager.getItemCount() == 0) {
            //如果listview不存数据，也会看着listview在最顶
            ready = true;
        } else if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
            /* 获取到到第一个item的位置  */
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // Item 0 is the first visible item, so ready keeps its initial true.
            if (firstVisibleItemPosition == 0) {
                return ready;
            } else if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                /* 存在有列表项显示在最顶了，即listView最顶部有padding  */
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    //获取到第0项
                    RecyclerView.ViewHolder viewholder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (null != viewholder) {
                        //判断第0项是不是相对于容器距离为0
                        ready = viewholder.itemView.getTop() == 0;
                    } else {
                        ready = false;
                    }
                } else {
                    ready = false;
                }
            } else {
                // Otherwise ready only if the first child is item 0 and starts at or below the
                // RecyclerView's own top; a child scrolled above it blocks the pull.
                if (recyclerView.getChildCount() > 0) {
                    View firstVisibleChild = recyclerView.getChildAt(0);
                    if (null != firstVisibleChild) {
                        // Example: first child is position 0 with top 0 and recyclerView.getTop()
                        // is 0, so ready is true; if its top were -10 the pull is blocked.
                        ready = recyclerView.getChildAdapterPosition(firstVisibleChild) != 0
                                || firstVisibleChild.getTop() < recyclerView.getTop() ? false : true;
                    } else {
                        ready = false;
                    }
                } else {
                    ready = false;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // findFirstVisibleItemPositions returns one position per span; ready becomes true as
            // soon as any span shows position 0, and the loop stops there.
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            ready = false;
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null);
            for (int position : firstPositions) {
                ready = position == 0;
                if (ready) {
                    break;
                }
            }
        } else {
            ready = false;
        }
        return ready;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Same null and empty rules as the start check, mirrored for the bottom edge.
        boolean ready = true;//默认表示在ListView最底部
        if (null == layoutManager) {
            ready = false;
        } else if (layoutManager.getItemCount() == 0) {
            //如果listview不存数据，也会看着listview在最底
            ready = true;
        } else {
            // Footers, such as a load-more row, are excluded so that the last content item counts
            // as the bottom.
            int footersCount = 0;
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (null != adapter && adapter instanceof FootersAdapter) {
                //RecyclerView的Adapter继承的是FootersAdapter包含了对Footer的管理
                footersCount = ((FootersAdapter) adapter).getFootersCount();
            }

            if (layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager) {
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Example: 12 items with 2 footers gives a last content position of 9; ready if
                // position 9 is the last visible, or, because footers exist, if the very last
                // position 11 is.
                if (linearLayoutManager.getItemCount() - footersCount - 1 == lastVisibleItemPosition
                        || footersCount > 0 && (linearLayoutManager.getItemCount() - 1 == lastVisibleItemPosition)) {
                    return ready;
                } else if (RecyclerView.NO_POSITION == lastVisibleItemPosition) {
                    /* 存在有列表项显示在最底了，即listView上有padding  */
                    int childCount = recyclerView.getAdapter().getItemCount();
                    if (childCount > 0) {
                        //获取到最后一项
                        RecyclerView.ViewHolder viewholder = recyclerView.findViewHolderForAdapterPosition(childCount - 1);
                        if (null != viewholder) {
                            //判断第最后一项是不是相对于容器距离等于容器Bottom
                            ready = viewholder.itemView.getBottom() == recyclerView.getHeight();
                        } else {
                            ready = false;
                        }
                    } else {
                        ready = false;
                    }
                } else {
                    ready = false;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
                ready = false;
                // Unlike the linear case, only the last content position (count minus footers
                // minus 1) is accepted here, in any span; a visible footer alone does not count.
                int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                //可能会有多个ItemPosition，需要判断ItemPosition的数量
                for (int lastPosition : lastPositions) {
                    ready = layoutManager.getItemCount() - footersCount - 1 == lastPosition;
                    if (ready) {
                        break;
                    }
                }
            } else {
                ready = false;
            }
        }

        return ready;
    }
}
