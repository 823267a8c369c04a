/*
 * Ends a locked screen orientation by letting the activity follow the device sensor again whenever
 * this runnable is run.
 */
package com.caltetia.yaya.module.video.activity;

import android.content.pm.ActivityInfo;

/**
 * <pre>
 * 取消锁定屏幕方向
 * </pre>
 */
class OrientationUnlockRunnable implements Runnable {

    final BaseVideoPlayActivity activity;

    OrientationUnlockRunnable(final BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // SENSOR replaces whatever fixed orientation was requested before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
