/*
 * Opens ConfessActivity through its static start helper with a show-map id and a title, under
 * different login states. A logged-in user sees the event title, its call to post and a fan post
 * signed by its poster. A late service answer reaching a destroyed screen must be ignored, and a
 * guest calling start is sent to the login screen rather than to the wall. Each test logs in or
 * out first, so the order in which JUnit runs them does not matter.
 */
package com.caltetia.yaya.module.star.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.view.View;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.my.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** U18: the show-map wall shows its event and the fans' posts; it asks a guest to log in first. */
@RunWith(RobolectricTestRunner.class)
public class ConfessTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void wallShowsEventAndPosts() throws Exception {
        Start.login("13800000001", "123456");
        Activity wall = Start.open(ConfessActivity.class, host -> ConfessActivity.start(host, 91, "林晓应援秀"));

        // waitFor returns whether the condition came true, and the message carries the screen's
        // texts so that a failure shows what was actually on screen.
        assertTrue(String.valueOf(Start.texts(wall)), Start.waitFor(() -> Start.texts(wall).contains("我的应援照")));
        List<String> texts = Start.texts(wall);
        assertTrue(texts.toString(), texts.contains("林晓应援秀") && texts.contains("晒出你的应援"));
        // The post is signed by its author, not by the star.
        View post = Views.rowOf(wall, "我的应援照");
        assertTrue(Views.texts(post).toString(), Views.texts(post).contains("小牙") && !Views.texts(post).contains("林晓"));
    }

    @Test
    public void answerArrivingAfterDestroyIsIgnored() throws Exception {
        Start.login("13800000001", "123456");
        ConfessActivity wall = Start.open(ConfessActivity.class, host -> ConfessActivity.start(host, 91, "林晓应援秀"));
        assertTrue(String.valueOf(Start.texts(wall)), Start.waitFor(() -> Start.texts(wall).contains("我的应援照")));
        // Destroyed without finishing, as on rotation; the list's answer comes after.
        Start.closeAll();
        // A null result and a failure code go straight to the listener methods; the test passes as
        // long as neither call throws after destruction.
        wall.onActionResult(ServiceListener.ActionTypes.TYPE_SHOWMAP_DYNAMIC_LIST, null, null);
        wall.onActionError(ServiceListener.ActionTypes.TYPE_SHOWMAP_DETAIL, 9000, "", null);
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        Start.logout();
        // A bare activity serves as the caller, so whatever start launches is decided by its own
        // login check.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConfessActivity.start(host, 91, "林晓应援秀");
        Start.started(LoginActivity.class);
    }
}
