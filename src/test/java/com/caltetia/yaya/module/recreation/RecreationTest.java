/*
 * Checks the entertainment tab's channel pager against the backend data. The tab is opened, the
 * test waits until the pager's adapter holds four channels, then it compares the channel strip's
 * labels and the news on the first two pages. Each page must list only its own channel's news, so
 * an item leaking between channels fails the negative checks. openChannels is public so that other
 * tests can start from the same loaded pager.
 */
package com.caltetia.yaya.module.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** U02: tab 0 shows the channels and each channel's news from the backend. */
@RunWith(RobolectricTestRunner.class)
public class RecreationTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void recreationTabShowsNewsByChannel() throws Exception {
        ViewPager pager = openChannels();
        // The strip names the backend's channels with the video channel third.
        assertEquals(Arrays.asList("头条", "明星", "视频", "影视"), Views.texts(pager.getRootView().findViewById(R.id.category_strip)));
        // The first channel lists its own news.
        assertTrue(Start.waitFor(() -> Views.page(pager, 0).contains("周然新剧开机")));
        // Only the first headline is awaited; the page's other news is expected in the same load.
        assertTrue(Views.page(pager, 0).containsAll(Arrays.asList("林晓新专辑首发", "年度综艺盘点")));
        // A headline of the second channel must not appear on the first page.
        assertFalse(Views.page(pager, 0).contains("苏小婉街拍"));
        // The second channel lists only its own news.
        pager.setCurrentItem(1);
        // Page 1's news is awaited after the switch rather than read at once.
        assertTrue(Start.waitFor(() -> Views.page(pager, 1).contains("苏小婉街拍")));
        // The first channel's headline must not leak onto the second page.
        assertFalse(Views.page(pager, 1).toString(), Views.page(pager, 1).contains("林晓新专辑首发"));
    }

    /** Tab 0, as the user opens it, once its pager holds the backend's four channels. */
    public static ViewPager openChannels() throws Exception {
        Activity main = Start.tab(R.id.recreation_tab, null);
        // Each condition guards the next: the pager may not exist yet, then may have no adapter,
        // and the count is 4 only once the backend's channels have arrived.
        assertTrue(Start.waitFor(() -> main.findViewById(R.id.view_pager) != null
                && ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount() == 4));
        // Looked up again after the wait, so the pager returned is the one that was checked.
        return (ViewPager) main.findViewById(R.id.view_pager);
    }
}
