package com.caltetia.yaya.module.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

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
        Activity main = Start.launch();
        ((RadioButton) main.findViewById(R.id.recreation_tab)).performClick();
        assertTrue(Start.waitFor(() -> main.findViewById(R.id.view_pager) != null
                && ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount() == 4));
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The strip names the backend's channels with the video channel third.
        assertEquals(Arrays.asList("头条", "明星", "视频", "影视"), Views.texts(main.findViewById(R.id.category_strip)));
        // The first channel lists its own news.
        assertTrue(Start.waitFor(() -> rows(pager, 0).contains("周然新剧开机")));
        assertTrue(rows(pager, 0).containsAll(Arrays.asList("林晓新专辑首发", "年度综艺盘点")));
        assertFalse(rows(pager, 0).contains("苏小婉街拍"));
        // The second channel lists only its own news.
        pager.setCurrentItem(1);
        assertTrue(Start.waitFor(() -> rows(pager, 1).contains("苏小婉街拍")));
        assertFalse(rows(pager, 1).toString(), rows(pager, 1).contains("林晓新专辑首发"));
    }

    /** The rows of the channel page's news list. */
    public static java.util.List<String> rows(ViewPager pager, int position) {
        Object page = ((com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter) pager.getAdapter())
                .getFragment(position);
        return page == null ? new java.util.ArrayList<String>() : Views.rows(((android.support.v4.app.Fragment) page).getView());
    }
}
