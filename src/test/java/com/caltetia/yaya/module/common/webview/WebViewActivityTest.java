/*
 * Tests WebViewActivity and its InteractWebActivity subclass: the title and URL they open with,
 * the native calls the page script makes through the bridge registered as "object", and the back
 * button's walk through the page history. open picks the launcher by class, so one helper serves
 * both screens. bridge reads the interface object from the web view's shadow, so a test calls it
 * exactly as the page's script would. Bridge calls post their work to the main thread, so each
 * call is followed by idling the main looper before its effect is checked.
 */
package com.caltetia.yaya.module.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.activity.StarActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppManager;

/** U40: an in-app web page and the native calls that its script makes through the "object" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    static <T extends WebViewActivity> T open(Class<T> type, String title, String url) throws Exception {
        return Start.open(type, host -> {
            // This is an identity check on the class: any type other than WebViewActivity itself
            // is launched through InteractWebActivity.
            if (type == WebViewActivity.class) {
                WebViewActivity.launchSimple(host, title, url);
            } else {
                InteractWebActivity.launchSimple(host, title, url);
            }
        });
    }

    static WebViewActivity.JsBridge bridge(WebViewActivity page) {
        // Calling methods on this object directly has the same effect as the page's script calling
        // them.
        return (WebViewActivity.JsBridge) shadowOf(page.mWebView).getJavascriptInterface("object");
    }

    @Test
    public void pageOpensAndItsNativeLinksWork() throws Exception {
        String url = Start.backend.getBaseUrl() + "/integral/get.html";
        WebViewActivity page = open(WebViewActivity.class, "获取积分", url);
        assertTrue(Start.texts(page).contains("获取积分"));
        // The title shows on the screen, and the URL given at launch is loaded unchanged.
        assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());

        // The page's script asks for the user: a guest is sent to log in.
        AppManager.getInstance().logout();
        // checkLogin with no user logged in must start LoginActivity.
        bridge(page).checkLogin();
        ShadowLooper.idleMainLooper();
        Start.started(LoginActivity.class);

        // A logged-in user stays on the page.
        Start.login("13800000001", "123456");
        bridge(page).checkLogin();
        ShadowLooper.idleMainLooper();
        // A null here means no screen was started after the last one read, so a logged-in
        // checkLogin leaves the user on the page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A native link of type 4 opens the star's home.
        bridge(page).webGotoNative("{\"type\":4,\"id\":101}");
        ShadowLooper.idleMainLooper();
        // The JSON's type 4 with id 101 must start StarActivity.
        Start.started(StarActivity.class);
    }

    @Test
    public void backGoesBackInThePageUntilTheScriptClosesIt() throws Exception {
        String base = Start.backend.getBaseUrl();
        InteractWebActivity page = open(InteractWebActivity.class, "", base + "/a.html");
        WebView web = page.mWebView;
        // The user follows a link in the page.
        shadowOf(web).pushEntryToHistory(base + "/a.html");
        // Two entries in the history give the web view one step to go back.
        shadowOf(web).pushEntryToHistory(base + "/b.html");

        page.findViewById(R.id.left_btn).performClick();
        // While there is history to go back into, the left button calls goBack once and leaves the
        // screen open.
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        shadowOf(web).pushEntryToHistory(base + "/c.html");
        // After the script's closeWebview, the left button finishes the screen even though the
        // history still has entries.
        bridge(page).closeWebview();
        page.findViewById(R.id.left_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
