/*
 * Runs a main-thread Handler task that advances the pager every interval while autoScroll is set,
 * pausing on touch down and resuming on release. startAutoScroll and stopAutoScroll own both the
 * flag and the queued task. Detaching from the window drops the task but keeps the flag, so
 * reattaching restarts it.
 */
package com.framework.common.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：每隔 interval 毫秒翻到下一页，到最后一页后回到第一页。手指按住时暂停，松开后继续。
 * 翻页动画的时长可以用 setScrollFactgor 放大。
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 5000;

    /**
     * Read each time the task reposts itself, so setScrollInterval affects the delay after the one
     * already queued.
     */
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    /**
     * Marks a pause caused by a touch, so a release resumes only what the touch stopped, never a
     * scroll the caller had stopped.
     */
    private boolean stoppedByTouch;
    private boolean touchEventEnable = true;
    /**
     * Stays null when the reflection fails, and the factor setter then does nothing.
     */
    private FactorScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScroll) {
                scrollOnce();
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    /**
     * 用自己的 Scroller 替换 ViewPager 的，以便改变翻页动画的时长
     */
    private void setViewPagerScroller() {
        try {
            // Reads two private ViewPager fields. If either is missing or inaccessible, the
            // exception is swallowed and the pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new FactorScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * 翻页动画时长的倍数
     */
    public void setScrollFactgor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    public void setScrollInterval(long interval) {
        this.interval = interval;
    }

    /**
     * false 时不能用手指翻页
     */
    public void setTouchEventEnable(boolean enable) {
        this.touchEventEnable = enable;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps at most one pending task, so repeated starts do not make the turns
        // come faster.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /**
     * 以 intervalMillis 为间隔开始轮播
     */
    public void startAutoScroll(int intervalMillis) {
        interval = intervalMillis;
        startAutoScroll();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 是否需要轮播：有两页以上
     */
    public boolean needsAutoScroll() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() > 1;
    }

    /**
     * 是否正在轮播
     */
    public boolean isAutoScrolling() {
        return autoScroll;
    }

    /**
     * 翻到下一页，最后一页之后回到第一页
     */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            // From the last page it jumps to the first without animation. For example, with 3
            // pages at index 2, next is 3 ≥ 3, so it goes to 0.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // This runs before the pager sees the event, so touches pause scrolling even when
        // setTouchEventEnable(false) blocks swiping.
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager neither intercepts nor handles moves, so the children still
        // receive the touches.
        return touchEventEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEventEnable && super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the queued task is dropped; autoScroll stays set so onAttachedToWindow can restart
        // it.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    /**
     * 把翻页动画的时长乘以 factor
     */
    static class FactorScroller extends Scroller {
        double factor = 1;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll the pager starts is stretched, including settling after a swipe. For
            // example, a 300 ms duration with factor 3 runs for 900 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
