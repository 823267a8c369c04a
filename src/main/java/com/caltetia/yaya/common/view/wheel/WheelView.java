/*
 * Draws a vertical wheel of adapter rows directly, with no child views. currentItem holds the
 * chosen row and scrollOffset holds the fractional drag. Finger moves go straight to scrollBy. On
 * release, a VelocityTracker decides between a Scroller fling and justify, and computeScroll
 * replays the scroller's y changes through the same scrollBy, so drags, flings and snapping share
 * one path. scrollBy changes currentItem by one row per item height crossed and notifies
 * listeners. onDraw paints the rows around currentItem, shifted by scrollOffset.
 */
package com.caltetia.yaya.common.view.wheel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


/**
 * 竖直滚轮选择器：上下拖动或快速滑动，松手后停在最近的一项，中间一行为当前项。
 * 当前项改变时通知所有的 {@link OnWheelChangedListener}。
 */
public class WheelView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Listeners are called in the order they were added, every time currentItem actually changes.
     * A listener added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;

    private AbstractWheelTextAdapter adapter;
    /**
     * Rows that fit in the measured height. onDraw also paints one extra row beyond each edge.
     */
    private int visibleItems = 5;
    private int currentItem;
    // 当前项相对中线的偏移，像素；向上拖为正
    private float scrollOffset;
    /**
     * Y of the previous touch event, so each move scrolls by the distance since that event rather
     * than since the press.
     */
    private float lastTouchY;
    /**
     * Scroller position already applied. Fling and snap both start the scroller at y 0, so this is
     * reset to 0 before each of them.
     */
    private int lastScrollerY;
    /**
     * Non-null only between the first touch event and release or cancel. computeScroll treats null
     * as "no finger down".
     */
    private VelocityTracker velocityTracker;
    /**
     * onDraw replaces the alpha bits for each row, so only the RGB part of this value matters.
     */
    private int textColor = 0xFF333333;

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // The style is read before layout because the item height is derived from the text size.
        readItemStyle();
        // Starts at the first row with no offset, and listeners are not told of this reset.
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 项布局中的文字决定字号和颜色
     */
    private void readItemStyle() {
        if (adapter == null || adapter.getItemResource() == 0) {
            return;
        }
        try {
            // Inflated with no parent only to read its text attributes; it is never attached to
            // this view.
            View item = LayoutInflater.from(getContext()).inflate(adapter.getItemResource(), null);
            // A text id of 0 means the whole item is the text view. An id that is not found gives
            // null, which fails the instanceof test and keeps the defaults.
            View text = adapter.getItemTextResource() != 0 ? item.findViewById(adapter.getItemTextResource()) : item;
            if (text instanceof TextView) {
                TextView textView = (TextView) text;
                textPaint.setTextSize(textView.getTextSize());
                ColorStateList colors = textView.getTextColors();
                textColor = colors.getDefaultColor();
            }
        } catch (RuntimeException e) {
            // 布局不可用时保留默认字号和颜色
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Row height follows the font. With 18sp at density 2, the text size is 36px and a row is
        // (int) 79.2 = 79px.
        return (int) (textPaint.getTextSize() * 2.2f);
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
    }

    public void setCurrentItem(int index) {
        // Stops any running fling or snap first; otherwise computeScroll would keep moving away
        // from the new row.
        scroller.forceFinished(true);
        scrollOffset = 0;
        setCurrentItemInternal(index);
        invalidate();
    }

    private void setCurrentItemInternal(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes clamp to the ends, so index 12 with 10 rows selects row 9.
        index = Math.max(0, Math.min(count - 1, index));
        // Listeners hear only about a real change, so selecting the current row again is silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for exactly visibleItems rows plus padding. resolveSize shrinks this when the
        // parent's spec is smaller.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 按偏移移动；偏移超过半项时换当前项，到两端时不再移动
     */
    private void scrollBy(float dy) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollOffset += dy;
        // Rounding switches rows once the drag passes half a row. With itemHeight 79 and
        // scrollOffset 50, steps is round(0.63) = 1, so the next row becomes current and the
        // offset becomes 50 - 79 = -29, and the drawn rows do not jump.
        int steps = Math.round(scrollOffset / itemHeight);
        int target = Math.max(0, Math.min(count - 1, currentItem + steps));
        // Only the rows actually moved are taken off the offset. At an end, the remainder stays,
        // and the check below sees it.
        scrollOffset -= (target - currentItem) * itemHeight;
        setCurrentItemInternal(target);
        // Pulling down past the first row, or pushing up past the last, drops the overscroll and
        // stops any fling, so the wheel never slides beyond its ends.
        if ((currentItem == 0 && scrollOffset < 0) || (currentItem == count - 1 && scrollOffset > 0)) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty leaves the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            // Obtained on a gesture's first event and recycled on release, so it only ever tracks
            // one gesture.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which brings later rows toward the
                // middle.
                scrollBy(lastTouchY - event.getY());
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > minimumFlingVelocity) {
                    // The velocity is negated because an upward swipe has negative velocity but
                    // must scroll forward. The scroller starts at 0 with very wide bounds, and the
                    // wheel's ends are enforced by scrollBy instead.
                    scroller.fling(0, 0, 0, (int) -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    // A slow release just snaps to the nearest row.
                    justify();
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 滚回最近一项的正中
     */
    private void justify() {
        // Less than a pixel cannot be moved by the integer scroller, so it is dropped.
        if (Math.abs(scrollOffset) < 1) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        lastScrollerY = 0;
        // Scrolls by minus the offset over 200 ms, and computeScroll feeds the steps back through
        // scrollBy. The int cast drops the fraction, which the next justify then clears once it is
        // below a pixel.
        scroller.startScroll(0, 0, 0, (int) -scrollOffset, 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the previous frame is applied, because scrollBy adds to the
            // offset.
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // A fling can end between rows, so it is followed by a snap.
            if (scroller.isFinished() && scrollOffset != 0) {
                justify();
            }
            postInvalidate();
        } else if (scrollOffset != 0 && velocityTracker == null) {
            justify();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;

        // 中间一行上下的两条线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text is centred on y instead of sitting on it.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // One extra row beyond each edge, so rows sliding into view are already drawn while
        // scrolling.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            CharSequence text = index >= 0 && index < count ? adapter.getItemText(index) : null;
            if (text == null) {
                continue;
            }
            // Row i sits i rows from the middle, moved up by the current offset.
            float y = centerY + i * itemHeight - scrollOffset;
            // 离中线越远越淡
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f)));
            int alpha = (int) (255 * (1f - 0.7f * distance));
            // Keeps the RGB of textColor and puts the computed alpha in the top byte.
            textPaint.setColor((textColor & 0x00FFFFFF) | (alpha << 24));
            canvas.drawText(text.toString(), centerX, y + baselineShift, textPaint);
        }
    }
}
