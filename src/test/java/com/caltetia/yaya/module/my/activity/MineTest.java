/*
 * Robolectric tests for the my tab, run against a local backend that is started once per class,
 * each test beginning signed in as the first test account. A test reaches a screen by tapping from
 * the my tab or by opening it directly, waits until the expected texts appear because lists load
 * asynchronously, then acts and checks the result on screen, in the started intent, in the local
 * database, or on the server by reopening the screen. The collection tests write into the local
 * collect tables first, which the collect screen then lists.
 */
package com.caltetia.yaya.module.my.activity;

import static com.caltetia.yaya.module.my.activity.AccountTest.myTab;
import static com.caltetia.yaya.module.my.activity.AccountTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.framework.common.utils.UrlUtils;
import com.symeren.app.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.AppManager;

/** U28 messages, U29 my comments, U31 my H5 pages and diamonds, U32 points, U33 favourites. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Before
    public void loggedIn() throws Exception {
        UrlUtils.isFastClick();
        // Every test starts as this account; the reply test signs in as the second account and
        // switches back before it checks anything.
        Start.login("13800000001", "123456");
    }

    /**
     * True when the texts that Start.texts gathers from the screen contain the given text.
     */
    static boolean shows(Activity activity, String text) {
        return Start.texts(activity).contains(text);
    }

    @Test
    public void messageCentreReadsAllAndDeletes() throws Exception {
        Activity main = myTab();
        tap(main, R.id.my_message_img);
        MyMessageActivity messages = Start.next(MyMessageActivity.class);
        // Both rows must have loaded before the unread state is checked, because the list comes
        // from the backend.
        assertTrue(Start.waitFor(() -> shows(messages, "系统通知") && shows(messages, "星迷阿乐回复了你的评论")));

        // One message is unread: "read all" shows, and reading all hides it.
        assertTrue(Start.waitFor(() -> messages.findViewById(R.id.right_btn).isShown()));
        // The button hides once everything is read, which the next line waits for rather than
        // checking at once.
        tap(messages, R.id.right_btn);
        assertTrue(Start.waitFor(() -> !messages.findViewById(R.id.right_btn).isShown()));

        // The delete button is part of the row's swipe menu and is found by its text inside the
        // row that shows the notice.
        Views.withText(Views.rowOf(messages, "系统通知"), "删除").performClick();
        assertTrue(Start.waitFor(() -> !shows(messages, "系统通知")));

        // The server keeps both changes.
        MyMessageActivity again = Start.open(MyMessageActivity.class, new Intent(main, MyMessageActivity.class));
        // A fresh screen loads the list from the server again, so what it shows proves both
        // changes were stored and not only drawn.
        assertTrue(Start.waitFor(() -> shows(again, "星迷阿乐回复了你的评论")));
        // The condition never holds, so this call only lets time pass, giving a row that should be
        // gone the chance to appear before the absence checks; its result is ignored.
        Start.waitFor(() -> false);
        assertFalse(shows(again, "系统通知"));
        assertFalse(again.findViewById(R.id.right_btn).isShown());
    }

    @Test
    public void myCommentsOpenTheirArticleAndCanBeDeleted() throws Exception {
        // Posted through the API before the screen opens, so the comment is already in the list
        // the screen loads.
        AppManager.getInstance().getConfigManager().getYayaApiService().postComment(1, 12, 0, "新剧一定好看", null);
        Activity main = myTab();
        tap(main, R.id.item_my_comment_layout);
        MyCommentActivity comments = Start.next(MyCommentActivity.class);
        assertTrue(Start.waitFor(() -> shows(comments, "新剧一定好看") && shows(comments, "已经单曲循环")));

        View row = Views.rowOf(comments, "新剧一定好看");
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        // Only what the tap starts counts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Advances the main looper by a second before the item tap, as the other screen tests do
        // between taps.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The position is looked up from the row itself, since the comment's place in the list
        // depends on the order the backend returns.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Start.started(InfoWebViewActivity.class);

        Views.withText(Views.rowOf(comments, "新剧一定好看"), "删除").performClick();
        assertTrue(Start.waitFor(() -> !shows(comments, "新剧一定好看")));
        // The delete removes only the tapped comment; the other must stay.
        assertTrue(shows(comments, "已经单曲循环"));
    }

    @Test
    public void myPagesOpenTheBackendsUrls() throws Exception {
        Activity main = myTab();
        tap(main, R.id.item_my_prize_layout);
        Intent award = Start.started(InteractWebActivity.class);
        // The award and interact pages carry userId=1, the signed-in account's id, each under its
        // own extra key; the love page carries no user parameter.
        assertEquals("http://127.0.0.1/my/award.html?userId=1", award.getStringExtra("myAwardUrl"));

        tap(main, R.id.item_my_active_layout);
        Intent interact = Start.started(InteractWebActivity.class);
        assertEquals("http://127.0.0.1/my/interact.html?userId=1", interact.getStringExtra("myInteractUrl"));

        tap(main, R.id.item_love_layout);
        Intent love = Start.started(InteractWebActivity.class);
        assertEquals("http://127.0.0.1/my/love.html", love.getStringExtra("commonSessionUrl"));
    }

    @Test
    public void pointsAreExchangedForAPresentButNotForASoldOutOne() throws Exception {
        Activity main = myTab();
        tap(main, R.id.item_integral_layout);
        MyIntegralActivity points = Start.next(MyIntegralActivity.class);
        assertTrue(Start.waitFor(() -> shows(points, "明星签名照") && shows(points, "应援手幅")));
        // All non-digits are stripped from the points label, so a label showing 1,200 with words
        // around it gives 1200.
        int before = Integer.parseInt(((TextView) points.findViewById(R.id.integral_txt)).getText().toString().replaceAll("\\D", ""));

        // A sold-out present can't be exchanged.
        assertFalse(Views.rowOf(points, "应援手幅").findViewById(R.id.exchange_txt).isEnabled());
        Views.rowOf(points, "明星签名照").findViewById(R.id.exchange_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The present costs 100 points in the backend data, so the balance must drop by exactly
        // 100 after the confirm.
        assertTrue(Start.waitFor(() -> ((TextView) points.findViewById(R.id.integral_txt)).getText().toString()
                .replaceAll("\\D", "").equals(String.valueOf(before - 100))));
    }

    @Test
    public void favouritesShowTheCollectedArticlesAndVideos() throws Exception {
        for (String title : new String[]{"收藏的第一篇", "收藏的第二篇"}) {
            ContentBean bean = new ContentBean();
            // The title's hash masked to 16 bits gives each title a fixed non-negative id below
            // 65536.
            bean.id = title.hashCode() & 0xffff;
            bean.title = title;
            // Written straight into the local collect table, as a collect button would do, before
            // the screen opens.
            AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().addCollect(bean);
        }
        Video video = new Video();
        video.id = 777;
        video.title = "收藏的视频";
        AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().addCollect(video);

        Activity main = myTab();
        tap(main, R.id.item_my_collect_layout);
        CollectActivity collect = Start.next(CollectActivity.class);
        assertTrue(Start.waitFor(() -> shows(collect, "收藏的第一篇") && shows(collect, "收藏的第二篇")));
        tap(collect, R.id.video_tab);
        // The video tab lists only videos, so the article title must be gone.
        assertTrue(Start.waitFor(() -> shows(collect, "收藏的视频") && !shows(collect, "收藏的第一篇")));
    }

    @Test
    public void favouritesCollectedWhileTheListsWereEmptyShowOnReturn() throws Exception {
        Activity main = myTab();
        tap(main, R.id.item_my_collect_layout);
        // The screen is rebuilt from the intent the tap started, through a controller, so its
        // lifecycle can be driven step by step.
        ActivityController<CollectActivity> screen = Robolectric.buildActivity(CollectActivity.class,
                Start.started(CollectActivity.class)).setup();
        CollectActivity collect = screen.get();
        tap(collect, R.id.video_tab);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Nothing is collected yet; an article and a video are collected elsewhere, then the screen shows again.
        collect(779, "后来收藏的文章", 778, "后来收藏的视频");
        // A full leave-and-return cycle; the new items show only if the screen reloads both tabs
        // on return.
        screen.pause().stop().restart().start().resume();
        assertTrue(Start.waitFor(() -> shows(collect, "后来收藏的视频")));
        tap(collect, R.id.information_tab);
        assertTrue(Start.waitFor(() -> shows(collect, "后来收藏的文章")));
    }

    /** Collects an article and a video, as their pages' collect buttons do. */
    static void collect(long articleId, String article, long videoId, String videoTitle) {
        // The article and the video go into two separate collect tables, which the collect
        // screen's two tabs list.
        ContentBean bean = new ContentBean();
        bean.id = articleId;
        bean.title = article;
        AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().addCollect(bean);
        Video video = new Video();
        video.id = videoId;
        video.title = videoTitle;
        AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().addCollect(video);
    }

    /** Taps the swipe delete of the row that shows the title, then the button of the dialog that asks. */
    static void swipeDelete(Activity screen, String title, int button) {
        // The delete opens a confirming dialog; in these tests left_btn cancels and right_btn
        // confirms.
        Views.withText(Views.rowOf(screen, title), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void aSwipeDeleteOfACollectionAsksFirst() throws Exception {
        collect(781, "要删的文章", 780, "要删的视频");
        tap(myTab(), R.id.item_my_collect_layout);
        CollectActivity collect = Start.next(CollectActivity.class);
        assertTrue(Start.waitFor(() -> shows(collect, "要删的文章")));

        // Cancel keeps the article; only the dialog's ok deletes it.
        swipeDelete(collect, "要删的文章", R.id.left_btn);
        // The database is checked directly, so the cancel is shown to have deleted nothing rather
        // than merely leaving the row drawn.
        assertTrue(AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().isCollected(781));
        swipeDelete(collect, "要删的文章", R.id.right_btn);
        assertFalse(AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().isCollected(781));
        assertTrue(Start.waitFor(() -> !shows(collect, "要删的文章")));

        // The video tab asks the same way.
        tap(collect, R.id.video_tab);
        // The video tab loads its own list, so its row is waited for before the delete is tried.
        assertTrue(Start.waitFor(() -> shows(collect, "要删的视频")));
        swipeDelete(collect, "要删的视频", R.id.left_btn);
        assertTrue(AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().isCollected(780));
        swipeDelete(collect, "要删的视频", R.id.right_btn);
        assertFalse(AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().isCollected(780));
    }

    @Test
    public void myDiamondsShowTheChatServersBalance() throws Exception {
        Activity main = myTab();
        // A new user of the chat server holds 100 星钻.
        assertTrue(Start.waitFor(() -> main.findViewById(R.id.item_star_diamond_layout).isShown()));
        assertEquals("100", ((TextView) main.findViewById(R.id.star_diamond_txt)).getText().toString());
    }

    @Test
    public void aReplyToMyCommentOpensItsThread() throws Exception {
        // 星迷阿乐 replies to my comment 52 on article 11, through the app's own reply call.
        Start.login("13800000002", "654321");
        // Sent while signed in as the second account, so the reply comes from it to the first
        // account's comment.
        Start.send(listener -> AppManager.getInstance().getConfigManager().getYayaApiService()
                .sendReply(1, 11, 52, "我也在循环", "小牙", 1, listener));

        // My message centre files it as a reply: a tap opens the reply thread.
        Start.login("13800000001", "123456");
        // Signed back in as the comment's author, whose message centre is opened directly rather
        // than through the tab.
        MyMessageActivity messages = Start.open(MyMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        assertTrue(Start.waitFor(() -> shows(messages, "我也在循环")));
        View row = Views.rowOf(messages, "我也在循环");
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Pending started activities were just cleared, so the following check sees only what the
        // row tap starts.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Start.started(com.caltetia.yaya.module.common.comment.CommentReplyDetailActivity.class);
    }
}
