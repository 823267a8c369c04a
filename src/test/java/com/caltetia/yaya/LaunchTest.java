package com.caltetia.yaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.caltetia.yaya.module.MainActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(R.id.star_planet_tab, tabs.getCheckedRadioButtonId());
        // The feed shows the charm stars that the backend's data holds.
        List<String> texts = Start.texts(shown);
        assertTrue(texts.toString(), texts.contains("魅力明星") && texts.contains("周然"));
        // The splash config that the backend answered on the way is cached for the next start.
        assertEquals(3, AppManager.getInstance().getCacheManager().getPreferences().getSplashAd().times);
    }
}
