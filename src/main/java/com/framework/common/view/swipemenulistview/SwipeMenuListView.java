/*
 * ListView whose rows, wrapped by SwipeMenuAdapter, can be dragged left to show a menu.
 * onInterceptTouchEvent records the down point and the row under it. Once movement passes the
 * touch slop, it decides whether the gesture is a horizontal swipe or a normal vertical scroll.
 * onTouchEvent then drives the row's scroll and settles it open or closed on release. openView
 * tracks the one row whose menu is open, and a touch on any other point closes it and uses up that
 * whole gesture through closingGesture.
 */
package com.framework.common.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 行可以向左滑出菜单的 ListView。菜单由 SwipeMenuCreator 造出，点菜单按钮回调 OnMenuItemClickListener，
 * 同一时间只开着一行的菜单。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @param position 行在数据里的位置
         * @param index    按钮的序号
         * @return true 时菜单保持打开，false 时收起
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Gesture state: undecided, a horizontal swipe of touchView, or a vertical list scroll. It is
     * reset on every ACTION_DOWN.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Shared by every row layout. A listener that returns false, or having no listener, closes the
     * menu after a button click.
     */
    final SwipeMenuLayout.OnItemClickListener menuItemListener = new SwipeMenuLayout.OnItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            // layout.position is the adapter position from the layout's most recent bind.
            boolean keepOpen = onMenuItemClickListener != null
                    && onMenuItemClickListener.onMenuItemClick(layout.position, menu, index);
            if (!keepOpen) {
                layout.close();
                if (openView == layout) {
                    openView = null;
                }
            }
        }
    };

    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    private boolean closingGesture;
    private SwipeMenuLayout touchView;
    private SwipeMenuLayout openView;
    /**
     * touchView's scrollX at ACTION_DOWN, so dragging a row that is already open continues from
     * its open offset.
     */
    private int startScroll;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null is passed through unwrapped; any other adapter has its rows turned into
        // SwipeMenuLayout views.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void scrollToTop() {
        setSelection(0);
    }

    /**
     * 收起开着的菜单（切换页面时调用）
     */
    public void refresh() {
        if (openView != null) {
            openView.closeNow();
            openView = null;
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index.
        View child = getChildAt(position - getFirstVisiblePosition());
        // Children that are not SwipeMenuLayout views give null, so no swipe ever starts on them.
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                closingGesture = false;
                touchView = rowAt(downX, downY);
                // The tracking fields are reset before this check, so the closing gesture starts
                // from a clean state.
                if (openView != null && openView.isOpen() && openView != touchView) {
                    // 点到别处先收起开着的菜单，这一下不再当作点击
                    openView.close();
                    openView = null;
                    closingGesture = true;
                    // Returning true takes the gesture, and onTouchEvent then consumes every event
                    // until UP or CANCEL.
                    return true;
                }
                startScroll = touchView != null ? touchView.getScrollX() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkSwipeStart(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 横向移动超过阈值且比纵向多时开始滑菜单
     */
    private boolean checkSwipeStart(MotionEvent ev) {
        // Once decided, the answer stays fixed for the rest of the gesture.
        if (touchState != TOUCH_NONE) {
            return touchState == TOUCH_SWIPE;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // With a slop of 16, a move of dx = -30 and dy = 10 starts a swipe; dx = 5 and dy = 40
        // marks a scroll, and the list scrolls normally until the next down. Only rows whose menu
        // has items can swipe.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchView != null
                && !touchView.getMenu().getMenuItems().isEmpty()) {
            touchState = TOUCH_SWIPE;
            // Starting to swipe a different row closes the one that was open.
            if (openView != null && openView != touchView) {
                openView.close();
                openView = null;
            }
            return true;
        } else if (Math.abs(dy) > touchSlop) {
            touchState = TOUCH_SCROLL;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every event of a closing gesture is consumed, so the list neither scrolls nor registers
        // a click.
        if (closingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A swipe can also be detected here when the list receives the move directly
                // rather than through interception.
                if (touchState == TOUCH_NONE && checkSwipeStart(ev)) {
                    // 列表自己不再处理这次按下（不按下、不点击）
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (touchState == TOUCH_SWIPE) {
                    // Dragging left makes ev.getX() - downX negative, so the scroll grows: with
                    // startScroll 0, a 120px left drag gives swipeTo(120).
                    touchView.swipeTo((int) (startScroll - (ev.getX() - downX)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWIPE) {
                    touchState = TOUCH_NONE;
                    // A release past half the menu width opens fully, otherwise the row closes:
                    // with a 300px menu, scrollX 160 opens and 150 closes.
                    if (touchView.getScrollX() > touchView.getMenuWidth() / 2) {
                        touchView.open();
                        openView = touchView;
                    } else {
                        touchView.close();
                        if (openView == touchView) {
                            openView = null;
                        }
                    }
                    return true;
                }
                // Non-swipe gestures also clear the state here, so the next down starts undecided.
                touchState = TOUCH_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
