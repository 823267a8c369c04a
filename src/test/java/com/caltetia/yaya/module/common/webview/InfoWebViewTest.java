/*
 * Tests an article screen opened by id against the local backend. It checks the related news of
 * the article's channel, a praise that is sent only once, and a collect that toggles the article
 * in the local favourites table. open waits until the detail request has told the web view which
 * page to load, then fires onPageFinished itself, because the web view loads nothing in this
 * environment. pause lets real time pass for the fast-click guard and background requests, then
 * drains the main looper.
 */
package com.caltetia.yaya.module.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import app.AppManager;

import com.caltetia.yaya.Start;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** U03: an article opened by id loads its detail, shows related news, takes a praise and a collect; rules of both. */
@RunWith(RobolectricTestRunner.class)
public class InfoWebViewTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void articleShowsRelatedAndTakesOnePraiseAndACollectThatToggles() throws Exception {
        InfoWebViewActivity page = open(12);
        // The related news of its channel show.
        assertTrue(Start.waitFor(() -> Start.texts(page).contains("年度综艺盘点")));
        assertTrue(Start.texts(page).contains("林晓新专辑首发"));
        assertFalse(Start.texts(page).contains("苏小婉街拍"));

        // A praise raises the shown count from the backend's 1 to 2; a second one, a moment later, is not sent.
        TextView praiseNum = (TextView) page.findViewById(R.id.web_mid_praise_num);
        assertEquals("1", praiseNum.getText().toString());
        page.findViewById(R.id.web_middle_praise).performClick();
        assertTrue(Start.waitFor(() -> "2".equals(praiseNum.getText().toString())));
        // The pause is longer than the fast-click guard, so when the second praise is refused, the
        // earlier praise is the cause and not tap speed.
        pause();
        page.findViewById(R.id.web_middle_praise).performClick();
        pause();
        assertEquals("2", praiseNum.getText().toString());

        // A collect stores the article among the favourites; a second one, a moment later, takes it out.
        page.findViewById(R.id.web_middle_collect).performClick();
        // The collect is checked with no waiting, so the tap has already written it to the local
        // database.
        assertTrue(AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().isCollected(12));
        pause();
        page.findViewById(R.id.web_middle_collect).performClick();
        assertFalse(AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().isCollected(12));
    }

    /** A user's pause between two taps (longer than the app's fast-click guard), with time for any request. */
    private static void pause() throws Exception {
        // Real time passes first for the guard and for requests running on other threads; the idle
        // then runs what they posted to the main thread, up to two seconds of looper time.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Opens the article by id, as the app's messages do, and lets its page finish loading. */
    public static InfoWebViewActivity open(long id) throws Exception {
        // launchById starts the screen with only the id, so the page URL is known only after the
        // detail request answers.
        InfoWebViewActivity page = Start.open(InfoWebViewActivity.class, host -> InfoWebViewActivity.launchById(host, id));
        // The detail names the article's page, which the web view loads.
        assertTrue(Start.waitFor(() -> ("http://127.0.0.1/info/" + id + ".html").equals(shadowOf(page.mWebView).getLastLoadedUrl())));
        // The page finishes loading (the host's part).
        shadowOf(page.mWebView).getWebViewClient().onPageFinished(page.mWebView, page.mWebView.getUrl());
        return page;
    }
}
