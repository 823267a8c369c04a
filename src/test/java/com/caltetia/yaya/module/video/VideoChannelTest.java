/*
 * Checks the video channel against a backend started once for the class. The channel pager's page
 * 2 is split at the music category's title: the three hot videos must appear above it, and only
 * music videos below it. That page's "更多惊喜" row must open a category screen that lists only those
 * videos. A second test feeds a hand-built home response straight into the list adapter, and a
 * third checks that back in landscape turns the video list to portrait rather than closing it.
 */
package com.caltetia.yaya.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.video.activity.VideoCategoryActivity;
import com.caltetia.yaya.module.video.activity.VideoMainActiviy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** U06: the video channel of tab 0 shows the categories and videos; a category opens its own list. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void videoChannelAndCategoryListVideos() throws Exception {
        // The pager comes from the recreation test's helper, which opens the channels; page 2 is
        // the one read for the rest of this test.
        ViewPager pager = com.caltetia.yaya.module.recreation.RecreationTest.openChannels();
        pager.setCurrentItem(2);
        // The hot videos, then the recommended music category with its videos.
        assertTrue(Start.waitFor(() -> Views.page(pager, 2).contains("音乐")));
        java.util.List<String> rows = Views.page(pager, 2);
        // rows.indexOf("音乐") marks where the hot section ends, so the sublist before it holds only
        // hot rows and the one after it holds the music category's rows.
        assertTrue(rows.subList(0, rows.indexOf("音乐")).containsAll(java.util.Arrays.asList("林晓新歌MV", "周然新剧花絮", "演唱会现场")));
        assertTrue(rows.subList(rows.indexOf("音乐"), rows.size()).containsAll(java.util.Arrays.asList("林晓新歌MV", "演唱会现场")));
        // The drama clip is hot but not music, so it must be absent from the music part.
        assertFalse(rows.subList(rows.indexOf("音乐"), rows.size()).contains("周然新剧花絮"));

        // The music category lists only its own videos.
        assertTrue(Views.clickRow(Views.pageView(pager, 2), "更多惊喜"));
        // The category screen is the one the click started, taken rather than built, so it carries
        // whatever the row passed to it.
        Activity category = Start.next(VideoCategoryActivity.class);
        assertTrue(Start.waitFor(() -> Views.rows(category.getWindow().getDecorView()).contains("演唱会现场")));
        assertTrue(Start.texts(category).contains("音乐"));
        assertTrue(Views.rows(category.getWindow().getDecorView()).contains("林晓新歌MV"));
        assertFalse(Views.rows(category.getWindow().getDecorView()).contains("周然新剧花絮"));
    }

    @Test
    public void aHomeWithoutRecommendedCategoriesShowsItsHotVideos() throws Exception {
        // Both category lists are empty and the recommended list holds one map keyed "0" with a
        // single video, so only the hot part of the home has content.
        org.json.JSONObject home = new org.json.JSONObject("{\"allCategoryList\":[],\"recommendCategoryList\":[],"
                + "\"recommendVideoList\":[{\"0\":[{\"id\":31,\"title\":\"林晓新歌MV\",\"categoryIds\":\"1\"}]}]}");
        com.caltetia.yaya.common.bean.parser.VideoCategoryResponse response = new com.caltetia.yaya.common.bean.parser.VideoCategoryResponse();
        response.parse(home);
        // The adapter gets the parsed response directly, with a null second argument and no screen
        // or backend involved.
        app.video.list.MultiTypeVideoAdapter adapter = new app.video.list.MultiTypeVideoAdapter(org.robolectric.RuntimeEnvironment.getApplication(), null);
        adapter.setData(response);
        // The hot title and its one video.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void backInLandscapeLeavesFullScreenOnTheVideoList() throws Exception {
        Activity videos = Start.open(VideoMainActiviy.class, new Intent(RuntimeEnvironment.getApplication(), VideoMainActiviy.class));
        videos.onBackPressed();
        // Back on a landscape screen requests portrait, which leaves full screen, and the activity
        // must not be finishing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, videos.getRequestedOrientation());
        assertFalse(videos.isFinishing());
    }
}
