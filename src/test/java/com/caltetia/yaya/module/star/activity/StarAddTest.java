/*
 * Covers StarAddActivity, reached from the star tab's add icon, and the star search it opens. Its
 * view pager holds a hot list and a hall of tags. The tests follow a star from the hot list and
 * watch its button text change, pick a tag to list its stars, and search by keyword. They then
 * check that the follow made earlier raises the fan count the search reports. Other tests cover a
 * login while the hall is open, a guest's follow and an empty keyword, and the @After closeAll
 * keeps each test's screens from outliving it.
 */
package com.caltetia.yaya.module.star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.discover.activity.InteractStarSearchActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;

import java.util.List;

/** U11: find a star by the hot list, by tag and by keyword, and follow it (login required). */
@RunWith(RobolectricTestRunner.class)
public class StarAddTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @After
    public void close() {
        Start.closeAll();
    }

    /** Tab 1's title-bar add icon opens StarAddActivity, as the user reaches it. */
    static Activity openStarAdd() throws Exception {
        Activity main = Start.tab(R.id.star_tab, null);
        // Waiting for the add icon before clicking keeps the click from landing on a null view
        // while the tab is still being built.
        Start.waitFor(() -> main.findViewById(R.id.add_img) != null);
        main.findViewById(R.id.add_img).performClick();
        return Start.next(StarAddActivity.class);
    }

    @Test
    public void hotListFollowTagAndKeywordSearch() throws Exception {
        Start.login("13800000002", "654321");
        Activity add = openStarAdd();
        View root = add.getWindow().getDecorView();

        // 热门: stars by fans; follow 陈默 from its row.
        Start.waitFor(() -> Views.withText(root, "陈默") != null);
        View row = Views.rowOf(Views.withText(root, "陈默"));
        // Before the tap the row offers the follow label; it is read from resources so the check
        // follows the app's strings.
        assertNotNull(Views.withText(row, add.getString(R.string.attention)));
        // Cleared so that only the toast of this tap can end the wait.
        Views.clearToast();
        row.findViewById(R.id.attention_btn).performClick();
        Start.waitFor(() -> "关注成功".equals(Views.toast()));
        assertEquals("关注成功", Views.toast());
        // The row is looked up again by name each time, since the list may rebind after the follow
        // and an old row view could be stale.
        Start.waitFor(() -> Views.withText(Views.rowOf(Views.withText(root, "陈默")), add.getString(R.string.has_attention)) != null);
        assertNotNull(Views.withText(Views.rowOf(Views.withText(root, "陈默")), add.getString(R.string.has_attention)));

        // 大厅: the tags; 综艺 lists the stars tagged with it.
        ((android.support.v4.view.ViewPager) add.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Start.waitFor(() -> Views.withText(root, "综艺") != null);
        Views.withText(root, "综艺").performClick();
        Start.waitFor(() -> Views.withText(root, "高原") != null);
        List<String> texts = Start.texts(add);
        assertTrue(texts.toString(), texts.contains("高原") && texts.contains("林晓"));

        // Search by keyword: the search icon opens star search (type 2).
        add.findViewById(R.id.right_btn).performClick();
        InteractStarSearchActivity search = Start.next(InteractStarSearchActivity.class);
        TextView input = (TextView) search.findViewById(R.id.input_et);
        input.setText("苏");
        // Firing the search action on the field runs the same path as the keyboard's search key.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Start.waitFor(() -> Start.texts(search).contains("苏小婉"));
        assertTrue(Start.texts(search).toString(), Start.texts(search).contains("苏小婉"));
        // Only matching stars are listed, so a star whose name lacks the keyword is absent.
        assertFalse(Start.texts(search).contains("陈默"));

        // The follow above counts among the star's fans that the search shows.
        input.setText("陈默");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Waiting until the earlier result is gone makes sure the texts below come from the new
        // query.
        Start.waitFor(() -> !Start.texts(search).contains("苏小婉"));
        // The single fan is the follow this test made from the hot list.
        assertTrue(Start.texts(search).toString(), Start.texts(search).contains("粉丝 1"));
    }

    @Test
    public void loggingInWithTheHallOpenReloadsItAndClosesTheLoadingDialog() throws Exception {
        // Starting as a guest, so the login below is a change of state the open screen must react
        // to.
        Start.logout();
        Activity add = openStarAdd();
        View root = add.getWindow().getDecorView();
        ((android.support.v4.view.ViewPager) add.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Start.waitFor(() -> Views.withText(root, "综艺") != null);

        // Logging in reloads both tabs under a loading dialog, which each tab's reply closes.
        Start.login("13800000002", "654321");
        // Checked right after login: at least one loading dialog must have been shown by then.
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty());
        // Passes only once no shown dialog is still showing and the hall's tags have loaded again;
        // any dialog still open fails that poll of the wait.
        assertTrue(Start.waitFor(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return Views.withText(root, "高原") != null;
        }));
    }

    @Test
    public void followNeedsLoginAndSearchNeedsAKeyword() throws Exception {
        app.AppManager.getInstance().logout();
        Activity add = openStarAdd();
        View root = add.getWindow().getDecorView();
        Start.waitFor(() -> Views.withText(root, "高原") != null);

        // A guest's 关注 opens the login screen instead of following.
        View row = Views.rowOf(Views.withText(root, "高原"));
        row.findViewById(R.id.attention_btn).performClick();
        Start.started(LoginActivity.class);

        // An empty keyword is refused with a prompt and sends nothing.
        Views.clearToast();
        // Opened directly with type 2, the value the add screen's search icon uses, to reach the
        // empty-keyword path without typing.
        Intent intent = new Intent(add, InteractStarSearchActivity.class).putExtra("type", 2);
        InteractStarSearchActivity search = Start.open(InteractStarSearchActivity.class, intent);
        ((TextView) search.findViewById(R.id.input_et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The prompt is read from resources, and the toast must match it exactly.
        assertEquals(search.getString(R.string.input_content), Views.toast());
    }
}
