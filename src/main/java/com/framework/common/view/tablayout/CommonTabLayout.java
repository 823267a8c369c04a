/*
 * Builds one equal-width TextView child for each TabEntity in setTabData and keeps their look in
 * step with currentTab. updateTabSelection recolours the text, swaps the top icon and then
 * invalidates, so onDraw paints the bar under the child at currentTab. Clicks go through
 * onTabClick, which honours canExchange and reports either a new selection or a reselection.
 * Children and tabEntities share indices, so setTabData must run before selection or titles have
 * any effect.
 */
package com.framework.common.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;

import java.util.ArrayList;

/**
 * 一排等宽的标签：每个标签是文字（可带上方图标），选中的标签文字变色、图标换成选中图，下面画一条指示线。
 * 点标签时切换并回调 TabSelectListener；再点已选中的标签回调 onTabReselected。setCurrentTab 只切换、不回调。
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Used both for selected text and for the indicator paint, so changing it recolours both.
     */
    private static final int TEXT_SELECT_COLOR = 0xffe8505b;
    private static final int TEXT_UNSELECT_COLOR = 0xff666666;

    /**
     * Filled only by setTabData; entry i describes child view i.
     */
    private final ArrayList<TabEntity> tabEntities = new ArrayList<TabEntity>();
    private TabSelectListener listener;
    /**
     * Index of the selected tab; setTabData resets it to 0 when it does not fit the new list.
     */
    private int currentTab;
    private boolean canExchange = true;
    /**
     * Remembered so tabs created later by setTabData get the same single-line setting.
     */
    private boolean singleLine = true;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bar is 2dp converted to pixels, e.g. 6 px at density 3.0.
     */
    private final int indicatorHeight;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        indicatorPaint.setColor(TEXT_SELECT_COLOR);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setTabData(ArrayList<? extends TabEntity> entities) {
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Width 0 with weight 1 splits the width equally, e.g. 3 tabs in 360 px get 120 px
            // each.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the old selection when the new list is long enough; otherwise falls back to the
        // first tab, including when the list is empty.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        // Needed even without a callback, since the freshly created children have no colour or
        // icon yet.
        updateTabSelection();
    }

    /**
     * The captured position is what a click reports, so changing the text with setTitle does not
     * change which index a click selects.
     */
    private View createTab(final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setSingleLine(singleLine);
        tab.setText(tabEntities.get(position).getTitle());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        return tab;
    }

    /**
     * A click on another tab switches before calling the listener, so getCurrentTab already
     * returns the new index inside onTabSelected.
     */
    private void onTabClick(int position) {
        if (!canExchange) {
            return;
        }
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelected(position);
            }
        } else if (listener != null) {
            listener.onTabReselected(position);
        }
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        // Out-of-range indices are ignored silently. With no tabs yet, any non-negative index is
        // kept for the next setTabData, which resets it to 0 unless the new list has that many
        // tabs.
        if (currentTab >= 0 && (currentTab < tabEntities.size() || tabEntities.isEmpty())) {
            this.currentTab = currentTab;
            updateTabSelection();
        }
    }

    /**
     * false 时点标签不再切换
     */
    public void setCanExchange(boolean canExchange) {
        this.canExchange = canExchange;
    }

    /**
     * An index with no child does nothing; the title is not written back to tabEntities, so a
     * later setTabData restores the entity titles.
     */
    public void setTitle(CharSequence title, int index) {
        View tab = getChildAt(index);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(title);
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setSingleLine(singleLine);
            }
        }
    }

    private void updateTabSelection() {
        // Bounded by both counts so the cast and the get stay in range; every child comes from
        // createTab.
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            TabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getSelectedIcon() : entity.getUnselectedIcon();
            // The icon goes above the text; an id of 0 shows no icon.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when there are no tabs, so then nothing is drawn.
        View tab = getChildAt(currentTab);
        if (tab != null) {
            // The bar spans the selected child's left-to-right bounds along the bottom
            // indicatorHeight pixels of the layout.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
