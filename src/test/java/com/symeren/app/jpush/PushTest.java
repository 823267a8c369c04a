package com.symeren.app.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caltetia.yaya.LaunchActivity;
import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.MainActivity;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

import backend.Backend;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** U37: a tapped push opens its article through the launcher when the app is closed, and its video directly when it runs. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void backend() throws Exception {
        // NotifyMessage reads the type and the item from one key, so a push names article 1 or video 2:
        // this backend holds them (copies of article 12 and video 32).
        JSONObject data = Start.data();
        data.getJSONArray("news").put(new JSONObject(data.getJSONArray("news").getJSONObject(1).toString())
                .put("id", 1).put("htmlUrl", "http://127.0.0.1/info/1.html"));
        data.getJSONArray("videos").put(new JSONObject(data.getJSONArray("videos").getJSONObject(1).toString()).put("id", 2));
        Start.startBackend(new Backend(data));
    }

    /** Delivers a push through the push service and taps its notification; returns the activity it starts, of the type. */
    private static Intent tapPush(String extras, Class<? extends Activity> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, an activity that the manifest does not declare can't be started.
        shadowOf(app).checkActivities(true);
        int id = JPushInterface.notify(app, "牙牙", "新消息", extras);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(id);
        assertNotNull("no notification shown", notification);
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        return Start.started(type);
    }

    @Test
    public void articlePushOpensThroughTheLauncherWhenTheAppIsClosed() throws Exception {
        Intent launch = tapPush("{\"\":1}", LaunchActivity.class);
        Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        Start.next(MainActivity.class);
        Intent open = Start.started(InfoWebViewActivity.class);
        assertEquals(1, ((NotifyMessage) open.getSerializableExtra("notifyMessage")).id);
        Activity page = Robolectric.buildActivity(InfoWebViewActivity.class, open).setup().get();
        // The page loads the article that the push names.
        assertTrue(Start.waitFor(() -> "http://127.0.0.1/info/1.html".equals(shadowOf(Views.webView(page.getWindow().getDecorView())).getLastLoadedUrl())));
    }

    @Test
    public void videoPushOpensTheVideoWhileTheAppRuns() throws Exception {
        Start.launch();
        Intent open = tapPush("{\"\":2}", VideoPlayActivity.class);
        assertEquals(2, ((NotifyMessage) open.getSerializableExtra("mNotifyMessage")).id);
        Activity video = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        assertTrue(Start.waitFor(() -> Start.texts(video).toString().contains("周然新剧花絮")));
    }
}
