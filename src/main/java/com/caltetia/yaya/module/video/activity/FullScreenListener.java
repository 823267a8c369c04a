/*
 * Reapplies fullscreen on the video player activity whenever the status bar comes back while the
 * screen is in landscape, so system bars shown by the user do not stay visible during landscape
 * playback.
 */
package com.caltetia.yaya.module.video.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.framework.common.utils.Logger;

/**
 * <pre>
 * 全屏变化监听，横屏时系统栏重新显示则再次设置全屏
 * </pre>
 */
class FullScreenListener implements View.OnSystemUiVisibilityChangeListener {

    final BaseVideoPlayActivity activity;

    FullScreenListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A zero SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar is visible again; in portrait
        // or below KitKat the change is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
            && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            Logger.d("onSystemUiVisibilityChange", "[bars]setFullScreen");
            activity.applyFullscreenFlags();
        }
    }
}
