package com.caltetia.yaya.module.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.video.activity.VideoCategoryActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U06: the video channel of tab 0 shows the categories and videos; a category opens its own list. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void videoChannelAndCategoryListVideos() throws Exception {
        Activity main = Start.launch();
        ((RadioButton) main.findViewById(R.id.recreation_tab)).performClick();
        assertTrue(Start.waitFor(() -> main.findViewById(R.id.view_pager) != null
                && ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount() == 4));
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        // The hot videos, then the recommended music category with its videos.
        assertTrue(Start.waitFor(() -> rows(pager).contains("音乐")));
        java.util.List<String> rows = rows(pager);
        assertTrue(rows.subList(0, rows.indexOf("音乐")).containsAll(java.util.Arrays.asList("林晓新歌MV", "周然新剧花絮", "演唱会现场")));
        assertTrue(rows.subList(rows.indexOf("音乐"), rows.size()).containsAll(java.util.Arrays.asList("林晓新歌MV", "演唱会现场")));
        assertFalse(rows.subList(rows.indexOf("音乐"), rows.size()).contains("周然新剧花絮"));

        // The music category lists only its own videos.
        assertTrue(Views.clickRow(((android.support.v4.app.Fragment) ((com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter)
                pager.getAdapter()).getFragment(2)).getView(), "更多惊喜"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity category = Robolectric.buildActivity(VideoCategoryActivity.class, intent).setup().get();
        assertTrue(Start.waitFor(() -> Views.rows(category.getWindow().getDecorView()).contains("演唱会现场")));
        assertTrue(Start.texts(category).contains("音乐"));
        assertTrue(Views.rows(category.getWindow().getDecorView()).contains("林晓新歌MV"));
        assertFalse(Views.rows(category.getWindow().getDecorView()).contains("周然新剧花絮"));
    }

    private static java.util.List<String> rows(ViewPager pager) {
        return com.caltetia.yaya.module.recreation.RecreationTest.rows(pager, 2);
    }
}
