/*
 * Opens the welfare screens directly through Start.open with each screen's own start method, and
 * reads their texts with Start.texts, polling with Start.waitFor until the backend's data shows.
 * The tall 360 x 1600 dp screen gives the lists room for more rows. After each test Start.closeAll
 * closes what it opened.
 */
package com.caltetia.yaya.module.welfare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.symeren.app.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** U22: the welfare home lists each tab's own projects; a project's page shows its detail; its love list ranks the fans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WelfareTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @After
    public void close() {
        Start.closeAll();
    }

    @Test
    public void browseProjectsByTabAndAProjectsLoveRanks() throws Exception {
        Activity main = Start.open(WelfareMainActivity.class, WelfareMainActivity::start);
        // The default tab holds the fan-aid (type 2) projects only.
        assertTrue(String.valueOf(Start.texts(main)), Start.waitFor(() -> Start.texts(main).contains("周然生日应援")));
        // Checked after the wait: the second tab's project must be absent once the default tab's
        // list has loaded.
        assertFalse(Start.texts(main).contains("林晓公益助学"));
        // The second tab loads its own list; going back shows the first tab's list again.
        assertTrue(Views.click(main.getWindow().getDecorView(), "已完成"));
        assertTrue(String.valueOf(Start.texts(main)), Start.waitFor(() -> Start.texts(main).contains("林晓公益助学")));
        assertFalse(Start.texts(main).contains("周然生日应援"));
        assertTrue(Views.click(main.getWindow().getDecorView(), "进行中"));
        assertTrue(Start.waitFor(() -> Start.texts(main).contains("周然生日应援")));
        assertFalse(Start.texts(main).contains("林晓公益助学"));

        // Opens the detail screen by public id 71; the same id feeds the love list below.
        Activity detail = Start.open(WelfareDetailActivity.class, host -> WelfareDetailActivity.startByPublicId(host, 71));
        assertTrue(String.valueOf(Start.texts(detail)), Start.waitFor(() -> Start.texts(detail).contains("为山区孩子捐书")));

        // Passes the arguments 71 and 2, as they stand, to WelfareLoveListActivity.start.
        Activity love = Start.open(WelfareLoveListActivity.class, host -> WelfareLoveListActivity.start(host, 71, 2));
        assertTrue(String.valueOf(Start.texts(love)), Start.waitFor(() -> Start.texts(love).contains("星迷阿乐")));
        // The fan with more love (50) ranks above the one with less (20).
        List<String> texts = Start.texts(love);
        // indexOf gives the first position of each text in view order: 50 must be present and 20
        // must come later. For example [..., 50, ..., 20] passes and [20, 50] fails.
        assertTrue(texts.toString(), texts.indexOf("50") >= 0 && texts.indexOf("20") > texts.indexOf("50"));
    }

    @Test
    public void headerShowsTheServersTotalInItsSevenDigits() throws Exception {
        Activity main = Start.open(WelfareMainActivity.class, WelfareMainActivity::start);
        ViewGroup digits = (ViewGroup) main.findViewById(R.id.welfare_header_num_layout);
        StringBuilder shown = new StringBuilder();
        assertTrue(Start.waitFor(() -> {
            // Cleared on each poll, so every retry reads the digits afresh.
            shown.setLength(0);
            for (int i = 0; i < digits.getChildCount(); i++) {
                shown.append(((TextView) digits.getChildAt(i)).getText());
            }
            // The digits must make exactly seven characters and a value above zero: 0012345
            // passes, while 0000000 or a six-box header fails.
            return digits.isShown() && shown.toString().matches("\\d{7}") && Integer.parseInt(shown.toString()) > 0;
        }));
    }

    @Test
    public void aProjectsSupportersOpenItsLoveList() throws Exception {
        Activity detail = Start.open(WelfareDetailActivity.class, host -> WelfareDetailActivity.startByPublicId(host, 71));
        assertTrue(String.valueOf(Start.texts(detail)), Start.waitFor(() -> Start.texts(detail).contains("为山区孩子捐书")));
        // The project has supporters: the header with their love shows, and its arrow opens the love list.
        android.view.View more = detail.findViewById(com.symeren.app.R.id.weldetail_to_lovelist);
        // The arrow shows only once the project's data has loaded, so it is polled.
        assertTrue(String.valueOf(Start.texts(detail)), Start.waitFor(more::isShown));
        more.performClick();
        // Confirms that the tap started the love list screen.
        Start.started(WelfareLoveListActivity.class);
    }
}
