/*
 * Drives the video page against a backend started once for the class. Each test opens
 * VideoPlayActivity through its own launch method from a host screen, then waits until the
 * requested video's title shows before acting. Praise and collect are checked both on screen and
 * where they persist: the praise flag in preferences and the collect in the collect-video DAO.
 * Other tests cover a finished video moving on to the first guessed one, the play count rising by
 * one, a vote given from the vote panel fragment, and the introduction panel keeping its content
 * when shown again.
 */
package com.caltetia.yaya.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.AppManager;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.view.VideoPlayerController;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.caltetia.yaya.module.video.fragment.VideoIntrouctionFragment;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** U07: a video's page shows its details and related videos, and takes a praise and a collect. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void videoPageShowsDetailsRelatedAndTakesPraiseAndCollect() throws Exception {
        // Started from a screen of the app, as the app does.
        Activity play = Start.open(VideoPlayActivity.class, host -> VideoPlayActivity.launch(host, new Video(31)));

        // Waiting for the title makes sure the details have loaded before any row is read or
        // clicked.
        assertTrue(Start.waitFor(() -> Start.texts(play).contains("林晓新歌MV")));
        // Only one video shares its category, too few for the related row; the others are guessed.
        View decor = play.getWindow().getDecorView();
        // The guessed videos load after the details; the drama clip is of another category, so its
        // row shows that the guessed list is filled.
        assertTrue(Start.waitFor(() -> Views.rows(decor).contains("周然新剧花絮")));

        // The assert needs clickRow to report that a row holding the praise layout was found and
        // clicked.
        assertTrue(Views.clickRow(decor, R.id.raise_layout));
        // The praise is stored per video id in preferences, and it is waited for because the
        // request completes after the click.
        assertTrue(Start.waitFor(() -> AppManager.getInstance().getCacheManager().getPreferences().isVideoPraised(31)));
        // The count on the page must then read 13.
        assertTrue(Start.waitFor(() -> Views.rows(decor).contains("13")));

        assertTrue(Views.clickRow(decor, R.id.collect_layout));
        // The collect is read at once from the database, with no wait.
        assertTrue(AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().isCollected(31));
    }

    @Test
    public void aFinishedVideoGoesOnToTheNextGuessedOne() throws Exception {
        Activity play = Start.open(VideoPlayActivity.class, host -> VideoPlayActivity.launch(host, new Video(31)));
        View decor = play.getWindow().getDecorView();
        assertTrue(Start.waitFor(() -> Views.rows(decor).contains("周然新剧花絮")));

        // Calling onCompletion with no player acts as the end of playback; the controller must
        // then show the first guessed video's name.
        VideoPlayerController controller = (VideoPlayerController) play.findViewById(R.id.video_player_controller);
        controller.onCompletion(null);
        TextView name = (TextView) controller.findViewById(R.id.name_txt);
        assertTrue(Start.waitFor(() -> "周然新剧花絮".equals(name.getText().toString())));
    }

    @Test
    public void aPlayCountsOnceAndAVoteGivesItsReward() throws Exception {
        // Video 33 has been played 90 times; this play makes 91.
        Activity other = Start.open(VideoPlayActivity.class, host -> VideoPlayActivity.launch(host, new Video(33)));
        assertTrue(Start.waitFor(() -> Start.texts(other).contains("演唱会现场")));
        assertTrue(Start.texts(other).toString(), Start.texts(other).contains("91次播放"));

        // The vote panel of video 31: a vote for 林晓, whose page has a reward, gives it.
        Start.login("13800000001", "123456");
        Activity play = Start.open(VideoPlayActivity.class, host -> VideoPlayActivity.launch(host, new Video(31)));
        assertTrue(Start.waitFor(() -> Start.texts(play).contains("林晓新歌MV")));
        assertTrue(Views.clickRow(play.getWindow().getDecorView(), R.id.voted_layout));
        Class<com.caltetia.yaya.module.video.fragment.VideoFamousVoteFragment> vote = com.caltetia.yaya.module.video.fragment.VideoFamousVoteFragment.class;
        // The vote panel is a fragment added on the click, so its view is read only once the
        // fragment manager holds an instance.
        assertTrue(Start.waitFor(() -> ((VideoPlayActivity) play).getSupportFragmentManager().getFragments().stream().anyMatch(vote::isInstance)));
        View panel = Views.fragment(play, vote).getView();
        assertTrue(Start.waitFor(() -> Views.rows(panel).contains("林晓")));
        Views.clearToast();
        assertTrue(Views.clickRow(panel, R.id.vote_img));
        // Success is the vote_success_prize string resource shown as a toast, the message for a
        // vote that carries a prize.
        assertTrue(Start.waitFor(() -> play.getString(R.string.vote_success_prize).equals(Views.toast())));
    }

    @Test
    public void theIntroductionStaysWhenItsPanelIsShownAgain() throws Exception {
        Activity play = Start.open(VideoPlayActivity.class, host -> VideoPlayActivity.launch(host, new Video(31)));
        assertTrue(Start.waitFor(() -> Start.texts(play).contains("林晓新歌MV")));
        assertTrue(Views.clickRow(play.getWindow().getDecorView(), R.id.detail_layout));
        assertTrue(Start.waitFor(() -> ((VideoPlayActivity) play).getSupportFragmentManager().getFragments().stream().anyMatch(VideoIntrouctionFragment.class::isInstance)));
        VideoIntrouctionFragment panel = Views.fragment(play, VideoIntrouctionFragment.class);
        // no_data_layout being GONE means the introduction has content to show.
        assertEquals(View.GONE, panel.getView().findViewById(R.id.no_data_layout).getVisibility());

        // Showing the panel again must not bring back the empty-state layout.
        panel.show();
        assertEquals(View.GONE, panel.getView().findViewById(R.id.no_data_layout).getVisibility());
    }
}
