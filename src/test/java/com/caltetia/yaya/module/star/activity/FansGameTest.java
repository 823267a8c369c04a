package com.caltetia.yaya.module.star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.module.star.StarScreens;
import org.junit.After;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** U16: the fans game from the star header; a round's report, and the daily pull limit. */
@RunWith(RobolectricTestRunner.class)
public class FansGameTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @After
    public void close() {
        StarScreens.closeAll();
    }

    /** Tab 1, then the header's game entry, as the user opens the game for the first followed star. */
    static FansGameActivity openGame() throws Exception {
        Activity main = Start.launch();
        ((RadioButton) main.findViewById(R.id.star_tab)).performClick();
        Start.waitFor(() -> Start.texts(main).contains("林晓新专辑应援开启"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.want_funs_img).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FansGameActivity.class.getName(), next.getComponent().getClassName());
        FansGameActivity game = StarScreens.open(FansGameActivity.class, next);
        Start.waitFor(() -> tip() != null && tip().isShowing() && tip().findViewById(R.id.star_num_layout) != null
                && tip().findViewById(R.id.star_num_layout).isShown());
        return game;
    }

    static Dialog tip() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's start button, lets the 30 s round run out and waits for the result text. */
    static String playRound() throws Exception {
        tip().findViewById(R.id.begin_btn).performClick();
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Start.waitFor(() -> tip().isShowing() && tip().findViewById(R.id.result_txt) != null);
        return ((TextView) tip().findViewById(R.id.result_txt)).getText().toString();
    }

    @Test
    public void roundIsReportedForTheStar() throws Exception {
        Start.login("13800000001", "123456");
        FansGameActivity game = openGame();
        // The logged-in fan of the star sees the game's numbers and the start button.
        assertTrue(((TextView) tip().findViewById(R.id.star_gamenum_txt)).getText().toString()
                .endsWith(game.getString(R.string.enter_game_num)));

        assertEquals("为林晓点亮成功", playRound());
    }

}
