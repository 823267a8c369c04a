/*
 * Tests the Star Planet tab's paging of hot fan dynamics. After the tab first loads, twelve new
 * posts are added through the app's star-home service, and the fragment's pull-down and pull-up
 * handlers are called directly. Pull down must replace the list with a first page of ten, newest
 * first; pull up must append an older page after those ten; a second pull down must reset to ten
 * instead of stacking. content reads a row straight from the adapter's dynamic section, so the
 * checks do not depend on layout.
 */
package com.caltetia.yaya.module.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.star.adapter.StarSectionAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** U08: the Star Planet tab's hot fan dynamics, a first page that replaces and pages that append. */
@RunWith(RobolectricTestRunner.class)
public class StarPlanetTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    /** Posts fan dynamics through the app's own send call, as the logged-in user. */
    public static void postFanDynamics(long starId, String starName, String prefix, int count) throws Exception {
        // Posts are numbered from prefix+0 to prefix+(count-1), so with a count of 12 the newest
        // is the one ending in 11.
        for (int i = 0; i < count; i++) {
            // A new local each time round, so the lambda below captures a fixed value.
            String content = prefix + i;
            // One at a time, so that later posts are newer.
            Start.send(listener -> app.AppManager.getInstance().getConfigManager().getStarHomeService().postStarDynamic(starId, starName,
                    content, "", 0, listener));
        }
    }

    static String content(StarPlanetFragment planet, int index) {
        // getChild takes the section and the index within that section.
        return ((Dynamic) planet.adapter.getChild(StarSectionAdapter.SECTION_DYNAMIC, index)).content;
    }

    @Test
    public void feedRefreshesFirstPageAndAppendsOlderPages() throws Exception {
        // Launched before login, so the first load happens as a guest.
        Activity main = Start.launch();
        StarPlanetFragment planet = Views.fragment(main, StarPlanetFragment.class);
        int dynamic = StarSectionAdapter.SECTION_DYNAMIC;
        // The tab opens with the hot fan dynamics.
        Start.waitFor(() -> planet.adapter.getChildCount(dynamic) > 0);
        assertTrue(Start.texts(main).toString(), planet.adapter.getChildCount(dynamic) > 0);

        Start.login("13800000001", "123456");
        // Twelve posts give more than one page of ten.
        postFanDynamics(101, "林晓", "planet page post ", 12);

        // Pull down: the first page of 10, newest first, replaces the list.
        planet.onPullDownToRefresh(null);
        // Both conditions are needed: the count alone could already match an earlier list of ten.
        Start.waitFor(() -> planet.adapter.getChildCount(dynamic) == 10 && "planet page post 11".equals(content(planet, 0)));
        assertEquals(10, planet.adapter.getChildCount(dynamic));
        assertEquals("planet page post 11", content(planet, 0));

        // Pull up: the older page is appended after the ten.
        planet.onPullUpToRefresh(null);
        Start.waitFor(() -> planet.adapter.getChildCount(dynamic) > 10);
        int all = planet.adapter.getChildCount(dynamic);
        // The appended page's size depends on older data in the backend, so only its range is
        // checked.
        assertTrue(String.valueOf(all), all > 10 && all <= 20);
        assertEquals("planet page post 11", content(planet, 0));
        // The first page holds posts 11 down to 2, so index 10, the first appended row, is post 1.
        assertEquals("planet page post 1", content(planet, 10));

        // Pulling down again replaces the list with the first page; it does not add it twice.
        planet.onPullDownToRefresh(null);
        Start.waitFor(() -> planet.adapter.getChildCount(dynamic) == 10);
        // Ten again, not twenty, so the first page replaced the list instead of being added to it.
        assertEquals(10, planet.adapter.getChildCount(dynamic));
    }
}
