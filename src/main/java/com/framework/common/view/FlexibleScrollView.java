/*
 * A ScrollView that uses the vertical direction of each finger move to decide whether it or a
 * child handles the gesture. At the top, it passes pull-down gestures to a PullToRefreshStarView.
 * dispatchTouchEvent records the move deltas that onInterceptTouchEvent reads. Near the top or the
 * offset height, it may turn one MOVE into a DOWN so the gesture restarts for the view receiving
 * it. setRootView must be called before touches arrive. Scroll start, progress and end go to the
 * listeners, and the end is found by polling every 100 ms.
 */
package com.framework.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.module.my.fragment.BasePersonFragment;
import com.caltetia.yaya.module.star.view.PullToRefreshStarView;


import java.util.ArrayList;
import java.util.List;

/**
 * 说明：有弹性的ScrollView，回弹的时候就把手指的move事件变成down事件由外部接住
 */

public class FlexibleScrollView extends ScrollView implements BasePersonFragment.VisibilityListener {
    protected Context mContext;
    /**
     * A fixed 5 px threshold set in init.
     */
    private int mTouchSlop;
    /**
     * Raw movement between the last two touch events. dispatchTouchEvent writes these values and
     * onInterceptTouchEvent reads them.
     */
    private int deltaX;
    private int deltaY;
    private int lastRawX;
    private int lastRawY;
    /**
     * Starts true and afterwards follows onVisibilityChanged.
     */
    private boolean itemTop;
    /**
     * The scroll position treated as a stop point. isAtOffsetHeight matches it within 1 px.
     */
    private int offsetHeight;
    // 滑动过程监听器
    protected List<ScrollListener> listeners;
    // 最后一次滑动时间
    private long lastScrollTime = -1;
    private ScrollEndChecker scrollEndChecker;


    public FlexibleScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet atts) {
        itemTop = true;
        listeners = new ArrayList<ScrollListener>();
        scrollEndChecker = new ScrollEndChecker();
        mContext = context;
        mTouchSlop = 5;
        Logger.i("mTouchSlop = %d", mTouchSlop);
        this.getViewTreeObserver().addOnGlobalLayoutListener(new FlexibleScrollViewLayoutListener(this));
    }

    public void setOffsetHeight(int offsetHeight) {
        this.offsetHeight = offsetHeight;
    }

    /**
     * Each flag allows only one MOVE-to-DOWN rewrite per direction. The flag is cleared once the
     * triggering position is left.
     */
    private boolean sentDownOnUp;
    private boolean sentDownOnDown;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.d("action=%s", this.actionName(ev.getAction()));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used, so the deltas are unaffected by this view's own
                // scrolling.
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                deltaY = deltaX = 0;
                // Each new gesture starts with refresh not ready.
                refreshView.setReadyForStart(false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                deltaX = x - lastRawX;
                deltaY = y - lastRawY;
                lastRawX = x;
                lastRawY = y;
                // A positive deltaY means the finger moves down the screen, pulling the content
                // down.
                if (deltaY > 0) {
                    Logger.d("down, mIsItemTop[%b], scrolly[%d], mOffsetHeight[%d]", itemTop, getScrollY(), offsetHeight);
                    if (getScrollY() == 0) {
                        // A child at its top lets the pull go to the refresh view, starting from
                        // the current point.
                        if (itemTop) {
                            refreshView.setStartPosition(lastRawX, lastRawY);
                            refreshView.setReadyForStart(true);
                        } else {
                            // Otherwise the event becomes a DOWN once, so the children see a fresh
                            // gesture start.
                            if (!sentDownOnDown) {
                                sentDownOnDown = true;
                                ev.setAction(MotionEvent.ACTION_DOWN);
                                Logger.warn("send down event when down");
                            }
                        }
                    } else if (isAtOffsetHeight()){
                        sentDownOnDown = false;
                        // At the offset height, ancestors may intercept again.
                        requestDisallowInterceptTouchEvent(false);
                    } else {
                        sentDownOnDown = false;
                    }
                } else if (deltaY < 0) {
                    Logger.d("up, scrolly[%d], mOffsetHeight[%d], diffY[%d]", getScrollY(), offsetHeight, deltaY);
                    // Moving up at the offset height rewrites one MOVE into a DOWN.
                    if (isAtOffsetHeight()) {
                        if (!sentDownOnUp) {
                            sentDownOnUp = true;
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            Logger.warn("send down event when up");
                        }
                    } else {
                        sentDownOnUp = false;
                        requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            }
        }
        // The possibly rewritten event goes to ScrollView.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The result from super is kept for UP and any action not handled below.
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        int mdx = Math.abs(deltaX);
        int mdy = Math.abs(deltaY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A DOWN is never intercepted, so children always see the start of a gesture.
                isIntercept = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                do {
                    // For example, with mdy = 4 the move is within the slop and is not
                    // intercepted.
                    if (mdy <= mTouchSlop) {
                        Logger.v("mdy <= mTouchSlop");
                        return false;
                    }

                    // Horizontal moves go to children. For example, mdx = 12 and mdy = 8 returns
                    // false.
                    if (mdx > mdy) {
                        Logger.v("");
                        return false;
                    }

                    Logger.d("mdx[%d], mdy[%d], scrolly[%d], mOffsetHeight[%d], mIsItemTop[%b]", mdx, mdy, getScrollY(), offsetHeight, itemTop);
                    if (deltaY > 0) {
                        // A pull down at the top or the offset height is taken only when itemTop
                        // is true. Anywhere else this view scrolls.
                        if (isAtOffsetHeight() || (getScrollY() == 0)) {
                            isIntercept = itemTop;
                        } else {
                            isIntercept = true;
                        }
                    } else if (deltaY < 0) {
                        // Moving up at the offset height leaves the scroll to the child.
                        if (isAtOffsetHeight()) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                    } else {
                        isIntercept = true;
                    }
                } while (false);
                break;
            }
        }
        Logger.d("Action[%s], scrolly[%d], mOffsetHeight[%d], isIntercept[%b]", this.actionName(ev.getAction()), getScrollY(), offsetHeight, isIntercept);
        return isIntercept;
    }

    private PullToRefreshStarView refreshView;

    public void setRootView(PullToRefreshStarView refreshView) {
        this.refreshView = refreshView;
    }

    private String actionName(int action) {
        return MotionEvent.actionToString(action);
    }

    private boolean isAtOffsetHeight() {
        // With offsetHeight 300, scrollY values 299 to 301 match and 302 does not.
        return Math.abs(offsetHeight - getScrollY()) <= 1;
    }

    @Override
    public void onVisibilityChanged(Class clazz, boolean isTop) {
        Logger.d("class = %s, isTop = %b", clazz.getSimpleName(), isTop);
        itemTop = isTop;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops ScrollView from scrolling by itself to bring a focused child onto the
        // screen.
        return 0;
    }

    protected int getTabHeight() {
        return (int) mContext.getResources().getDimension(R.dimen.star_home_tab_height);
    }

    protected int getTopOffsetHeight() {
        return 0;
    }

    /**
     * 当开始滚动
     */
    private void onScrollStart() {
        Logger.d("onScrollStart");
        for (ScrollListener listener : listeners) {
            listener.onScrollStart();
        }
    }

    /**
     * 正在滚动
     */
    private void onScrolling() {
        Logger.d("onScrolling");
        for (ScrollListener listener : listeners) {
            // Within 1 px of the offset height, listeners get exactly offsetHeight instead of the
            // raw scrollY.
            if (isAtOffsetHeight()) {
                listener.onScroll(offsetHeight, offsetHeight);
            } else {
                listener.onScroll(getScrollY(), offsetHeight);
            }
        }
    }

    /**
     * 当结束滚动
     */
    private void onScrollEnd() {
        Logger.d("onScrollEnd");
        for (ScrollListener listener : listeners) {
            listener.onScrollEnd();
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Only the first change after idle reports a start and schedules the checker. Later
        // changes just refresh the timestamp.
        if (lastScrollTime == -1) {
            onScrollStart();
            postDelayed(scrollEndChecker, 100);
        }
        onScrolling();
        lastScrollTime = System.currentTimeMillis();
    }

    public void addListener(ScrollListener l) {
        listeners.add(l);
    }

    public void removeListener(ScrollListener l) {
        listeners.remove(l);
    }

    private class ScrollEndChecker implements Runnable {
        @Override
        public void run() {
            // If the last change was at t=1000, a check at 1150 ends the scroll, while a check at
            // 1080 reposts itself.
            if (System.currentTimeMillis() - lastScrollTime > 100) {
                lastScrollTime = -1;
                onScrollEnd();
            } else
                postDelayed(this, 100);
        }
    }

    /**
     * Callbacks run on the view's thread, from onScrollChanged and the posted checker.
     */
    public interface ScrollListener {
        /**
         * 当控件开始滚动
         */
        void onScrollStart();

        /**
         * 正在滚动
         */
        void onScroll(int scrollY, int offsetHeight);

        /**
         * 当控件停止滚动
         */
        void onScrollEnd();
    }
}
