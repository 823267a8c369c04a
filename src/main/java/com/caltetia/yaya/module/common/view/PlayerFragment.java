/*
 * Non-instantiable holder for the Callback a host implements to learn that the player has stopped.
 */
package com.caltetia.yaya.module.common.view;

/**
 * 播放器所在页面的回调集合：播放器停止时通知宿主。
 */
public final class PlayerFragment {

    private PlayerFragment() {
    }

    public interface Callback {

        void onPlayerStop();
    }
}
