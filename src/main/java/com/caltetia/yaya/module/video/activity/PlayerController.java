/*
 * Groups player-page helpers under a class that cannot be instantiated. ActivityHelper wraps one
 * activity: it reads the current orientation, switches the window's fullscreen flag for landscape
 * and portrait, shows a toast when there is no network, and, as a PlayerFragment callback, leaves
 * fullscreen when playback stops.
 */
package com.caltetia.yaya.module.video.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.symeren.app.R;
import com.caltetia.yaya.module.common.view.PlayerFragment;

import app.image.NetworkUtils;
import app.image.ToastUtils;

/**
 * 播放页的横竖屏与网络检查。
 */
public final class PlayerController {

    private PlayerController() {
    }

    /**
     * 绑定一个播放页：横屏时全屏，竖屏时恢复状态栏。
     */
    public static class ActivityHelper implements PlayerFragment.Callback {

        private final Activity activity;

        public ActivityHelper(Activity activity) {
            this.activity = activity;
        }

        /**
         * 页面必须已创建；没有页面时无法控制横竖屏。
         */
        public void checkInited() {
            // Only a null activity fails here; the other methods use activity without a check, so
            // calling this first turns a null activity into a clear exception.
            if (activity == null) {
                throw new IllegalStateException("ActivityHelper needs an activity");
            }
        }

        public boolean isLandscape() {
            return activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
        }

        public void enterLandscape() {
            // Only the fullscreen window flag changes; the screen orientation itself is not set
            // here.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        public void enterPortrait() {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * 没有网络时提示用户。
         */
        public void checkNetwork() {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity.getString(R.string.no_network_to_remind));
            }
        }

        /**
         * 竖屏下播放停止时恢复状态栏。
         */
        @Override
        public void onPlayerStop() {
            enterPortrait();
        }
    }
}
