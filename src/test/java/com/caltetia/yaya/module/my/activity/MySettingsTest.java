/*
 * Tests the feedback, settings, about and update screens reached from the My tab. Each test
 * launches the app through AccountTest.myTab and follows the screens it starts with Start.next.
 * The toast texts, read through Views.toast, show which check the app made. The update tests start
 * a second Backend whose data offers a higher version, set az_2.pM to its address, and then watch
 * Robolectric's DownloadManager shadow for the queued request.
 */
package com.caltetia.yaya.module.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.widget.EditText;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.common.webview.WebViewActivity;
import com.symeren.app.R;
import com.upgrade.UpgradeActivity;
import com.wbtech.ums.az_2;

import backend.Backend;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** U38 send feedback and U39 settings, about and the update check, from the "My" tab. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once per class; the app reads from this backend unless newerVersion points it
        // elsewhere.
        Start.startBackend();
    }

    @Before
    public void freshTapTime() {
        // The clock starts again with each test: forget the last test's tap time, as AccountTest does.
        com.framework.common.utils.UrlUtils.isFastClick();
    }

    /** Launches the app, opens the "My" tab and taps the row. */
    private static Activity tapMyRow(int row) throws Exception {
        // Returns the main activity, so a test can tap further My rows on it.
        Activity main = AccountTest.myTab();
        AccountTest.tap(main, row);
        return main;
    }

    /** Starts an update server that offers a version newer than the app's (32), and points the app at it. */
    private static Backend newerVersion() throws Exception {
        JSONObject data = Start.data();
        // Changes only the version in a copy of Start.data. The update screen shows versionName in
        // its title, as a later test checks.
        data.getJSONObject("version").put("versionCode", 33).put("versionName", "2.7.2.0");
        Backend newer = new Backend(data);
        newer.start();
        // From here on the app's update check goes to the new backend; az_2.pM keeps this value
        // until a test sets it back.
        az_2.pM = newer.getUmsUrl();
        return newer;
    }

    @Test
    public void feedbackRefusesShortTextOrABadEmailThenIsSent() throws Exception {
        tapMyRow(R.id.item_my_feedback_layout);
        FeedBackActivity2 feedback = Start.next(FeedBackActivity2.class);
        EditText content = (EditText) feedback.findViewById(R.id.content_et);
        EditText email = (EditText) feedback.findViewById(R.id.email_et);

        // Each refused submit is told apart by the toast it leaves.
        content.setText("太短了");
        feedback.findViewById(R.id.submit_btn).performClick();
        assertEquals("反馈内容太少", Views.toast());

        content.setText("直播间的礼物列表打不开，请尽快修复");
        email.setText("not-an-email");
        feedback.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入正确的邮箱", Views.toast());

        email.setText("fan@example.com");
        feedback.findViewById(R.id.submit_btn).performClick();
        // Polled because the success needs the backend's reply before the screen finishes.
        assertTrue(Start.waitFor(feedback::isFinishing));
        assertEquals("反馈成功", Views.toast());
    }

    @Test
    public void versionRowFindsNoNewerVersionAndAboutOpensItsContactPage() throws Exception {
        Activity main = tapMyRow(R.id.item_my_setting_layout);
        SettingActivity settings = Start.next(SettingActivity.class);
        // The backend's data holds the app's own version.
        AccountTest.tap(settings, R.id.item_version_update_layout);
        // The toast follows the backend's answer, so it is polled rather than read at once.
        assertTrue(Start.waitFor(() -> "已是最新版本".equals(Views.toast())));

        AccountTest.tap(main, R.id.item_my_about_layout);
        AboutUsActivity about = Start.next(AboutUsActivity.class);
        AccountTest.tap(about, R.id.constact_us);
        // The contact row starts the web screen with the page address in the webUrl extra.
        assertEquals("http://127.0.0.1/about.html", Start.started(WebViewActivity.class).getStringExtra("webUrl"));
    }

    @Test
    public void feedbackTypeShowsItsOwnFormAndThePrizeFormIsSent() throws Exception {
        tapMyRow(R.id.item_my_feedback_layout);
        FeedBackActivity2 feedback = Start.next(FeedBackActivity2.class);
        android.view.View page = feedback.getWindow().getDecorView();
        // The first type is chosen: its detailed form shows, the general form does not.
        assertTrue(feedback.findViewById(R.id.nickname_et).isShown());
        assertFalse(feedback.findViewById(R.id.content_et).isShown());
        assertTrue(Views.click(page, "其他问题"));
        assertTrue(feedback.findViewById(R.id.content_et).isShown());
        assertFalse(feedback.findViewById(R.id.nickname_et).isShown());

        assertTrue(Views.click(page, "奖品问题"));
        // Filling only the first three fields leaves submit disabled; the content field below
        // enables it.
        AccountTest.type(feedback, R.id.nickname_et, "小牙");
        AccountTest.type(feedback, R.id.phone_et, "13800000001");
        AccountTest.type(feedback, R.id.logintime_et, "2016-6");
        assertFalse(feedback.findViewById(R.id.submit2_btn).isEnabled());
        AccountTest.type(feedback, R.id.content2_et, "兑换的奖品一直没有收到，请帮忙查一下");
        assertTrue(feedback.findViewById(R.id.submit2_btn).isShown() && feedback.findViewById(R.id.submit2_btn).isEnabled());
        feedback.findViewById(R.id.submit2_btn).performClick();
        assertTrue(Start.waitFor(feedback::isFinishing));
        assertEquals("反馈成功", Views.toast());
    }

    @Test
    public void aNewerVersionShowsTheUpdateScreenWhoseConfirmDownloadsItAndCancelCloses() throws Exception {
        // The phone's storage takes downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapMyRow(R.id.item_my_setting_layout);
        SettingActivity settings = Start.next(SettingActivity.class);
        Backend newer = newerVersion();

        AccountTest.tap(settings, R.id.item_version_update_layout);
        UpgradeActivity upgrade = Start.next(UpgradeActivity.class);
        // The title carries the versionName set in newerVersion.
        assertTrue(Start.texts(upgrade).contains("发现新版本 2.7.2.0"));
        assertTrue(Views.click(upgrade.getWindow().getDecorView(), "立即更新"));
        assertTrue(upgrade.isFinishing());
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // Polled until the shadow records exactly one download request.
        assertTrue(Start.waitFor(() -> shadowOf(downloads).getRequestCount() == 1));
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        // The request's address begins with the newer backend's base URL, so it came from that
        // backend's answer.
        assertEquals(newer.getBaseUrl() + "/files/yaya-2.7.1.10.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));

        // Asked again, the user puts it off: the screen closes and nothing more is downloaded.
        AccountTest.tap(settings, R.id.item_version_update_layout);
        UpgradeActivity again = Start.next(UpgradeActivity.class);
        assertTrue(Views.click(again.getWindow().getDecorView(), "以后再说"));
        assertTrue(again.isFinishing());
        // The condition never holds, so this only passes the whole wait before the count is
        // checked again.
        Start.waitFor(() -> false);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void confirmingTheUpdateLeavesTheUsersOtherDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Puts a file in the public downloads folder, which must still exist after the update is
        // queued.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        tapMyRow(R.id.item_my_setting_layout);
        SettingActivity settings = Start.next(SettingActivity.class);
        // Saved so the app can be pointed back at the first backend once the download is queued.
        String ums = az_2.pM;
        newerVersion();

        AccountTest.tap(settings, R.id.item_version_update_layout);
        UpgradeActivity upgrade = Start.next(UpgradeActivity.class);
        assertTrue(Views.click(upgrade.getWindow().getDecorView(), "立即更新"));
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(Start.waitFor(() -> shadowOf(downloads).getRequestCount() == 1));
        az_2.pM = ums;
        assertTrue(photo.exists());
    }
}
