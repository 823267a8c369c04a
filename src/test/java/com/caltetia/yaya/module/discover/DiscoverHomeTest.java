/*
 * Opens the Discover tab against the local backend and checks the modules it lists. It also checks
 * that the module list is kept in preferences under DISCOVER_INDEX, and that the interaction
 * module's more button starts InteractListActivity.
 */
package com.caltetia.yaya.module.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.framework.common.view.pulltorefresh.PullToRefreshListView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.module.discover.activity.InteractListActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** U17: the Discover tab lists the backend's modules and its interaction module opens the interaction list. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverHomeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void discoverTabShowsModules() throws Exception {
        Activity main = Start.tab(R.id.discover_tab, "明星游戏");

        List<String> texts = Start.texts(main);
        // The message prints every shown text if either module name is missing.
        assertTrue(texts.toString(), texts.contains("一起玩") && texts.contains("明星游戏"));
        // Interactions, star games and welfare: the banner module goes to the header, not the list.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        // The list wraps its adapter to add headers; the wrapped adapter counts only the module
        // rows, which is 3 for the backend's data.
        assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // The module list is kept for the next start.
        assertTrue(app.AppManager.getInstance().getCacheManager().getPreferences()
                .getString("DISCOVER_INDEX", "").contains("明星游戏"));

        // The more button in the interaction module row opens the interaction list.
        main.findViewById(R.id.active_more_btn).performClick();
        Start.started(InteractListActivity.class);
    }
}
