// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.format.Time;

import java.util.Map;

/**
 * Stand-in for the UMS analytics SDK's screen-on counter: counts how often the screen is turned
 * on each day, kept in preferences under ClientBaseManager.DAILY_FLAG_PREFIX + date.
 */
class ScreenOnTracker extends BroadcastReceiver {
    private static final String PREFS = "ums_screen_on";
    private static Context context;

    static synchronized void init(Context c) {
        if (context != null) {
            return;
        }
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        context.registerReceiver(new ScreenOnTracker(), new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = dayKey(0);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private static String dayKey(int daysBack) {
        Time t = new Time();
        t.set(System.currentTimeMillis() - daysBack * 24L * 3600 * 1000);
        return ClientBaseManager.DAILY_FLAG_PREFIX + t.format("%Y-%m-%d");
    }

    static int getYesterdayCount() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(dayKey(1), 0);
    }

    /**
     * After an upload: drops the counts of the days before today.
     */
    static void flushCount(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String today = dayKey(0);
        SharedPreferences.Editor e = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!entry.getKey().equals(today)) {
                e.remove(entry.getKey());
            }
        }
        e.apply();
    }
}
