/*
 * Draws a horizontally scrolling row of tabs bound to a ViewPager, with one tab per adapter page.
 * setViewPager must be called with a pager that already has an adapter. It installs the inner page
 * listener and builds the tabs from the page titles. Each scroll callback records the current page
 * and the scroll fraction. draw() uses these to slide an indicator drawable between the current
 * and next tab's text and to redraw the titles in white, clipped to that indicator. The same
 * bounds drive the horizontal scrolling that keeps the indicator in view. Page selections are
 * passed on to an optional TabSelectListener.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;

/**
 * 分类tab样式
 */
public class CategoryTabStrip extends HorizontalScrollView {

    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener();
    private int currentPosition = 0;
    private float positionOffset = 0;
    /**
     * This starts as 10 and is converted from dp to pixels in the constructor. After that it is
     * the gap kept between the indicator and the visible edges.
     */
    private int tabPadding = 10;
    /**
     * This is the last x offset given to smoothScrollTo. It lets scrollToIndicator skip a new
     * scroll when the target has not changed.
     */
    private int scrollTarget = 0;

    private Rect indicatorBounds;// 选择的小方块大小
    private Drawable indicatorDrawable;// 选中tab的指示器背景
    /**
     * Holds three drawables, one each for the previous, current and next tab, indexed by tab index
     * minus currentPosition plus one.
     */
    private TextDrawable[] selectedTexts;
    private LinearLayout.LayoutParams tabLayoutParams;// tab的布局参数

    private LinearLayout tabContainer;
    /**
     * Set from the adapter's page count each time notifyDataSetChanged rebuilds the tabs.
     */
    public int tabCount;
    private boolean showEdge = true;
    private int defaultTextColor = R.color.white;
    private LayoutInflater layoutInflater;
    ViewPager viewPager;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutInflater = LayoutInflater.from(context);

        // Three drawables are enough because draw() redraws highlighted text only for tabs within
        // one position of currentPosition.
        selectedTexts = new TextDrawable[3];
        for (int i = 0; i < selectedTexts.length; i++) {
            selectedTexts[i] = new TextDrawable(getContext());
        }

        indicatorBounds = new Rect();
        // Stretches the tab container to at least the strip's width when the tabs together are
        // narrower.
        setFillViewport(true);
        // ViewGroups skip their own drawing by default. Clearing this flag makes the overridden
        // draw() run, which paints the indicator.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);
        // Converts the value in dp to pixels: on a screen with density 2, the 10 dp becomes 20 px.
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources().getDisplayMetrics());
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        indicatorDrawable = getResources().getDrawable(R.drawable.bg_category_indicator);
    }

    public void setShowEdge(boolean showEdge) {
        this.showEdge = showEdge;
    }

    public void setDefaultTextColor(int id) {
        this.defaultTextColor = id;
    }

    public void reset() {

    }

    /**
     * 跟viewpager绑定
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        // viewPager is stored before this check, and notifyDataSetChanged reads the adapter's
        // count and titles, so a pager without an adapter is rejected here.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // This single-listener setter replaces any listener already set on the pager, including
        // one set by other code.
        viewPager.setOnPageChangeListener(pageChangeListener);

        notifyDataSetChanged();
    }

    /**
     * viewpager里的数据有了之后
     */
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        // Every page must return a non-null title, because toString() is called on it for each
        // tab.
        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            if (i == 0) {
                addTab(i, viewPager.getAdapter().getPageTitle(i).toString(), true);
            } else {
                addTab(i, viewPager.getAdapter().getPageTitle(i).toString(), false);
            }
        }
    }

    public void addTab(int position, String title, boolean isSelected) {
        // The tab layout is inflated with this view as parent only to resolve its layout
        // attributes. It is then added to tabContainer at its position with tabLayoutParams.
        ViewGroup tabView = (ViewGroup) layoutInflater.inflate(R.layout.category_tab, this, false);
        TextView textview = (TextView) tabView.findViewById(R.id.category_text);
        textview.setText(title);
        textview.setGravity(Gravity.CENTER);
        textview.setSingleLine();
        textview.setFocusable(true);
        textview.setTextColor(getResources().getColor(R.color.text_color));

        tabView.setOnClickListener(new CategoryTabClickListener(this, position));
        if (tabContainer != null) {
            tabContainer.addView(tabView, position, tabLayoutParams);
        }
    }

    /**
     * Fills the rectangle with the title text of the current tab, in this view's coordinates.
     * While a swipe is in progress, the left and right edges move linearly toward the next tab's
     * text.
     */
    private void computeIndicatorBounds(Rect indicatorBounds) {
        if (tabContainer != null) {
            ViewGroup tabView = (ViewGroup) tabContainer.getChildAt(currentPosition);
            if (tabView != null) {
                TextView textView = (TextView) tabView.findViewById(R.id.category_text);
                float offsetLeft = tabView.getLeft() + textView.getLeft();
                float offsetRight = offsetLeft + textView.getWidth();
                if (positionOffset > 0f && currentPosition < tabCount - 1) {
                    ViewGroup nextTabView = (ViewGroup) tabContainer.getChildAt(currentPosition + 1);
                    TextView nextTextView = (TextView) nextTabView.findViewById(R.id.category_text);
                    float nextTextLeft = nextTabView.getLeft() + nextTextView.getLeft();
                    // For example, with current text spanning 100 to 160, next text spanning 200
                    // to 280 and offset 0.25, left becomes 0.75*100 + 0.25*200 = 125. Right
                    // becomes 0.75*160 + 0.25*280 = 190.
                    offsetLeft = (1f - positionOffset) * offsetLeft + positionOffset * nextTextLeft;
                    offsetRight = (1f - positionOffset) * offsetRight + positionOffset * (nextTextLeft + nextTextView.getWidth());
                }
                // Only the horizontal edges are interpolated. The top and bottom always follow the
                // current tab's text view.
                indicatorBounds.set((int) offsetLeft + getPaddingLeft(), getPaddingTop() + tabView.getTop() + textView.getTop(), (int) offsetRight
                        + getPaddingLeft(), tabView.getTop() + getPaddingTop() + textView.getTop() + textView.getHeight());
            }
        }

    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the swipe and positionOffset runs from 0 up to 1
            // toward position + 1. These are the values computeIndicatorBounds and draw() read.
            currentPosition = position;
            CategoryTabStrip.this.positionOffset = positionOffset;
            scrollToIndicator(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the first page snaps the strip to its start and the last page
            // snaps it to its far end. Any other page only makes sure the indicator is visible.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (viewPager.getCurrentItem() == 0) {
                    smoothScrollTo(0, 0);
                } else if (viewPager.getCurrentItem() == (tabCount - 1)) {
                    smoothScrollTo(getScrollRange(), 0);
                } else {
                    scrollToIndicator(viewPager.getCurrentItem(), 0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            Logger.i("TabStrip", "---onPageSelected init= position=" + position);
            if (tabSelectListener != null) {
                tabSelectListener.onPageSelected(position);
            }
        }
    }

    // 可横向滚动的最大距离
    private int getScrollRange() {
        // Example: a 900 px wide tab container in a 400 px view with no padding gives 900 - 400 =
        // 500. Content narrower than the view gives 0.
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    // 让选中的tab滚动到可见区域
    private void scrollToIndicator(int selectedPosition, int selectPositionOffsetPixels) {
        // With no tabs there are no bounds to compute, so there is nothing to scroll to.
        if (tabCount == 0) {
            return;
        }
        computeIndicatorBounds(indicatorBounds);

        int curScrollTarget = scrollTarget;
        // If the indicator is within tabPadding of the left edge, the target puts its left edge
        // tabPadding in from that edge. The right edge works the same way. For example, scrollX 0,
        // width 400, tabPadding 20 and indicator right 450 give 450 - 400 + 20 = 70.
        if (indicatorBounds.left < getScrollX() + tabPadding) {
            curScrollTarget = indicatorBounds.left - tabPadding;
        } else if (indicatorBounds.right > getScrollX() + getWidth() - tabPadding) {
            curScrollTarget = indicatorBounds.right - getWidth() + tabPadding;
        }
        if (curScrollTarget != scrollTarget) {
            this.scrollTarget = curScrollTarget;
            smoothScrollTo(scrollTarget, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The tabs are drawn first, so the indicator drawable and the white text land on top of
        // them.
        super.draw(canvas);
        computeIndicatorBounds(indicatorBounds);
        if (indicatorDrawable != null) {// 绘制选中tab的指示器
            indicatorDrawable.setBounds(indicatorBounds);
            indicatorDrawable.draw(canvas);
        }
        if (tabContainer != null) {// 文本的高亮显示
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                // Only the current tab and its two neighbours are redrawn, matching the three
                // entries of selectedTexts.
                if (i < currentPosition - 1 || i > currentPosition + 1) {
                    continue;
                }

                ViewGroup tabView = (ViewGroup) tabContainer.getChildAt(i);
                TextView textView = (TextView) tabView.findViewById(R.id.category_text);

                if (textView == null) {
                    continue;
                }

                // For example, with currentPosition 4, tabs 3, 4 and 5 use indexes 0, 1 and 2.
                TextDrawable text = selectedTexts[i - currentPosition + 1];
                // The clip keeps the white copy of the text inside the indicator, so only the
                // covered part of a title looks highlighted. restoreToCount removes the clip
                // before the next tab.
                int checkpoint = canvas.save();
                computeIndicatorBounds(indicatorBounds);
                canvas.clipRect(indicatorBounds);
                text.setText(textView.getText());
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
                text.setTextColor(getResources().getColor(R.color.white));

                // Centres the drawable text inside the tab's TextView: a 60 px wide view with 40
                // px of text gives an extra offset of 10 px.
                int offsetX = tabView.getLeft() + textView.getLeft() + (textView.getWidth() - text.getIntrinsicWidth()) / 2 + getPaddingLeft();
                int offsetY = tabView.getTop() + textView.getTop() + (textView.getHeight() - text.getIntrinsicHeight()) / 2 + getPaddingTop();
                text.setBounds(offsetX, offsetY, offsetX + text.getIntrinsicWidth(), offsetY + text.getIntrinsicHeight());
                text.draw(canvas);
                canvas.restoreToCount(checkpoint);

            }
        }
        int i = canvas.save();
        int left = getScrollX();
        int top = 0;
        int right = left + getWidth();
        int bottom = top + getHeight();
        canvas.translate(left, top);
        if (showEdge) {
        }
        canvas.restoreToCount(i);
    }

    // 接口
    private TabSelectListener tabSelectListener;

    public void setICategoryTabStripAdapter(TabSelectListener tabChangedListener) {
        this.tabSelectListener = tabChangedListener;
    }

    /**
     * Receives the page index from the pager's onPageSelected callback.
     */
    public interface TabSelectListener {
        void onPageSelected(int position);
    }

}
