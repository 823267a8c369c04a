/*
 * Passes home-key events from HomeWatcher into MainActivity's static homePressed and homePressTime
 * fields; the recent-apps key is only logged.
 */
package com.caltetia.yaya.module;

import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.receiver.HomeWatcher;

class HomeKeyHandler implements HomeWatcher.HomePressListener {
    final MainActivity activity;

    HomeKeyHandler(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onHomePressed() {
        Logger.d(activity.TAG, "homePressed");
        // Only the first press since homePressed was last false records a time, so homePressTime
        // keeps that first press, not the latest one.
        if (!MainActivity.homePressed) {
            MainActivity.homePressed = true;
            MainActivity.homePressTime = DateUtils.getTimeMillis();
        }
    }

    @Override
    public void onRecentAppsPressed() {
        Logger.d(activity.TAG, "onHomeLongPressed");
    }
}
