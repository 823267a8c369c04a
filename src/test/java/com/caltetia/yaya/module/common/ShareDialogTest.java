/*
 * Tests two share paths against a local backend started once for the class. In the first, the My
 * tab's share item opens a ShareDialog, and its first channel sends an ACTION_SEND intent to the
 * WeChat package. In the second, a web page's Moments share leaves through the same intent, and
 * WeChat's answer comes back through WXEntryActivity as a JavaScript call on the page. Each test
 * first registers the WeChat send target, which the intent assertions rely on. The My tab test
 * also waits for the share config to be cached before the tap, so the dialog's text carries the
 * server's link.
 */
package com.caltetia.yaya.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.common.webview.WebViewActivity;
import com.symeren.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.AppManager;

/** U34: "share the app" on the My tab hands the app's share text and link to WeChat; WeChat's answer names the channel shared to. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Runs once before any test, so every screen in the class sends its requests to the same
     * backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    /** WeChat is installed on this phone. */
    private static Application weixinInstalled() {
        // Makes a text/plain ACTION_SEND resolve to the WeChat package, which is the package both
        // tests expect the share intent to name.
        Start.installed(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm"));
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void shareTheAppToWeixin() throws Exception {
        Application app = weixinInstalled();
        Activity main = Start.tab(R.id.my_tab, null);
        // The My tab fetches the app's share text from the server.
        assertTrue(Start.waitFor(() -> AppManager.getInstance().getCacheManager().getShareConfig().shareUrl.equals("http://127.0.0.1/share/app")));
        main.findViewById(R.id.item_my_soft_share_layout).performClick();

        // The tap shows the dialog at once, so the most recent dialog is the share dialog; the
        // cast throws ClassCastException if another dialog was shown last.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        GridView channels = (GridView) dialog.findViewById(R.id.gridview);
        // Five share channels are listed, and position 0 is the one tapped next.
        assertEquals(5, channels.getAdapter().getCount());
        channels.performItemClick(channels.getChildAt(0), 0, 0); // 微信好友

        // getNextStartedActivity removes and returns the oldest unread started intent, which here
        // is the one the channel tap launched.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("牙牙关注") && text.endsWith("http://127.0.0.1/share/app"));
    }

    @Test
    public void aPagesMomentsShareIsReportedToThePageAsMoments() throws Exception {
        Application app = weixinInstalled();
        WebViewActivity page = Start.open(WebViewActivity.class,
                host -> WebViewActivity.launchSimple(host, "活动", Start.backend.getBaseUrl() + "/a.html"));
        // Runs up to a second of main-looper work, so the page's loading and bridge setup are done
        // before the web view is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WebView web = Views.webView(page.getWindow().getDecorView());
        // The page's script shares to Moments and asks to hear the result.
        ((WebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("object"))
                .shareFriendsCircle("{\"title\":\"活动\",\"url\":\"http://127.0.0.1/a\",\"isCallback\":0}");
        // Bridge calls post their work to the main thread, and idling runs it, so the send intent
        // exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getPackage());

        // WeChat opens the app's entry screen with the share done.
        Start.open(WXEntryActivity.class, new Intent().putExtra(BaseResp.EXTRA_TYPE, 2).putExtra(BaseResp.EXTRA_ERR_CODE, 0));
        // EXTRA_TYPE 2 with EXTRA_ERR_CODE 0 is a successful answer; WXEntryActivity turns it into
        // a shareSuccess call whose platform is "2", loaded into the same web view that asked.
        assertEquals("javascript:shareSuccess('{\"platform\":\"2\"}')", shadowOf(web).getLastLoadedUrl());
    }
}
