/*
 * Handles touches on the player root view. Every ACTION_UP first notifies the controller. If an ad
 * video is present and the network-status view is hidden, the touch then opens the ad details. All
 * other events, and up events that fail that check, go to the activity's gesture detector.
 */
package com.caltetia.yaya.module.video.activity;

import android.view.MotionEvent;
import android.view.View;

import com.caltetia.yaya.common.view.VideoPlayerController;

class VideoPlayTouchListener implements View.OnTouchListener {

    final BaseVideoPlayActivity activity;

    VideoPlayTouchListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.playerController.onRootViewActionUp();
                if (activity.playerController.hasAdVideo() && activity.playerController.isNetStatusHidden()) {
                    VideoPlayerController.PlayerControllerListener listener = activity.playerController.getPlayerControllerListener();
                    if (listener != null) {
                        listener.onAdDetailClicked();
                        result = true;
                    }
                    // Breaking here keeps the up event from the gesture detector even when no
                    // listener is set, in which case false is returned.
                    break;
                }
                // 条件不满足时继续交给手势检测处理
            default:
                result = activity.gestureDetector.onTouchEvent(motionEvent);
                break;
        }
        return result;
    }
}
