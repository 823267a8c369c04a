/*
 * Follows list items with a VideoPlayer over a RecyclerView, expecting the list at child index 0
 * and the player at index 1. Binding goes through the player's bindScene with the stored activity
 * listener. A follow start shows the player and plays it; a stop halts playback and hides it.
 */
package com.caltetia.yaya.module.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.caltetia.yaya.common.listener.LifecycleListener;
import com.caltetia.yaya.common.view.PullToRefreshLayoutContainRecyclerView;
import com.framework.common.utils.Logger;

/**
 * 对应于视频播放器视图VideoPlayer和可滚动视图RecyclerView
 */
public class ListVideoLayout extends BaseListVideoLayout<VideoPlayer, RecyclerView>
        implements PullToRefreshLayoutContainRecyclerView.Listener {

    /**
     * Set by attachPlayer and passed into each bindScene, so it must be set before follow for
     * bindings to receive it.
     */
    private VideoPlayer.ActivityListener playerListener;

    public ListVideoLayout(Context context) {
        super(context);
    }

    public ListVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LifecycleListener attachPlayer(VideoPlayer.ActivityListener listener) {
        this.playerListener = listener;


        // Returns the player typed as a LifecycleListener, so the host can pass it lifecycle
        // events.
        return getVideoPlayer();
    }

    @Override
    protected VideoPlayer getVideoPlayer() {
        // The child order is fixed: index 1 must be the VideoPlayer, or this cast fails.
        return (VideoPlayer) getChildAt(1);
    }

    @Override
    protected RecyclerView getScrollableView() {
        // Index 0 must be the RecyclerView that scrolling is tracked on.
        return (RecyclerView) getChildAt(0);
    }

    @Override
    protected boolean attachHolder(VideoPlayer.VideoViewHolderListener listener) {
        // The player decides whether it can bind to the item; its result drives start or stop in
        // follow().
        return getVideoPlayer().bindScene(listener, playerListener, this);
    }

    @Override
    protected void onFollowStart() {
        Logger.i("[vp]here");

        // Player Show
        VideoPlayer player = getVideoPlayer();
        player.setVisibility(VISIBLE);
        player.play();
    }

    @Override
    protected void onFollowStop() {
        Logger.i("[vp]here");

        VideoPlayer player = getVideoPlayer();
        player.stop();
        // INVISIBLE keeps the player's layout space, unlike GONE.
        player.setVisibility(INVISIBLE);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Gives the pull-to-refresh container the same RecyclerView that the follow logic tracks.
        return getScrollableView();
    }

    // 播放视频
    public void playVideo(){
        getVideoPlayer().play();
    }

    public void stopVideo(){
        // This toggles the controls and stops playback.
        getVideoPlayer().toggleControls();
        getVideoPlayer().stop();
    }

    /**
     * Reports the player's portrait flag.
     */
    public boolean isPortraitVideo() {
        return getVideoPlayer().isPortrait();
    }
}
