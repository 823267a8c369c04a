/*
 * Hosts a VideoMainFragment in a single container and a PlayerController.ActivityHelper, which the
 * list players reach through getFragmentCallback. Orientation changes are forwarded to the helper,
 * and back in landscape returns to portrait instead of finishing. The nested ChannelListener and
 * ChannelListenerDispatcher let a parent fragment that implements ChannelDispatcherProvider pass
 * each channel change to its child lists. VideoListFragment registers with that dispatcher to stop
 * its playback when another channel is chosen.
 */
package com.caltetia.yaya.module.video.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.module.common.CommonDialogFragmentActivity;
import com.caltetia.yaya.module.common.view.VideoPlayer;
import com.caltetia.yaya.module.video.fragment.VideoMainFragment;


import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表页
 */
public class VideoMainActiviy extends CommonDialogFragmentActivity
        implements VideoPlayer.ActivityListener {

    private PlayerController.ActivityHelper controller;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_fragment);
        // getActivity returns this activity here. Because the helper is created in setContentView
        // and not in onCreate, initData and the callbacks below rely on setContentView having run
        // first.
        controller = new PlayerController.ActivityHelper(getActivity());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {
        // The fragment is also kept in mainFragment after it is added to the container.
        mainFragment = new VideoMainFragment();
        addFragment(R.id.container, mainFragment);
    }

    @Override
    public void initData() {
        controller.checkInited();
    }

    @Override
    public void onVideoPlayerAttached(VideoPlayer player) {
        Logger.d("[vp]here");
        // The helper's network check runs each time a list player attaches.
        controller.checkNetwork();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public PlayerController.ActivityHelper getFragmentCallback() {
        return controller;
    }

    @Override
    public void onPlayerBack() {
        onBackPressed();
    }

    @Override
    public void onPlayerRetry() {
        VideoPlayer.VideoPositionStore store = VideoPlayer.VideoPositionStore.getInstance();
        store.clearPositions();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                controller.enterPortrait();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                controller.enterLandscape();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Any orientation value other than portrait or landscape matches neither case, so back
        // then does nothing.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                super.onBackPressed();
                break;
            // In landscape, back leaves full screen and the activity stays open.
            case Configuration.ORIENTATION_LANDSCAPE:
                controller.checkNetwork();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // There is no single player field here, so only the shared position store is reset before
        // super.onDestroy.
        VideoPlayer.VideoPositionStore store = VideoPlayer.VideoPositionStore.getInstance();
        store.clearPositions();
        super.onDestroy();
    }

    VideoMainFragment mainFragment ;


    /**
     * Implemented by a parent fragment so that child list fragments can find the dispatcher and
     * register with it.
     */
    public interface ChannelDispatcherProvider {
        ChannelListener.ChannelListenerDispatcher getDispatcher();
    }

    public interface ChannelListener {
        void onChannelChanged(ChannelItem channelItem);

        /**
         * Listeners are called in the order they were added; the same listener added twice is
         * notified twice. The list is iterated directly, so listeners must not add or remove
         * themselves inside onChannelChanged.
         */
        class ChannelListenerDispatcher {
            private List<ChannelListener> listeners = new ArrayList<>();

            public void addListener(ChannelListener listener) {
                listeners.add(listener);
            }

            public void removeListener(ChannelListener listener) {
                listeners.remove(listener);
            }

            public void notifyChannelChanged(ChannelItem channelItem) {
                for (ChannelListener listener : listeners) {
                    listener.onChannelChanged(channelItem);
                }
            }
        }
    }
}
