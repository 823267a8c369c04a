package com.caltetia.yaya.module.discover.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltetia.yaya.Start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StarGameListActivity.start9(host, "明星游戏");
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(StarGameListActivity.class, intent).setup().get();
        assertTrue(Start.waitFor(() -> Start.texts(list).contains("星光大作战")));
        assertTrue(Start.texts(list).contains("明星游戏"));

        clickText(list, "星光大作战");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(StarGameDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(StarGameDetailActivity.class, open).setup().get();
        // The post tab shows the game's forum post.
        assertTrue(String.valueOf(Start.texts(detail)), Start.waitFor(() -> Start.texts(detail).contains("求组队")));
    }

    /** Taps the first clickable view that holds the text, as a user taps a row. */
    public static void clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, found != null);
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
