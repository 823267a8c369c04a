/*
 * Tests the comments on a dynamic's detail screen against the local backend: posting, the send
 * guard's blank and cooldown refusals, praising a comment, replies on CommentReplyDetailActivity,
 * the login redirect for guests, and the emoji panel. Helpers open the detail screen for a dynamic
 * id, open the input dialog from the emoticon button, and type and send in that dialog. Rows are
 * found by climbing from a shown text to the ancestor that holds a given view id. CommentSendGuard
 * keeps its state in static fields, so every test resets them first; otherwise one test's last
 * send could trip the next test's cooldown.
 */
package com.caltetia.yaya.module.common.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.DynamicDetailActivity;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.symeren.app.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.AppManager;

/** U04: comments under a fan dynamic (CommentListManager inside DynamicDetailActivity), their praise and replies. */
// A phone-sized screen tall enough for the stacked title, list and input rows.
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class CommentListManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the shared backend once for all the tests in this class.
        Start.startBackend();
    }

    @Before
    public void resetGuard() {
        // The guard's fields outlive each test, so clearing the last comment, check time, count
        // and window start gives every test a fresh cooldown.
        CommentSendGuard.lastComment = null;
        CommentSendGuard.lastCheckTime = 0;
        CommentSendGuard.commentCount = 0;
        CommentSendGuard.windowStartTime = 0;
    }

    /** The detail screen of fan dynamic 44 of the backend's data, as a dynamic card starts it. */
    static Activity openDynamic(long id) throws Exception {
        // Fills only the fields a card passes to the detail screen; module id 10 is the same
        // module that the praise and reply tests pass to postComment.
        Dynamic dynamic = new Dynamic();
        dynamic.id = id;
        dynamic.moudleId = 10;
        dynamic.content = "林晓加油";
        // Launches through the same static start method a card uses, and returns the screen that
        // was created.
        return Start.open(DynamicDetailActivity.class, host -> DynamicDetailActivity.start(host, dynamic));
    }

    static Dialog openInput(Activity detail) {
        // The emoticon button inside the comment input area opens the input dialog, which is then
        // taken as the latest dialog shown.
        detail.findViewById(R.id.comment_input_area).findViewById(R.id.emoticon_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void send(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.content_et)).setText(text);
        // The send button goes through the send guard, so a send that is blank or inside the
        // cooldown ends in a toast instead of a post.
        input.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void postedCommentIsListedWhenLoadedAgain() throws Exception {
        Start.login("13800000001", "123456");
        Activity detail = openDynamic(44);
        // Waits for the comment header, so the new comment joins a loaded list; the result of this
        // wait is not asserted.
        Start.waitFor(() -> Start.texts(detail).contains("全部评论"));
        send(openInput(detail), "新歌什么时候上线");
        assertTrue(Start.waitFor(() -> Start.texts(detail).contains("新歌什么时候上线")));

        // A new screen loads the comments from the backend: the comment is there, under "my" and "all".
        Activity again = openDynamic(44);
        assertTrue(Start.waitFor(() -> Start.texts(again).contains("新歌什么时候上线")));
    }

    @Test
    public void sendRules() throws Exception {
        Start.login("13800000001", "123456");
        Activity detail = openDynamic(45);
        Dialog input = openInput(detail);

        // An empty (blank) comment is refused before it is sent.
        send(input, "   ");
        // Text of only spaces counts as empty: the input_please toast shows and nothing is posted.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_please), Views.toast());

        // A second comment within the cooldown is refused.
        send(input, "第一条评论内容");
        // Waits until the first comment has gone through, so the guard has recorded its time
        // before the second attempt.
        Start.waitFor(() -> !Start.texts(detail).isEmpty());
        // Reopening matches a user's second tap on the input; the text still goes into the dialog
        // object held in input.
        openInput(detail);
        send(input, "第二条评论内容");
        // The second send falls inside the cooldown, so the send_fast toast shows and the comment
        // never reaches the list.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_fast), Views.toast());
        assertFalse(Start.texts(detail).contains("第二条评论内容"));
    }

    /** The shown list row (a view holding the id) that carries the text, or null. */
    static View row(Activity screen, String text, int id) {
        // Views.withText finds a view that shows the text, and the loop climbs parents until one
        // holds the id. The result is the row that carries both, or null once the climb runs past
        // the top.
        View row = Views.withText(screen.getWindow().getDecorView(), text);
        while (row != null && row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    static List<String> rowTexts(Activity screen, String text) {
        // Rows are recognised by their praise layout; when no row is found, an empty list is
        // returned, so waitFor keeps polling instead of throwing.
        View row = row(screen, text, R.id.praise_layout);
        return row == null ? new ArrayList<String>() : Views.texts(row);
    }

    /** Taps the view with the id in the row that carries the text, a moment after the last tap. */
    static void tapInRow(Activity screen, String text, int id) {
        // A second of main-looper time passes first, so a guard against rapid taps does not drop
        // this tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(screen, text, id).findViewById(id).performClick();
    }

    @Test
    public void praiseOfACommentIsKeptByTheServer() throws Exception {
        Start.login("13800000001", "123456");
        // Posts the comment straight through the API service, with the same module and dynamic ids
        // the screen uses, so it is on the server before the screen loads.
        AppManager.getInstance().getConfigManager().getYayaApiService().postComment(10, 43, 0, "比心林晓", null);
        Activity detail = openDynamic(43);
        // The row counts as loaded once its praise label 赞 shows.
        assertTrue(Start.waitFor(() -> rowTexts(detail, "比心林晓").contains("赞")));
        tapInRow(detail, "比心林晓", R.id.praise_layout);
        assertTrue(Start.waitFor(() -> rowTexts(detail, "比心林晓").contains("1")));

        // The praise call hands back no answer: give it a moment to reach the server. Another device
        // (no local record of the praise) then sees it from the server.
        Thread.sleep(500);
        // Clearing the locally kept praise keys makes the new screen rely only on the count the
        // server returns.
        InteractionCache.commentPraiseKeys.clear();
        Activity again = openDynamic(43);
        assertTrue(Start.waitFor(() -> rowTexts(again, "比心林晓").contains("1")));
    }

    @Test
    public void replyToACommentIsListedUnderIt() throws Exception {
        Start.login("13800000001", "123456");
        AppManager.getInstance().getConfigManager().getYayaApiService().postComment(10, 45, 0, "新剧几号播", null);
        Activity detail = openDynamic(45);
        assertTrue(Start.waitFor(() -> rowTexts(detail, "新剧几号播").contains("回复")));
        // Tapping the comment's own layout starts the reply screen, and Start.started hands back
        // the intent that started it.
        tapInRow(detail, "新剧几号播", R.id.comment_layout);
        Intent intent = Start.started(CommentReplyDetailActivity.class);
        // The reply screen is created from that intent, as the system would create it.
        Activity replies = Start.open(CommentReplyDetailActivity.class, intent);
        send(openInput(replies), "下周五开播");
        assertTrue(Start.waitFor(() -> Start.texts(replies).contains("下周五开播")));

        // The server keeps it: the reply page opened again lists it.
        Activity again = Start.open(CommentReplyDetailActivity.class, intent);
        assertTrue(Start.waitFor(() -> Start.texts(again).contains("下周五开播")));
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        AppManager.getInstance().logout();
        Activity detail = openDynamic(44);
        // For a guest, opening the input must start LoginActivity instead of letting a comment be
        // typed.
        openInput(detail);
        Start.started(LoginActivity.class);
    }

    @Test
    public void theEmojiPanelOfTheInputReachesEveryEmoji() {
        // The panel is built with no edit text, because only its pager and adapters are read and
        // no emoji is inserted.
        com.caltetia.yaya.library.emoji.EmojiView panel = new com.caltetia.yaya.library.emoji.EmojiView(
                RuntimeEnvironment.getApplication(), (com.caltetia.yaya.library.emoji.EmojiconEditText) null);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) panel.findViewById(R.id.viewpager);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // instantiateItem creates every page's grid directly, so pages the pager has not built
            // yet are checked as well.
            android.widget.GridView page = (android.widget.GridView) pager.getAdapter().instantiateItem(pager, i);
            for (int j = 0; j < page.getAdapter().getCount(); j++) {
                shown.add(((com.caltetia.yaya.library.emoji.Emojicon) page.getAdapter().getItem(j)).getEmojiValue());
            }
        }
        // Every emoji from the data provider must appear on some page, and the failure message
        // names the one that is missing.
        for (com.caltetia.yaya.library.emoji.Emojicon emoji : com.caltetia.yaya.library.emoji.EmojiDataProvider.getEmojiList()) {
            assertTrue(emoji.getEmojiValue(), shown.contains(emoji.getEmojiValue()));
        }
    }
}
