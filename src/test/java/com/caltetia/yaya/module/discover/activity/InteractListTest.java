/*
 * Tests InteractListActivity's pager of date labels against the local backend. The today page
 * loads on start, other pages load only when their label is tapped, and a resume on a later day
 * rebuilds the pages. The activity is built directly, from the same bare intent the Discover
 * module sends. fragments2 holds one fragment per label in pager order (0 is today, 1 is this
 * week), and the tests read it to check each page's rows.
 */
package com.caltetia.yaya.module.discover.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.base.BaseFragment;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.AppManager;

import java.util.List;

/** U20: the interaction list shows today's interactions first and each date label's own on a tap. */
@RunWith(RobolectricTestRunner.class)
public class InteractListTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void todayPageFirstThenATappedDateLabelLoadsItsOwnList() throws Exception {
        // As the Discover tab's interaction module opens it.
        InteractListActivity list = Robolectric.buildActivity(InteractListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InteractListActivity.class)).setup().get();
        // The message prints the shown texts if the wait for today's interaction times out.
        assertTrue(String.valueOf(Start.texts(list)),
                Start.waitFor(() -> Start.texts(list).contains("林晓新歌翻唱大赛")));
        List<String> texts = Start.texts(list);
        // The first label is 今天, and its page is the one loaded on start.
        assertTrue(texts.toString(), texts.contains("今天"));
        // The interaction that starts next week is on the next-week page only.
        assertFalse(texts.toString(), texts.contains("周然剧照竞猜"));
        // This week's page (the second) loads nothing until its label is tapped.
        assertFalse(Views.rows(list.fragments2.get(1).getView()).contains("林晓新歌翻唱大赛"));

        // Views.click finds the 本周 label in the header and taps it, returning false if no such
        // view is shown.
        assertTrue(Views.click(list.findViewById(R.id.header_data_layout), "本周"));
        // The header's date description follows the label that was tapped.
        assertEquals("本周", ((TextView) list.findViewById(R.id.date_describe_txt)).getText().toString());
        assertTrue(Start.waitFor(() -> Views.rows(list.fragments2.get(1).getView()).contains("林晓新歌翻唱大赛")));
        assertFalse(Views.rows(list.fragments2.get(1).getView()).contains("周然剧照竞猜"));
        // The interaction running this week shows as going, with its count of joined users.
        List<String> week = Views.rows(list.fragments2.get(1).getView());
        // The row shows the running state 进行中 and the backend's count of joined users, formatted
        // as 10 人参与.
        assertTrue(week.toString(), week.contains("进行中") && week.contains("10 人参与"));
    }

    @Test
    public void todayPageStillListsWhenTheLabelsAnswerAgainOnAnotherDay() throws Exception {
        ActivityController<InteractListActivity> controller = Robolectric.buildActivity(InteractListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InteractListActivity.class)).setup();
        InteractListActivity list = controller.get();
        assertTrue(Start.waitFor(() -> Start.texts(list).contains("林晓新歌翻唱大赛")));
        // As after midnight: the stored label time falls on the day before, and the page comes back.
        AppManager.getInstance().getCacheManager().lastFeedTime -= 24L * 60 * 60 * 1000;
        // Kept for comparison: a different fragment at index 0 later proves the pages were
        // rebuilt.
        BaseFragment oldToday = list.fragments2.get(0);
        // Pausing and resuming runs the day check again; with the stored label time moved back 24
        // hours, it falls on the previous day, so the labels are requested again.
        controller.pause().resume();
        // The labels answer again and the pager gets new pages.
        assertTrue(Start.waitFor(() -> list.fragments2.get(0) != oldToday));
        assertTrue(String.valueOf(Start.texts(list)),
                Start.waitFor(() -> Start.texts(list).contains("林晓新歌翻唱大赛")));
    }
}
