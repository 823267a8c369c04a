/*
 * Opens the star-game list with its title, taps a game by name, and checks the game's detail
 * screen: its post tab lists the forum post 求组队, and that post's row carries its author 小牙. The
 * taller screen qualifier gives the list and the detail screen room to lay out their rows.
 */
package com.caltetia.yaya.module.discover.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** U21: the star-game list shows the backend's games; a game opens its detail page with its forum posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StarGameTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void gameListOpensGameForum() throws Exception {
        // The title passed to start shows on the list screen, as the next assertion checks.
        Activity list = Start.open(StarGameListActivity.class, host -> StarGameListActivity.start(host, "明星游戏"));
        assertTrue(Start.waitFor(() -> Start.texts(list).contains("星光大作战")));
        assertTrue(Start.texts(list).contains("明星游戏"));

        assertTrue(Views.click(list.getWindow().getDecorView(), "星光大作战"));
        Activity detail = Start.next(StarGameDetailActivity.class);
        // The post tab shows the game's forum post.
        assertTrue(String.valueOf(Start.texts(detail)), Start.waitFor(() -> Start.texts(detail).contains("求组队")));
        // The post is signed by its author, not by the game.
        android.view.View post = Views.rowOf(detail, "求组队");
        // Views.rowOf returns the row holding the post title, and its texts must include the
        // author's name.
        assertTrue(Views.texts(post).toString(), Views.texts(post).contains("小牙"));
    }
}
