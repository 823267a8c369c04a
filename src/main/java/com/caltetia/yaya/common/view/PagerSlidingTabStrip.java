/*
 * A horizontally scrolling strip with one TextView tab per ViewPager page, kept in step with the
 * pager by a private page listener. setViewPager must be called once the pager has an adapter;
 * notifyDataSetChanged rebuilds the tabs from the adapter's titles and optional icons. While the
 * pager scrolls, the listener records position and offset, scrolls the strip to keep the tab in
 * view and redraws, and onDraw slides the indicator between neighbouring tabs; a page selection
 * restyles the tabs. Every event is passed on to the listener set with setOnPageChangeListener.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签条：每页一个标签（标题，适配器提供图标时标题前加图标），
 * 当前页标签下画一条指示线，翻页时指示线随之滑动；点标签切换到对应页。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * 适配器实现此接口时，标签显示图标；选中的标签用按下状态的图标
     */
    public interface IconTabProvider {
        int getIconResId(int index);

        int getPressIconResId(int index);
    }

    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    /**
     * One listener instance, so setViewPager can remove it before adding and a repeat call never
     * registers it twice.
     */
    private final PageListener pageListener = new PageListener();

    /**
     * Set by setViewPager; notifyDataSetChanged and the idle handler dereference it, so
     * setViewPager has to come first.
     */
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    private int tabCount;
    /**
     * currentPosition is the page the pager is scrolled from, with currentPositionOffset its 0–1
     * fraction toward the next page; both drive the indicator. selectedPosition is the settled
     * page and drives tab styles.
     */
    private int currentPosition;
    private int selectedPosition;
    private float currentPositionOffset;

    private int indicatorColor = 0xFFFD9316;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * Pixel sizes, set from dp in the constructor.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    private float textSize;
    private ColorStateList textColor = ColorStateList.valueOf(0xFF666666);
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport lets expanded tabs share the full width; setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and the indicator would never
        // appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        // At least one pixel so the divider stays visible on low-density screens.
        dividerWidth = Math.max(1, (int) (1 * density));
        tabPadding = (int) (16 * density);
        // Converted to pixels once here, which is why updateTabStyles applies it with
        // COMPLEX_UNIT_PX.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Tabs come from the adapter, so one must be set on the pager before this call.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Count and titles are read once; after the adapter changes this must be called again or
        // the tabs stay stale.
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, adapter);
        }
        currentPosition = viewPager.getCurrentItem();
        selectedPosition = currentPosition;
        // The offset is reset so the indicator sits fully under the current page until the next
        // scroll event.
        currentPositionOffset = 0;
        updateTabStyles();
    }

    private void addTab(int position, PagerAdapter adapter) {
        TextView tab = new TextView(getContext());
        CharSequence title = adapter.getPageTitle(position);
        tab.setText(title == null ? "" : title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Layout params are fixed when the tab is built, which is why setShouldExpand rebuilds all
        // tabs. Expanded tabs share the width by weight 1; otherwise each wraps its text.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Uses selectedPosition, not currentPosition, so styles change only when a page is
            // selected, not during a drag.
            boolean selected = i == selectedPosition;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(textColor);
            // setSelected drives the selected state of the colour state list, so a selector passed
            // to setTextColorResource colours the current tab.
            tab.setSelected(selected);
            if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                int icon = selected ? provider.getPressIconResId(i) : provider.getIconResId(i);
                // The icon goes to the left of the title at its intrinsic size; without an
                // IconTabProvider adapter the tabs are text only.
                tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Guards against scroll events arriving before tabs exist or after the tab count shrank.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest stays at scroll 0. Example: child left 300, offset 40, strip width
        // 800 gives 340 − 200 = 140.
        if (position > 0 || offset > 0) {
            // 当前标签尽量停在靠左的位置，左边留出上一个标签的一部分
            newScrollX -= getWidth() / 4;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edit mode has no pager; the check also guards against a currentPosition past the last
        // tab.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();

        // 指示线：当前标签下方，翻页过程中向下一个标签插值
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend of the two tabs' edges. Example: current tab 0–100, next tab 100–250,
            // offset 0.5 gives an indicator from 50 to 175.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 底线
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the visible strip, and is
        // drawn after the indicator, on top of its bottom pixels.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 标签间的分隔线
        if (dividerColor != 0) {
            dividerPaint.setColor(dividerColor);
            // One divider fewer than tabs, at each tab's right edge, inset by dividerPadding at
            // top and bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Takes pixels, not dp; only invalidates, because onDraw reads the value on every draw.
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    /**
     * @param textSizePx 标签文字大小，像素
     */
    public void setTextSize(int textSizePx) {
        // Restyles the existing tabs now; tabs built later get the size from the updateTabStyles
        // call in notifyDataSetChanged.
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /**
     * @param resId 颜色或颜色选择器（选中状态对应当前页）
     */
    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColorStateList(resId);
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before setViewPager there are no tabs, so the flag is just stored for the first build.
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the first page shown and positionOffset its fraction scrolled toward
            // position + 1, which matches how onDraw blends with the next tab.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Scrolls by the same fraction of the tab's width; at offset 0.25 on a 200 px tab
                // that is 50 px past its left edge.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, snaps to the current page with no offset, correcting any
                // drift from the last scroll events.
                scrollToChild(viewPager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
