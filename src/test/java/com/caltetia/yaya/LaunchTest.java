/*
 * Drives Start.launch through the real launcher path on a tall-screen qualifier and inspects the
 * activity it returns: the checked tab, texts in the feed, and the cached splash config. Another
 * case logs in and replaces the session, so the next request gets 1001 handling. A third checks
 * that the start installed CrashHandler as the default handler, and that its private saveCrashInfo
 * writes a file under CacheManager.crashDir.
 */
package com.caltetia.yaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.RadioGroup;

import com.caltetia.yaya.logic.manager.CacheManager;
import com.caltetia.yaya.module.MainActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import java.util.List;

import app.AppManager;

/** U01: the launcher goes through the splash and the first-start guide to MainActivity's Star Planet tab. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the feed's live cards and its charm stars show together.
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class LaunchTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void launcherOpensTheStarPlanetFeed() throws Exception {
        Activity shown = Start.launch();

        assertTrue(shown instanceof MainActivity);
        RadioGroup tabs = (RadioGroup) shown.findViewById(R.id.tab_layout);
        // The Star Planet tab must be the one checked after the start.
        assertEquals(R.id.star_planet_tab, tabs.getCheckedRadioButtonId());
        // The feed shows the charm stars that the backend's data holds.
        List<String> texts = Start.texts(shown);
        // texts.toString() is the failure message, so a miss lists every text that was found.
        assertTrue(texts.toString(), texts.contains("魅力明星") && texts.contains("周然"));
        // The splash config that the backend answered on the way is cached for the next start.
        assertEquals(3, AppManager.getInstance().getCacheManager().getPreferences().getSplashAd().times);
    }

    /** S01: an answer that the session is gone (1001) logs the user out and shows the My tab. */
    @Test
    public void aDroppedSessionLogsTheUserOut() throws Exception {
        Activity main = Start.launch();
        Start.login("13800000001", "123456");
        // The server no longer knows the user's session.
        AppManager.getInstance().getCacheManager().getLoginUser().session = "dropped";
        // Opening the My tab triggers a request that carries the dropped session.
        main.findViewById(R.id.my_tab).performClick();
        assertTrue(Start.waitFor(() -> !AppManager.getInstance().getCacheManager().getLoginUser().isLogin));
        assertTrue(Start.waitFor(() -> "请先登录".equals(Views.toast())));
        // After the forced logout the My tab stays checked.
        assertEquals(R.id.my_tab, ((RadioGroup) main.findViewById(R.id.tab_layout)).getCheckedRadioButtonId());
    }

    /** S02: the start makes the crash handler the process's handler, and a crash is written to its folder. */
    @Test
    public void crashesAreWrittenToTheCrashFolder() throws Exception {
        // External storage is reported as mounted before the start runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Start.launch();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The handler's write of a crash (uncaughtException then ends the process).
        Method save = CrashHandler.class.getDeclaredMethod("saveCrashInfo", Throwable.class);
        save.setAccessible(true);
        // saveCrashInfo returns the file name, which is resolved against CacheManager.crashDir.
        String name = (String) save.invoke(CrashHandler.getInstance(), new IllegalStateException("崩溃"));
        String text = new String(Files.readAllBytes(new File(CacheManager.crashDir, name).toPath()), "UTF-8");
        assertTrue(text, text.contains("IllegalStateException: 崩溃"));
    }
}
