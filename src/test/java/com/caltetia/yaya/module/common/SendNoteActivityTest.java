/*
 * Posts through SendNoteActivity as its different callers start it: a fan circle, a show-map note,
 * a game post, and the star's own dynamics page. Each test checks the toast, whether the screen
 * finishes, and what the server then lists. The class replaces the shared backend with one built
 * from changed data that adds a star account. Helpers here make test images in the cache directory
 * and tap the title bar's send area at a user's pace.
 */
package com.caltetia.yaya.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.module.my.activity.AccountTest;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.my.fragment.MyDynamicFragment;
import com.caltetia.yaya.module.my.fragment.MyDynamicTest;
import com.caltetia.yaya.module.star.StarHomeTest;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import app.AppManager;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** U19: a fan posts a dynamic with two images to a star's fan circle. */
@RunWith(RobolectricTestRunner.class)
public class SendNoteActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend's data, with a star account: user 3, the account of star 101.
        JSONObject data = Start.data();
        // The change lives only in this JSONObject; the data file itself is untouched.
        data.getJSONArray("users").put(new JSONObject().put("id", 3).put("mobile", "13800000003").put("password", "123456")
                .put("nickName", "林晓").put("userType", 1).put("starId", 101).put("focusStarIds", new JSONArray()));
        // Replaces Start's shared backend, unlike Start.startBackend(), which keeps a backend
        // already set.
        Start.startBackend(new Backend(data));
    }

    /** The post screen as the star's fan circle opens it. */
    static SendNoteActivity openFanDynamic() throws Exception {
        return Start.open(SendNoteActivity.class, host -> SendNoteActivity.startFanDynamic(host, 101, "林晓", 1));
    }

    static File image(String name, int color) throws Exception {
        // A small 40 by 30 bitmap filled with one color gives a real, decodable PNG for the
        // upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Files go to the app's cache directory under the given name, so a second call with the
        // same name overwrites the first file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void send(SendNoteActivity screen) {
        // At a user's pace: taps closer than the title bar's fast-click window are dropped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ((CommonTitle) screen.findViewById(R.id.titleBar)).getRightArea().performClick();
    }

    @Test
    public void postWithImagesIsInTheFanCircle() throws Exception {
        Start.login("13800000001", "123456");
        SendNoteActivity screen = openFanDynamic();
        ((EditText) screen.findViewById(R.id.content_et)).setText("演唱会现场照片");
        // The gallery hands back two picked images.
        screen.onImagePicked(image("a.png", 0xffff0000).getPath(), 1);
        // Each path is handed to the screen as the gallery's result would be, so no picker screen
        // runs.
        screen.onImagePicked(image("b.png", 0xff0000ff).getPath(), 2);
        send(screen);
        // Polled, because the post and its uploads are answered on other threads.
        assertTrue(Start.waitFor(screen::isFinishing));
        assertEquals("发布成功", Views.toast());

        // The star's fan circle now lists the post with its two uploaded images, which the server serves.
        Dynamic posted = null;
        // If several dynamics carry this content, the last one in the list is kept.
        for (Dynamic dynamic : StarHomeTest.fanCircle(101)) {
            if ("演唱会现场照片".equals(dynamic.content)) {
                posted = dynamic;
            }
        }
        assertNotNull(posted);
        // Both picked images must have been uploaded.
        assertEquals(2, posted.imageList.size());
        // Opening the first image address and reading one byte shows that the server serves the
        // uploaded file. read() returns -1 on an empty stream.
        try (InputStream in = new URL(posted.imageList.get(0)).openStream()) {
            assertTrue(in.read() >= 0);
        }

        // A second post right after the first is refused as too fast.
        SendNoteActivity again = openFanDynamic();
        ((EditText) again.findViewById(R.id.content_et)).setText("再发一条");
        send(again);
        // Read right after the tap with no waiting, so this refusal must come at once.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_fast), Views.toast());
        assertTrue(!again.isFinishing());
    }

    @Test
    public void emptyPostIsRefusedAndGuestIsSentToLogin() throws Exception {
        Start.login("13800000001", "123456");
        // A show-map note, as the confession wall opens it.
        SendNoteActivity screen = Start.open(SendNoteActivity.class, host -> SendNoteActivity.startShowMapNote(host, 1, 1));
        // Sent with no content entered.
        send(screen);
        // Also read at once, so the empty-content check runs before any request.
        assertEquals("请输入内容", Views.toast());
        assertTrue(!screen.isFinishing());

        // Logged out while the screen stays open, so the next send finds a guest.
        AppManager.getInstance().logout();
        ((EditText) screen.findViewById(R.id.content_et)).setText("没有登录");
        send(screen);
        Start.started(LoginActivity.class);
    }

    @Test
    public void starAccountPostsItsOwnDynamicFromMyDynamics() throws Exception {
        // The star account added in backend() above.
        Start.login("13800000003", "123456");
        Activity main = AccountTest.myTab();

        // 我的动态, the star account's first tab: its publish entry opens the post screen.
        Activity mine = MyDynamicTest.openMyDynamics(main);
        View page = Views.fragment(mine, MyDynamicFragment.class).getView();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.publish_layout).performClick();
        // Start.next fails unless the post screen was the last started activity, and it builds
        // that screen from the intent.
        SendNoteActivity screen = Start.next(SendNoteActivity.class);
        ((EditText) screen.findViewById(R.id.content_et)).setText("新歌今晚上线，等你们来听");
        send(screen);
        assertTrue(Start.waitFor(screen::isFinishing));
        assertEquals("发布成功", Views.toast());

        // A fresh page, so the list it shows is loaded after the post.
        Activity again = MyDynamicTest.openMyDynamics(main);
        View list = Views.fragment(again, MyDynamicFragment.class).getView();
        // rows() builds the list rows through the adapter, so the post is found even when it is
        // out of view.
        assertTrue(Start.waitFor(() -> Views.rows(list).contains("新歌今晚上线，等你们来听")));
    }

    @Test
    public void aGamePostPastTheDaysLimitIsRefused() throws Exception {
        Start.login("13800000002", "654321");
        // Today's three game posts (the backend's limit a day), through the app's own send call.
        for (int i = 1; i <= 3; i++) {
            // content is a fresh local each round, so the lambda can capture it.
            String content = "一起组队" + i;
            // Start.send waits for each answer before the next request, so the three posts are
            // made in order.
            Start.send(listener -> AppManager.getInstance().getConfigManager().getInteractService()
                    .postGamePost(81, content, "", listener));
        }

        // A fourth one from the post screen is refused as one too many today.
        SendNoteActivity screen = Start.open(SendNoteActivity.class, host -> SendNoteActivity.startGamePost(host, 81, 1));
        ((EditText) screen.findViewById(R.id.content_et)).setText("第四帖");
        send(screen);
        // The expected text comes from the app's resources, so the test follows the app's wording.
        String tooMany = RuntimeEnvironment.getApplication().getString(R.string.send_too_more);
        // Unlike the too-fast refusal, this one is polled, since it comes with the server's
        // answer. The last toast is given as the failure message.
        assertTrue(String.valueOf(Views.toast()), Start.waitFor(() -> tooMany.equals(Views.toast())));
        assertTrue(!screen.isFinishing());
    }
}
