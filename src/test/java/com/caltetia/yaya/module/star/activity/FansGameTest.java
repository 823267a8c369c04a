/*
 * Plays the fans game as it is reached from the star tab's header, reading everything through the
 * latest dialog that Robolectric records. The tip dialog first shows the star's counts and a start
 * button. playRound presses that button, runs the main looper past the round's length and reads
 * the result text from the dialog then showing. One test plays until the daily limit answers with
 * only the plain score. The other reads the fan and player counts and checks that a fan's first
 * round adds one player.
 */
package com.caltetia.yaya.module.star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.common.bean.Star;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    /**
     * Re-read on every use, since ShadowDialog tracks only the most recently shown dialog and each
     * stage may show a new one.
     */
    static Dialog tip() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's start button, lets the 30 s round run out and waits for the result text. */
    static String playRound() throws Exception {
        tip().findViewById(R.id.begin_btn).performClick();
        // Forty one-second steps of the main looper run the scheduled work well past the 30 s
        // round without waiting in real time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        Start.waitFor(() -> tip().isShowing() && tip().findViewById(R.id.result_txt) != null);
        return ((TextView) tip().findViewById(R.id.result_txt)).getText().toString();
    }

    @Test
    public void roundsAreReportedForTheStarUpToTheDaysLimit() throws Exception {
        Start.login("13800000001", "123456");
        // Tab 1, then the header's game entry, as the user opens the game for the first followed star.
        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");
        main.findViewById(R.id.want_funs_img).performClick();
        FansGameActivity game = Start.next(FansGameActivity.class);
        // The tip shows before its counts arrive; waiting for the number layout to be shown means
        // the text read below is filled.
        Start.waitFor(() -> tip() != null && tip().isShowing() && tip().findViewById(R.id.star_num_layout) != null
                && tip().findViewById(R.id.star_num_layout).isShown());
        // The logged-in fan of the star sees the game's numbers and the start button.
        assertTrue(((TextView) tip().findViewById(R.id.star_gamenum_txt)).getText().toString()
                .endsWith(game.getString(R.string.enter_game_num)));

        // The backend allows 3 plays a day; a fourth gets only the screen's own result, no star lit.
        for (int i = 0; i < 3; i++) {
            assertEquals("为林晓点亮成功", playRound());
        }
        // The fourth play of the day still ends with the screen's own score, here zero, but brings
        // no success message for the star.
        assertEquals("本次共嗦 0 米", playRound());
    }

    /** The number that a count of the game tip shows ("12参与人数" gives 12), once the tip shows its numbers. */
    static int tipNumber(int id) throws Exception {
        Start.waitFor(() -> tip() != null && tip().findViewById(R.id.star_num_layout) != null && tip().findViewById(R.id.star_num_layout).isShown());
        // Cuts from the first non-digit to the end, keeping the leading count; a text that starts
        // with a non-digit leaves an empty string and parseInt throws NumberFormatException.
        return Integer.parseInt(((TextView) tip().findViewById(id)).getText().toString().replaceAll("\\D.*", ""));
    }

    @Test
    public void theTipCountsThePlayersAndTheFans() throws Exception {
        Start.login("13800000002", "654321");
        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");
        // The entry is one that the user sees on the header, and it opens the game for the shown star.
        View entry = main.findViewById(R.id.want_funs_img);
        assertTrue(Start.waitFor(entry::isShown));
        entry.performClick();
        android.content.Intent opened = Start.started(FansGameActivity.class);
        assertEquals("林晓", ((Star) opened.getSerializableExtra("star")).realName);
        // The intent captured from the header entry is opened directly, so the game screen under
        // test gets the same star extra.
        Start.open(FansGameActivity.class, opened);
        // The fans are the two users who follow a star.
        Start.waitFor(() -> tipNumber(R.id.star_fansnum_txt) == 2);
        assertEquals(2, tipNumber(R.id.star_fansnum_txt));
        // Read before playing, so the later check depends only on the difference and not on how
        // many players there were at the start.
        int players = tipNumber(R.id.star_gamenum_txt);

        // This fan's first round makes one more player.
        assertEquals("为林晓点亮成功", playRound());
        // Reopening the game is what fetches the counts anew after the round.
        Start.open(FansGameActivity.class, opened);
        Start.waitFor(() -> tipNumber(R.id.star_gamenum_txt) == players + 1);
        assertEquals(players + 1, tipNumber(R.id.star_gamenum_txt));
    }
}
