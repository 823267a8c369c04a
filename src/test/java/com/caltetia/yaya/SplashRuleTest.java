/*
 * Checks LaunchActivity's splash ad rules with one ad cached. Before each test the version check
 * is marked done, a one-byte image file is placed where the ad's image is looked up, and today's
 * date is recorded. saveConfig builds the config JSON. adShown writes it to SPLASH_AD, starts
 * LaunchActivity, runs the main looper for 1.1 s and reads the skip text's visibility, which tells
 * a shown ad from the default image. Each shown ad also increments its count in SplashShowDao.
 */
package com.caltetia.yaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.FileUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.AppManager;

/**
 * U01's rules: the splash ad shows while today's "date|count" stays below the config's times (a new day
 * starts again from 0), and only in a time slot that covers the current time.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRuleTest {
    /**
     * Used both for the config's imgUrl and for the cached file's name, so the two must match; id
     * 7 in saveConfig matches it.
     */
    private static final String IMG = "http://127.0.0.1/splash/7.jpg";

    private AppPreferences prefs;
    private String today;
    private String config;

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Before
    public void cachedAd() throws Exception {
        prefs = AppManager.getInstance().getCacheManager().getPreferences();
        // Not a first start after an update: that one shows no ad.
        prefs.checkVersionChanged(RuntimeEnvironment.getApplication(), true);
        // The file name is derived from the URL with FileUtils.getFileName, the same helper the
        // cache uses, so the ad's image counts as present.
        File image = new File(CacheManager.splashDir, FileUtils.getFileName(IMG, ".jpg"));
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1});
        // The date prefix of SPLASH_TODAY_SHOWCOUNT is compared against this string.
        today = DateUtils.formatNow("yyyy-MM-dd");
    }

    @Test
    public void dailyCountLimitsTheAdAndResetsOnANewDay() throws Exception {
        saveConfig(2, "00:00", "23:59");

        // Count 1 is below times 2, so the ad shows and the count becomes today|2.
        prefs.setString("SPLASH_TODAY_SHOWCOUNT", today + "|1");
        assertTrue(adShown());
        assertEquals(today + "|2", prefs.getString("SPLASH_TODAY_SHOWCOUNT", ""));
        // The per-ad count in SplashShowDao starts from its own record, so one view gives 1.
        assertEquals(1, AppManager.getInstance().getDbManager().getDaoSession().getSplashShowDao()
                .findShowById(7).count);

        // The limit is reached: the default image only, and nothing more is counted.
        assertFalse(adShown());
        // A refused ad leaves the stored count unchanged.
        assertEquals(today + "|2", prefs.getString("SPLASH_TODAY_SHOWCOUNT", ""));

        // Yesterday's views don't count today.
        prefs.setString("SPLASH_TODAY_SHOWCOUNT", "2000-01-01|5");
        assertTrue(adShown());
        // A new day restarts the count, so one view gives today|1.
        assertEquals(today + "|1", prefs.getString("SPLASH_TODAY_SHOWCOUNT", ""));
    }

    @Test
    public void adShowsOnlyInASlotThatCoversNow() throws Exception {
        // "HH:mm" strings compare correctly as text, so compareTo tells morning from afternoon.
        String now = DateUtils.formatNow("HH:mm");
        boolean morning = now.compareTo("12:00") < 0;
        // The first slot is chosen to miss now: at 09:30 it is 12:00–23:59, at 15:00 it is
        // 00:00–11:59. times 5 keeps the daily count out of the result.
        saveConfig(5, morning ? "12:00" : "00:00", morning ? "23:59" : "11:59");
        assertFalse(adShown());
        saveConfig(5, morning ? "00:00" : "12:00", morning ? "11:59" : "23:59");
        assertTrue(adShown());
    }

    /** The config as the splash api's answer caches it: one ad (id 7) in one slot. */
    private void saveConfig(int times, String start, String end) {
        config = "{\"times\":" + times + ",\"apart\":5,\"ad\":[{\"id\":7,\"imgUrl\":\"" + IMG
                + "\",\"showtime\":3,\"slot\":[{\"start\":\"" + start + "\",\"end\":\"" + end + "\"}]}]}";
    }

    /** Starts the launcher screen and tells whether the ad (with its skip button) came up after the first second. */
    private boolean adShown() {
        // Each start also asks the backend for the config, whose answer replaces the cached one.
        prefs.setString("SPLASH_AD", config);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs 1100 ms of main-looper time, just past the first second, when an ad's skip text has
        // come up.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        boolean shown = activity.skipText.getVisibility() == View.VISIBLE;
        // Finishing the activity makes each adShown call a fresh start.
        activity.finish();
        return shown;
    }
}
