/*
 * Static helper that turns a content view's fling past its ends into a brief header or footer
 * bounce on the given PullToRefreshBase. It ignores over-scroll caused by touch and does nothing
 * while refreshing.
 */
package com.framework.common.view.pulltorefresh;

/**
 * 内容滚过头（惯性滚动越过顶部或底部）时，让刷新控件跟着弹一下再收回
 */
public final class OverScrollHelper {

    static final float OVERSCROLL_SCALE = 1.0f;

    private OverScrollHelper() {
    }

    /**
     * @param scrollRange 内容可滚动的范围；越过 0 或它的部分算作滚过头
     */
    public static void handleOverScroll(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRange, boolean isTouchEvent) {
        if (!view.isOverScrollEnabled() || view.isOverScrollDisabled() || view.isRefreshing() || isTouchEvent) {
            return;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        // For example, scrollY 0 with deltaY -30 gives -30, which pulls the header out 30 px
        // before animating back to 0. Past a range of 1000, a new scroll of 1030 shows 30 px of
        // footer.
        int newScroll = deltaY + scrollY;
        if (newScroll < 0 && mode.showHeaderLoadingLayout()) {
            view.setHeaderScroll((int) (newScroll * OVERSCROLL_SCALE));
            view.smoothScrollTo(0, null);
        } else if (newScroll > scrollRange && mode.showFooterLoadingLayout()) {
            view.setHeaderScroll((int) ((newScroll - scrollRange) * OVERSCROLL_SCALE));
            view.smoothScrollTo(0, null);
        }
    }
}
