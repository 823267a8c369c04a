/*
 * One list row laid out as content filling the row width, plus a horizontal strip of menu buttons
 * placed just past its right edge. The menu is shown by scrolling the whole row left: scrollX runs
 * from 0 (closed) to the strip's measured width (fully open). swipeTo follows the finger directly,
 * open and close animate with a ValueAnimator, and every entry point cancels a running animation
 * first so two scrolls never fight. Button clicks report this layout, the menu and the button's
 * index to the listener supplied by SwipeMenuListView.
 */
package com.framework.common.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表的一行：左边是内容，右边（屏幕外）是菜单；整行向左滚动就露出菜单
 */
class SwipeMenuLayout extends ViewGroup {

    interface OnItemClickListener {
        void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    /**
     * Adapter position of the row currently bound here; SwipeMenuAdapter sets it on every getView.
     */
    int position;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnItemClickListener listener) {
        super(context);
        this.menu = menu;
        this.contentView = contentView;
        addView(contentView);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int index = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            // Index captured per button, counting from 0 in menu item order.
            final int itemIndex = index++;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(SwipeMenuLayout.this, SwipeMenuLayout.this.menu, itemIndex);
                    }
                }
            });
            // Each item's width is its button's width in pixels, so the strip's width is the sum
            // of these widths.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    /**
     * Only a different view is swapped in, and inserting at index 0 keeps the content before the
     * menu strip in child order.
     */
    void setContentView(View view) {
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(view, 0);
        }
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    boolean isOpen() {
        // Any leftward scroll counts as open, even partway through an animation.
        return getScrollX() > 0;
    }

    /** 按手指横向移动的距离拉出菜单，0 到菜单宽度之间 */
    void swipeTo(int x) {
        cancelAnimation();
        // Clamped to the menu range: with a 300px menu, x = -50 gives 0 and x = 420 gives 300.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    void open() {
        smoothScrollTo(getMenuWidth());
    }

    void close() {
        smoothScrollTo(0);
    }

    void closeNow() {
        cancelAnimation();
        scrollTo(0, 0);
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void smoothScrollTo(int x) {
        cancelAnimation();
        // When the row is already at x, no animator is made, and animator stays null after the
        // cancel above.
        if (getScrollX() == x) {
            return;
        }
        // Animates scrollX over 200ms; a later swipe, open, close or closeNow cancels it midway.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // A positive fixed height in the content's layout params is used exactly. MATCH_PARENT,
        // WRAP_CONTENT or no params let the content pick its own height, which then becomes the
        // row height.
        int childHeightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        int height = contentView.getMeasuredHeight();
        // The strip measures to its buttons' natural width but is forced to the row height, so the
        // buttons fill it vertically.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        // The strip starts at x = width, off screen until scrollX moves the row left: a width of
        // 1080 and a menu of 300 place it at 1080..1380.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }
}
