/*
 * Drives the charm ranking the way a user reaches it: logs in, opens the star tab, taps its rank
 * bar and takes the CharmStarListActivity this starts. The one test checks the header and the row
 * order, follows a star from its row and waits for the success toast, then opens the rule page
 * through the help button. Last it logs out, so that a follow on the same open screen leads to the
 * login screen instead. Every later row lookup runs against the decor view whose list the first
 * wait saw loaded.
 */
package com.caltetia.yaya.module.star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** U15: the star charm ranking from tab 1's rank bar: order, follow (login required), rule page. */
// A tall screen, so that all five rows of the ranking are laid out.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class CharmStarListTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class, before any test logs in or opens a screen.
        Start.startBackend();
    }

    @Test
    public void charmRankingListsStarsByMonthCharmAndFollows() throws Exception {
        Start.login("13800000001", "123456");
        Activity main = Start.tab(R.id.star_tab, "排名 第2名");
        main.findViewById(R.id.star_rank_l).performClick();
        CharmStarListActivity charm = Start.next(CharmStarListActivity.class);
        View root = charm.getWindow().getDecorView();
        // The list fills asynchronously, so the ordering checks below wait until the lowest-ranked
        // expected name is bound.
        Start.waitFor(() -> Views.withText(root, "苏小婉") != null);

        // The header shows the month's first star; rows are ranked by month charm.
        assertEquals("周然", ((TextView) charm.findViewById(R.id.name_txt)).getText().toString());
        List<String> texts = Start.texts(charm);
        assertTrue(texts.toString(), texts.indexOf("周然") < texts.indexOf("林晓")
                && texts.indexOf("林晓") < texts.indexOf("苏小婉"));

        // Follow 苏小婉 from its row; the help button opens the rule page that the list names.
        View row = Views.rowOf(Views.withText(root, "苏小婉"));
        // Clearing first keeps an earlier toast from satisfying the wait below.
        Views.clearToast();
        row.findViewById(R.id.focus_btn).performClick();
        Start.waitFor(() -> "关注成功".equals(Views.toast()));
        assertEquals("关注成功", Views.toast());

        charm.findViewById(R.id.right_btn).performClick();
        Intent next = Start.started(InteractWebActivity.class);
        // The extras are compared as one string, so the check holds whichever extra key carries
        // the rule page's address.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("http://127.0.0.1/star/charm.html"));

        // A guest's follow opens the login screen.
        app.AppManager.getInstance().logout();
        row = Views.rowOf(Views.withText(root, "陈默"));
        row.findViewById(R.id.focus_btn).performClick();
        Start.started(LoginActivity.class);
    }
}
