/*
 * Keeps a video player view laid over one list item and moving with it while the list scrolls.
 * follow() lets the subclass bind the player to the item through attachHolder. If that succeeds,
 * startFollow records the item's adapter position and its offset inside this layout, registers a
 * scroll listener and places the player. Each scroll event moves the stored y offset by the scroll
 * amount and places the player again. When the followed position leaves the visible range,
 * stopFollow removes the listener, runs the subclass stop hook, and resets the position to -1 and
 * the offset to zero.
 */
package com.caltetia.yaya.module.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.framework.common.utils.Logger;

import app.image.RecyclerViewHelper;
import app.AppManager;

/**
 * 列表视频容器布局基类，包括两个主要成分:
 * 1. 视频播放器视图(video player view)
 * 2. 可滚动视图(scrollable view, 如RecyclerView)
 */
public abstract class BaseListVideoLayout<Player, ScrollableView> extends FrameLayout implements VideoPlayer.ListVideoLayoutListener {

    // 所跟随的视频所在列表项
    private VideoPlayer.VideoViewHolderListener followHolder;
    // Follow的ScrollViewChild的位置
    private int followPosition = -1;
    /**
     * Player position in this layout's coordinates. It starts at the item's video view offset and
     * is reset to (0,0) by stopFollow.
     */
    private PointF followOffset = new PointF();
    // 滚动监听
    private FollowScrollListener scrollListener = new FollowScrollListener();

    public BaseListVideoLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BaseListVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseListVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    /**
     * @return true - 目前正在follow一个视频; false - 未follow视频
     */
    public boolean isFollowing() {
        // stopFollow sets -1 to mean "not following"; any other value is the adapter position of
        // the followed item.
        return -1 != followPosition;
    }

    /**
     * Follow指定的视频所在列表项
     * @param listener VideoViewHolderListener
     * @return true - 成功; false - 失败
     */
    public boolean follow(@NonNull VideoPlayer.VideoViewHolderListener listener) {
        // A null listener is rejected before any state changes, so a current follow keeps running.
        if (null == listener) {
            Logger.e("[vp]Param videoViewHolderListener is null");
            return false;
        }

        // Follow Item Position
        int pos = listener.getIndex();
        Logger.i("[vp]try to follow video item %d", pos);

        // 开关关闭时不follow
        if (!AppManager.getInstance().getCacheManager().isEnabled())
            return false;

        // 正在follow的和要follow的position相同
        if (isFollowingPosition(pos)) {
            // Asking for the item already followed changes nothing. For example, with item 3
            // followed, follow() on item 3 returns false and playback continues.
            return false;
        }

        // The holder is stored before attaching because startFollow and updateFollowView read it
        // from this field rather than from the argument.
        this.followHolder = listener;
        
        // The subclass decides whether the player could be bound to this item; the result picks
        // between starting and stopping.
        boolean result = attachHolder(listener);

        if (result) {
            startFollow();
        } else {
            // A failed bind also ends any earlier follow, so the player is stopped and the
            // position is reset to -1.
            stopFollow();
        }
        
        return result;
    }

    /**
     * 开始follow指定的child view
     */
    private void startFollow() {
        // The order matters: position and offset are set before the listener is registered and the
        // start hook runs, so the final updateFollowView places the player at the new item's
        // offset.
        Logger.i("[vp]here");

        // position
        followPosition = followHolder.getIndex();

        // global offset
        followOffset = computeOffsetInParent(followHolder.getVideoView());

        // follow
        registerScrollListener();

        // 平台相关处理
        onFollowStart();

        // offset
        updateFollowView();
    }

    /**
     * 取消follow
     */
    public void stopFollow() {
        // Callable when nothing is followed. It still removes the listener and runs onFollowStop.
        Logger.i("[vp]here");

        unregisterScrollListener();

        // 平台相关处理
        onFollowStop();
        
        // Resetting to -1 makes isFollowing false and lets the same position be followed again
        // later.
        followPosition = -1;
        followOffset.set(0, 0);
    }

    private void registerScrollListener() {
        // 先移除，避免重复注册
        unregisterScrollListener();
        // Only a RecyclerView gets the listener; with any other scrollable type the player stays
        // where startFollow put it.
        ScrollableView scrollableView = getScrollableView();
        if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).addOnScrollListener(scrollListener);
        }
    }

    private void unregisterScrollListener() {
        ScrollableView scrollableView = getScrollableView();
        if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Tracks scrolling of the list while following. It either stops the follow or shifts the
     * player by the scrolled distance.
     */
    private class FollowScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 实际显示区域: 第一个显示位置
            int[] firstPositions = RecyclerViewHelper.findVisibleItemPositions(recyclerView, false, true);
            // Only the first element of the helper's returned array is used as the first visible
            // position.
            int firstPos = firstPositions[0];
            // 实际显示区域: 最后一个显示位置
            int[] lastPositions = RecyclerViewHelper.findVisibleItemPositions(recyclerView, false, false);
            // As above, the first array element is taken as the last visible position.
            int lastPos = lastPositions[0];

            Logger.d("[vp]mFollowViewAdapterPos=%d,firstVisiblePos=%d, lastVisiblePos=%d",
                    followPosition, firstPos, lastPos);

            // 未再显示区域,则停止follow
            if (firstPos > followPosition || lastPos < followPosition) {
                stopFollow();
                return;
            }

            // Content moves opposite to dy, so the offset drops by dy. For example, y=300 with
            // dy=40 gives 260. dx is ignored, so x stays fixed.
            followOffset.set(followOffset.x, followOffset.y-dy);
            updateFollowView();
        }
    }

    protected abstract Player getVideoPlayer();

    protected abstract ScrollableView getScrollableView();

    /**
     * @return true - 播放器成功绑定到该列表项
     */
    protected abstract boolean attachHolder(VideoPlayer.VideoViewHolderListener videoViewHolderListener);

    /**
     * Follow平台相关处理:开始
     */
    protected abstract void onFollowStart();

    /**
     * Follow平台相关处理:结束
     */
    protected abstract void onFollowStop();

    /**
     * 根据Offset等,更新Follow状态下的VideoPlayer视图
     */
    public void updateFollowView() {
        // Needs followHolder to be set. If the holder has no video view, the player is left where
        // it is.
        if (null == followHolder.getVideoView()) {
            Logger.e("[vp]null == mFollowView");
            return;
        }

        Player player = getVideoPlayer();
        // The player is moved only when it is a View; setX/setY place it at the stored offset
        // inside this layout.
        if (player instanceof View) {
            View view = (View) player;
            view.setX(followOffset.x);
            view.setY(followOffset.y);
        }
    }

    /**
     * True when pos equals the followed position. A match is logged as a warning so the repeated
     * request can be seen as ignored.
     */
    private boolean isFollowingPosition(int pos) {
        boolean flag = false;
        if (followPosition == pos) {
            flag = true;
        }

        if (flag)
            Logger.warn("[vp]Following adapter position %d item now, so ignore holder click event.", followPosition);

        return flag;
    }

    @Override
    public BaseListVideoLayout getListVideoLayout() {
        return this;
    }

    /**
     * 获取某个childView在具体ViewParent内的偏移值
     */
    private PointF computeOffsetInParent(View view) {
        // Sums positions up the parent chain. For example, a video at (10,20) in an item at
        // (0,300), inside a list at (0,0) whose parent is this layout, gives (10,320).
        PointF pointF = new PointF();
        pointF.set(view.getX(), view.getY());
        ViewParent viewParent = view.getParent();

        while (true) {
            // 未找到
            if (null == viewParent) {
                Logger.e("[vp]viewParent should not be null");
                break;
            }

            ViewGroup viewGroup = (ViewGroup) viewParent;

            // 是否本视图
            boolean isSame = ((Object) this == (Object) viewGroup);
            // Summing stops at this layout, without its own position, so the result is relative
            // to it; if this layout is never reached, the sum runs up to the root.
            if (isSame) {
                Logger.d("[vp]get specified child view finished.");
                break;
            }

            // 叠加偏移量
            pointF.set(pointF.x + viewGroup.getX(), pointF.y + viewGroup.getY());
            
            view = viewGroup;
            // Moves one level up. The loop ends at this layout or when a parent is null.
            viewParent = viewGroup.getParent();
        }

        return pointF;
    }
}
