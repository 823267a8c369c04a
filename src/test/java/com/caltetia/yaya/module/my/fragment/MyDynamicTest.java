/*
 * Checks the list of the user's own fan-circle dynamics and deleting from it. After login a new
 * dynamic is posted through the star-home service, the list is opened from the My tab, and the
 * newest row is deleted through its three-dot menu and the confirm dialog. Reopening the screen
 * then checks that the deletion reached the server and did not only leave the adapter.
 * openMyDynamics and page are shared with other tests.
 */
package com.caltetia.yaya.module.my.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.my.activity.AccountTest;
import com.caltetia.yaya.module.my.activity.MyDynamicActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.AppManager;

/** U30: my published fan-circle dynamics (Tab 4 -> 我的动态), listed and one deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    /** Tab 4's 我的动态 row, tapped by a logged-in user: the screen that it starts. */
    public static Activity openMyDynamics(Activity main) throws Exception {
        // Needs the My tab showing and a logged-in user; the tap starts a separate activity.
        AccountTest.tap(main, R.id.item_my_dynamic_layout);
        return Start.next(MyDynamicActivity.class);
    }

    static View page(Activity screen) {
        // Rows are searched from the decor view, so the whole window's content counts.
        return screen.getWindow().getDecorView();
    }

    @Test
    public void fanCircleListsMyDynamicsAndDeletesOne() throws Exception {
        Start.login("13800000001", "123456");
        // A null listener is passed, so the post is not awaited here; the list check below waits
        // until it shows.
        AppManager.getInstance().getConfigManager().getStarHomeService().postStarDynamic(101, "林晓", "今天打卡林晓", "", 0, null);
        Activity main = AccountTest.myTab();

        Activity mine = openMyDynamics(main);
        // Both the new post and an older seeded one must be listed before anything is deleted.
        assertTrue(Start.waitFor(() -> Views.rows(page(mine)).containsAll(java.util.Arrays.asList("今天打卡林晓", "新专辑太好听了"))));

        // The newest is first: its three dots, then 确定 in the dialog, delete it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Hits the first row that has a three-dot button, which is the new post since the list is
        // newest first.
        assertTrue(Views.clickRow(page(mine), R.id.three_dot_img));
        // The confirm dialog is the latest one shown; its OK button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Start.waitFor(() -> !Views.rows(page(mine)).contains("今天打卡林晓")));
        // Only the chosen post is gone; the other one stays.
        assertTrue(Views.rows(page(mine)).contains("新专辑太好听了"));

        // The server no longer has it: the screen opened again lists only the other one.
        Activity again = openMyDynamics(main);
        // The second screen loads afresh from the server, while main keeps the My tab open.
        assertTrue(Start.waitFor(() -> Views.rows(page(again)).contains("新专辑太好听了")));
        // Absent after the new load, so the delete was stored by the backend.
        assertFalse(Views.rows(page(again)).contains("今天打卡林晓"));
    }
}
