/*
 * Replaces the launch screen's default image with a chosen splash ad about a second after
 * showSplash posts it. It tags adImage with the ad for click handling, loads the cached image
 * file, shows the skip button, starts the exit timer and records the show. The count is saved as
 * date|count, using the date captured when showSplash created the task.
 */
package com.caltetia.yaya;

import android.view.View;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.caltetia.yaya.common.bean.SplashAd;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.caltetia.yaya.logic.manager.AppPreferences;

import app.image.ImageDisplay;
import app.AppManager;

import java.io.File;

class SplashShowTask implements Runnable {

    final LaunchActivity activity;
    final SplashAd ad;
    final AppPreferences settingCache;
    final String showDate;

    SplashShowTask(LaunchActivity mainActivity, SplashAd splashAd, AppPreferences appPreferences, String date) {
        activity = mainActivity;
        ad = splashAd;
        settingCache = appPreferences;
        showDate = date;
    }

    @Override
    public void run() {
        String localPath = CacheManager.splashDir + File.separator + FileUtils.getFileName(ad.imgUrl, ".jpg");
        // LaunchActivity.onClick reads this tag to find the ad that was tapped.
        activity.adImage.setTag(ad);
        activity.adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DisplayImageOptions displayImageOptions = ImageDisplay.optionsWithSize(R.drawable.splash_img);

        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(localPath), activity.adImage, displayImageOptions);
        activity.skipText.setVisibility(View.VISIBLE);

        // Show time falls back to 2 s when the ad gives 0 or less: showtime 5 gives a 5000 ms
        // delay, showtime 0 gives 2000 ms.
        int showSeconds = 2;
        if (ad.showtime > 0) {
            showSeconds = ad.showtime;
        }
        AppManager.mainHandler.postDelayed(activity.toMainRunnable, showSeconds * 1000);
        activity.splashShowCount++;
        settingCache.setString("SPLASH_TODAY_SHOWCOUNT", showDate + "|" + activity.splashShowCount);
        // Also raises this ad's count in the splash show store, keyed by the ad id cast to int.
        activity.app.getDbManager().getDaoSession().getSplashShowDao().incrementCount((int) ad.id);
    }
}
