/*
 * Before each test a new Activity gets a fresh PullToRefreshListView whose refresh listener
 * appends "down" or "up" to a shared call log. Each test sets a Mode, then either drags the list
 * with synthesized touch events or calls setRefreshing directly. It then checks the call log,
 * isRefreshing and sometimes the header label. JUnit 4 builds a new test instance for each test
 * method, so the log starts empty in every test without being reset.
 */
package com.framework.common.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.framework.common.view.pulltorefresh.PullToRefreshBase.Mode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.caltetia.yaya.Start;

/**
 * The list screens' pull-to-refresh rules: which pulls each mode allows, setRefreshing /
 * onRefreshComplete, the listener's down/up calls, and no load-more once there is no more data.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {
    /**
     * Listener calls in the order they arrive; tests compare its toString, such as "[down, down]",
     * with the expected sequence.
     */
    private final List<String> calls = new ArrayList<String>();
    private PullToRefreshListView list;

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Before
    public void screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> v) { calls.add("down"); }
            public void onPullUpToRefresh(PullToRefreshBase<ListView> v) { calls.add("up"); }
        });
    }

    /** A finger drag from y=200 to toY, as a user pulls the (empty) list. */
    private void drag(float toY) {
        // A drag to 600 moves through y = 200, 240, 280, 600, and a drag to -200 through 200, 160,
        // 120, -200: two small steps, then the full distance.
        float[] ys = {200, 200 + (toY - 200) / 10, 200 + (toY - 200) / 5, toY};
        for (int i = 0; i < ys.length; i++) {
            // Only the first sample is ACTION_DOWN; the others are moves at times 20, 40 and 60,
            // all at x = 100, before the ACTION_UP at time 100.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 100, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private String headerLabel() {
        // Reads the label of the list's first child, cast to LoadingLayout; the tests expect this
        // child to be the pull-down header.
        return ((LoadingLayout) list.getChildAt(0)).getLabel().toString();
    }

    @Test
    public void pullDownRefreshesInStartAndBothModesButNotWhenDisabled() {
        for (Mode mode : new Mode[]{Mode.PULL_FROM_START, Mode.BOTH}) {
            list.setMode(mode);
            drag(600);
            assertEquals(mode.name(), "[down]", calls.toString());
            assertTrue(list.isRefreshing());
            assertEquals("正在刷新...", headerLabel());
            list.onRefreshComplete();
            assertFalse(list.isRefreshing());
            assertEquals("下拉刷新", headerLabel());
            // Emptying the log lets the next mode's check expect exactly one "down" again.
            calls.clear();
        }
        list.setMode(Mode.DISABLED);
        drag(600);
        // Neither the drag nor setRefreshing triggers a refresh in DISABLED mode, so the log stays
        // empty.
        list.setRefreshing();
        assertEquals("[]", calls.toString());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void pullUpLoadsMoreOnlyInBothModeAndOnlyWhileThereIsMore() {
        list.setMode(Mode.PULL_FROM_START);
        // Dragging from 200 up to -200 pulls from the end, which PULL_FROM_START ignores.
        drag(-200);
        assertEquals("[]", calls.toString());

        list.setMode(Mode.BOTH);
        drag(-200);
        assertEquals("[up]", calls.toString());
        // Ends the refresh so that the next drag is judged only on the no-more-data flag.
        list.onRefreshComplete();

        list.setNoMoreData(true);
        drag(-200);
        // Still one "up": with no more data the pull from the end adds no call and starts no
        // refresh.
        assertEquals("[up]", calls.toString());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void setRefreshingCallsTheListenerOnceUntilComplete() {
        list.setMode(Mode.PULL_FROM_START);
        list.setRefreshing();
        // The second call comes while a refresh is already running, so it adds no second "down".
        list.setRefreshing();
        assertEquals("[down]", calls.toString());
        assertTrue(list.isRefreshing());
        list.onRefreshComplete();
        // After onRefreshComplete, setRefreshing calls the listener again.
        list.setRefreshing();
        assertEquals("[down, down]", calls.toString());
    }
}
