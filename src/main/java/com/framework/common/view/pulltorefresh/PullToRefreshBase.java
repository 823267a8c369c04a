/*
 * Lays out an optional header LoadingLayout, a FrameLayout holding the subclass's content, and an
 * optional footer, and hides the header and footer with negative padding. Pulling scrolls this
 * LinearLayout itself: negative scrollY reveals the header and positive scrollY the footer.
 * onInterceptTouchEvent takes a gesture once the content reports it is at an edge and the finger
 * has passed the touch slop. onTouchEvent turns finger distance into scroll through pullEvent, and
 * setState moves between the pull states. mode says which edges may pull, while currentMode
 * records the edge in use; currentLayout, refreshingScroll and callRefreshListener all read it.
 */
package com.framework.common.view.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新 / 上拉加载的容器。子类用 createRefreshableView 造出可滚动的内容，用 isReadyForPullStart /
 * isReadyForPullEnd 告诉它内容是否已在顶部 / 底部。内容在顶部时往下拉，露出头部，拉过头部的高度后松手就进入刷新：
 * 头部停在那里显示“正在刷新”，并回调监听器；调用 onRefreshComplete 后收起。上拉加载同理，用的是尾部。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动距离与手指移动距离之比的倒数 */
    static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of every animated scroll, both when settling back and when moving to
     * the refreshing position.
     */
    static final int SCROLL_DURATION = 200;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }

        /** 布局里 ptrMode 的值：数字 0~3（可为 0x 开头）或名字 */
        static Mode fromAttribute(String value) {
            if (value == null) {
                return PULL_FROM_START;
            }
            String v = value.trim();
            try {
                int flags = Integer.decode(v);
                // Any other number, including 1, means PULL_FROM_START. For example, "0x3" decodes
                // to 3 and gives BOTH.
                return flags == 0 ? DISABLED : flags == 2 ? PULL_FROM_END : flags == 3 ? BOTH : PULL_FROM_START;
            } catch (NumberFormatException e) {
                if (v.equalsIgnoreCase("disabled")) {
                    return DISABLED;
                } else if (v.equalsIgnoreCase("pullFromEnd") || v.equalsIgnoreCase("pullUpFromBottom")) {
                    return PULL_FROM_END;
                } else if (v.equalsIgnoreCase("both")) {
                    return BOTH;
                }
                // Unknown names also fall back to PULL_FROM_START.
                return PULL_FROM_START;
            }
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /**
     * Only pullEvent sets the two middle states, and only while dragging; a release leaves them
     * through setState.
     */
    private enum PullState {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * 刷新回调：下拉刷新时 onPullDownToRefresh，上拉加载时 onPullUpToRefresh
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 滚动停在底部时的回调（见 RefreshScrollListener）
     */
    public interface OnPullEndListener {
        void onPullEnd();
    }

    /**
     * Callers set this field directly; destroy clears it.
     */
    public OnPullEndListener pullEndListener;

    protected T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * Measured heights of the header and footer, or 0 for an edge the mode hides. They set both
     * the negative padding and the pull distance needed before release triggers a refresh.
     */
    private int headerHeight;
    private int footerHeight;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The edge a drag or refresh is using. It only ever holds PULL_FROM_START or PULL_FROM_END,
     * never BOTH or DISABLED.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private PullState state = PullState.RESET;
    /**
     * When false, touches are swallowed while refreshing, so the content cannot scroll under a
     * parked header.
     */
    private boolean scrollingWhileRefreshingEnabled = false;
    /**
     * The value returned by the default isReadyForPullStart. It starts false, so a subclass that
     * does not override that method must set it before pulls can begin.
     */
    private boolean readyForStart;
    private boolean noMoreData;

    private int touchSlop;
    /**
     * Raw screen coordinates, so values passed in through setStartPosition are on the same scale.
     */
    private float lastMotionX, lastMotionY;
    /**
     * The Y position where the current drag began; pullEvent measures the pull from it.
     */
    private float initialMotionY;
    private boolean beingDragged;
    /**
     * Holds at most one running scroll animation; smoothScrollTo and destroy cancel it.
     */
    private ValueAnimator scrollAnimator;

    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Matched by attribute name alone, with no namespace check.
                if ("ptrMode".equals(attrs.getAttributeName(i))) {
                    mode = Mode.fromAttribute(attrs.getAttributeValue(i));
                }
            }
        }
        // BOTH starts on the header edge; a drag can later switch currentMode to the footer.
        currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        // The content fills the wrapper, and the wrapper's height is later set to this view's
        // height.
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Calling super.addView skips the redirect in the overridden addView.
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        // Both layouts are created for every mode, so setMode can attach them later; this call
        // measures them and attaches the ones the mode shows.
        updateUIForMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * 内容是否在顶部、可以下拉；默认用 setReadyForStart 设的值（内容自己判断时）
     */
    protected boolean isReadyForPullStart() {
        return readyForStart;
    }

    /**
     * 内容是否在底部、可以上拉
     */
    protected boolean isReadyForPullEnd() {
        // By default pulling from the end is never allowed; subclasses that support it override
        // this.
        return false;
    }

    protected boolean isOverScrollEnabled() {
        // False by default, so OverScrollHelper does nothing unless a subclass enables it.
        return false;
    }

    protected boolean isOverScrollDisabled() {
        return !isOverScrollEnabled();
    }

    /**
     * 布局里写在本控件下的子控件放进内容里（内容是 ViewGroup 时）
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The three built-in children are compared by identity and stay on this layout. With
        // content that is not a ViewGroup, every child stays here.
        if (refreshableView instanceof ViewGroup && child != refreshableViewWrapper && child != headerLayout && child != footerLayout) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != null && mode != this.mode) {
            this.mode = mode;
            // While refreshing, currentMode is left alone, so refreshingScroll and currentLayout
            // keep pointing at the edge that is already parked.
            if (!isRefreshing()) {
                currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            }
            // Reattaches the header and footer and remeasures them, which also updates the
            // negative padding.
            updateUIForMode();
        }
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return state == PullState.REFRESHING;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * 没有更多数据时，上拉只显示“没有更多了”，松手不回调
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public boolean getNoMoreData() {
        return noMoreData;
    }

    /**
     * 内容自己判断已到顶部时告诉本控件（见 FlexibleScrollView）
     */
    public void setReadyForStart(boolean ready) {
        readyForStart = ready;
    }

    /**
     * 内容接走了按下事件时，由它告诉本控件拉动从哪里（屏幕坐标）开始
     */
    public void setStartPosition(int rawX, int rawY) {
        // Resets initialMotionY as well, so a drag begun after this call measures from the given
        // point.
        lastMotionX = rawX;
        lastMotionY = initialMotionY = rawY;
    }

    /**
     * 刷新结束，收起头部或尾部
     */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so a late call after a reset causes no extra
        // scroll.
        if (isRefreshing()) {
            setState(PullState.RESET);
        }
    }

    /**
     * 显示头部并开始刷新（回调监听器）
     */
    public final void setRefreshing() {
        if (!isRefreshing() && isPullToRefreshEnabled()) {
            // The header is preferred whenever the mode shows it, so BOTH refreshes from the start
            // edge.
            currentMode = mode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(PullState.REFRESHING);
        }
    }

    private Runnable delayedRefresh;

    public final void setRefreshingDelayed(long delayMillis) {
        if (delayedRefresh == null) {
            delayedRefresh = new Runnable() {
                @Override
                public void run() {
                    setRefreshing();
                }
            };
        }
        // Removing first means repeated calls restart the delay instead of queuing several
        // refreshes.
        removeCallbacks(delayedRefresh);
        postDelayed(delayedRefresh, delayMillis);
    }

    /**
     * 只显示“正在刷新”，不回调监听器（调用方自己去加载）
     */
    public final void prepareRefresh() {
        if (!isRefreshing() && isPullToRefreshEnabled()) {
            currentMode = mode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            // Assigns state directly instead of calling setState, which is what skips
            // callRefreshListener.
            state = PullState.REFRESHING;
            currentLayout().refreshing();
            smoothScrollTo(refreshingScroll(), null);
        }
    }

    public final void onRefreshCompleteDelayed(long delayMillis) {
        // If the refresh has already ended when this runs, onRefreshComplete ignores it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
            }
        }, delayMillis);
    }

    /**
     * 页面销毁时调用：停掉动画和延迟的刷新，不再回调
     */
    public final void destroy() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        Runnable pending = delayedRefresh;
        if (pending != null) {
            removeCallbacks(pending);
        }
        // With the listeners dropped, any refresh that still runs afterwards calls nothing.
        onRefreshListener = null;
        pullEndListener = null;
    }

    // ---------------------------------------------------------------- 拖动

    private boolean isReadyForPull() {
        // BOTH is ready at either edge; startDragIfNeeded then checks the edge that matches the
        // drag direction.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    /**
     * 手指移动够远、且方向与内容所在的边一致时开始拖动
     */
    private void startDragIfNeeded(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        // While the content is not at an edge, the baseline follows the finger, so the slop is
        // measured from where the edge was reached.
        if (!isReadyForPull()) {
            lastMotionX = x;
            lastMotionY = y;
            return;
        }
        float diff = y - lastMotionY;
        float absDiff = Math.abs(diff);
        // The move must exceed the slop and be more vertical than horizontal. For example, with a
        // slop of 16, dy 20 and dx 5 starts a drag, but dy 20 and dx 30 does not.
        if (absDiff > touchSlop && absDiff > Math.abs(x - lastMotionX)) {
            // diff ≥ 1 is a downward move toward the header, and diff ≤ -1 is an upward move
            // toward the footer.
            if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
                beingDragged = true;
            } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
                beingDragged = true;
            }
            if (beingDragged) {
                // The drag starts from the previous position, so the distance that crossed the
                // slop already counts in the first pullEvent.
                initialMotionY = lastMotionY;
                lastMotionY = y;
                lastMotionX = x;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // A released gesture always ends any drag and is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once dragging, every later move is taken from the content.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = event.getRawX();
                lastMotionY = initialMotionY = event.getRawY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting moves while refreshing keeps the content from scrolling when
                // scrolling during refresh is not enabled.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                startDragIfNeeded(event);
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // Consumes all events, so the parked header stays where it is.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = event.getRawX();
                lastMotionY = initialMotionY = event.getRawY();
                // Returning true only at an edge is what keeps the following moves coming here
                // when no child took the down event.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                // When the down event came straight to this view, no interception has started a
                // drag yet, so one may start here.
                if (!beingDragged) {
                    startDragIfNeeded(event);
                }
                if (beingDragged) {
                    lastMotionX = event.getRawX();
                    lastMotionY = event.getRawY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    // A refresh starts only on a release beyond the layout's height with a
                    // listener set; without a listener the pull just collapses.
                    if (state == PullState.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(PullState.REFRESHING);
                    } else if (isRefreshing()) {
                        // A drag that was allowed during refreshing snaps back to the parked
                        // position instead of resetting.
                        smoothScrollTo(refreshingScroll(), null);
                    } else {
                        setState(PullState.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int newScroll;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            // For the footer only upward movement counts, so dragging back past the start leaves
            // the footer at 0.
            newScroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = footerHeight;
        } else {
            // Movement away from the header counts as zero, and the distance is divided by
            // FRICTION. For example, a finger 150 px below the start gives round(-150 / 2) = -75.
            newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = headerHeight;
        }
        setHeaderScroll(newScroll);
        // The scroll still follows the finger while refreshing, but the state does not change.
        if (newScroll != 0 && !isRefreshing()) {
            // Within the layout's height the state becomes PULL_TO_REFRESH. RELEASE_TO_REFRESH is
            // reached only from PULL_TO_REFRESH, for example at -75 against a 60 px header.
            if (state != PullState.PULL_TO_REFRESH && itemDimension >= Math.abs(newScroll)) {
                setState(PullState.PULL_TO_REFRESH);
            } else if (state == PullState.PULL_TO_REFRESH && itemDimension < Math.abs(newScroll)) {
                setState(PullState.RELEASE_TO_REFRESH);
            }
        }
    }

    // ---------------------------------------------------------------- 状态

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private boolean isEndWithoutMoreData() {
        // noMoreData affects only a footer pull; header pulls behave normally.
        return currentMode == Mode.PULL_FROM_END && noMoreData;
    }

    private void setState(PullState newState) {
        // state is set before the switch, so nested calls such as the REFRESHING fallback see the
        // latest value.
        state = newState;
        switch (newState) {
            case RESET:
                // Both layouts are reset, whichever edge was active.
                beingDragged = false;
                headerLayout.reset();
                footerLayout.reset();
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                if (isEndWithoutMoreData()) {
                    // The footer keeps the no-more-data label for the whole pull.
                    footerLayout.noMoreData();
                } else {
                    currentLayout().pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (isEndWithoutMoreData()) {
                    footerLayout.noMoreData();
                } else {
                    currentLayout().releaseToRefresh();
                }
                break;
            case REFRESHING:
                if (isEndWithoutMoreData()) {
                    // With no more data, the release collapses the footer and the listener is not
                    // called.
                    setState(PullState.RESET);
                    break;
                }
                currentLayout().refreshing();
                // Parks the active layout fully in view, at -headerHeight or +footerHeight.
                smoothScrollTo(refreshingScroll(), null);
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private int refreshingScroll() {
        // Negative scroll reveals the header above the content, and positive scroll reveals the
        // footer below it.
        return currentMode == Mode.PULL_FROM_END ? footerHeight : -headerHeight;
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener.onPullUpToRefresh(this);
            } else {
                onRefreshListener.onPullDownToRefresh(this);
            }
        }
    }

    // ---------------------------------------------------------------- 布局与滚动

    private void updateUIForMode() {
        // Removing both first lets this run on every mode change without adding a layout twice.
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            // super.addView bypasses the redirect into the content. The header goes first and the
            // footer last.
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Before the first layout the size is 0, so the layouts are measured with an unspecified
        // width.
        refreshLoadingViewsSize(getWidth(), getHeight());
    }

    /**
     * 头部和尾部用负的内边距藏在可见区域之外，内容的高度等于本控件的高度
     */
    private void refreshLoadingViewsSize(int width, int height) {
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        // An unspecified height gives each layout its natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerLayout.measure(widthSpec, heightSpec);
        footerLayout.measure(widthSpec, heightSpec);
        headerHeight = mode.showHeaderLoadingLayout() ? headerLayout.getMeasuredHeight() : 0;
        footerHeight = mode.showFooterLoadingLayout() ? footerLayout.getMeasuredHeight() : 0;
        // Negative top and bottom padding move the header above and the footer below the visible
        // area. For example, a 90 px header gives a top padding of -90, so scrollY -90 shows it
        // fully.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
        if (height > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
            // The wrapper matches this view's height, so the content fills exactly the visible
            // area even though the header and footer also sit in this layout.
            if (lp.height != height) {
                lp.height = height;
                refreshableViewWrapper.requestLayout();
            }
        }
        if (isRefreshing()) {
            // Keeps a parked layout fully shown after its height is remeasured.
            scrollTo(0, refreshingScroll());
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the padding change, the layout-param change and requestLayout run after the
        // current layout pass rather than inside it.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize(w, h);
                requestLayout();
            }
        });
    }

    /**
     * 把头部（负值）或尾部（正值）拉出 value 像素，最多拉出本控件高度的一半
     */
    final void setHeaderScroll(int value) {
        // The limit is at least the larger layout height. For an 800 px view with a 90 px header
        // it is 400, so a value of -500 becomes -400.
        int max = Math.max(getHeight() / 2, Math.max(headerHeight, footerHeight));
        scrollTo(0, Math.max(-max, Math.min(max, value)));
    }

    final void smoothScrollTo(int scrollValue, final Runnable onFinished) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        int from = getScrollY();
        // Already at the target: onFinished runs at once and no animator is created.
        if (from == scrollValue) {
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(from, scrollValue);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setHeaderScroll, so animated values obey the same limit.
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Tracked because onAnimationEnd also fires after a cancel, and a replaced
                // animation must not run its callback.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onFinished != null) {
                    onFinished.run();
                }
            }
        });
        scrollAnimator = animator;
        animator.start();
    }
}
