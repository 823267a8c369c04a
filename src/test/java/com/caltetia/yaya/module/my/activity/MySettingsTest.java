package com.caltetia.yaya.module.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.common.webview.WebViewActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U38 send feedback and U39 settings, about and the update check, from the "My" tab. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    /** Launches the app, opens the "My" tab and taps the row. */
    private static Activity tapMyRow(int row) throws Exception {
        Activity main = AccountTest.myTab();
        AccountTest.tap(main, row);
        return main;
    }

    @Test
    public void feedbackRefusesShortTextOrABadEmailThenIsSent() throws Exception {
        tapMyRow(R.id.item_my_feedback_layout);
        FeedBackActivity2 feedback = Start.next(FeedBackActivity2.class);
        EditText content = (EditText) feedback.findViewById(R.id.content_et);
        EditText email = (EditText) feedback.findViewById(R.id.email_et);

        content.setText("太短了");
        feedback.findViewById(R.id.submit_btn).performClick();
        assertEquals("反馈内容太少", Views.toast());

        content.setText("直播间的礼物列表打不开，请尽快修复");
        email.setText("not-an-email");
        feedback.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入正确的邮箱", Views.toast());

        email.setText("fan@example.com");
        feedback.findViewById(R.id.submit_btn).performClick();
        assertTrue(Start.waitFor(feedback::isFinishing));
        assertEquals("反馈成功", Views.toast());
    }

    @Test
    public void versionRowFindsTheBackendsNewerVersionAndAboutOpensItsContactPage() throws Exception {
        Activity main = tapMyRow(R.id.item_my_setting_layout);
        SettingActivity settings = Start.next(SettingActivity.class);
        // The upgrade screen is started by class name and is not in the app: record the start instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        AccountTest.tap(settings, R.id.item_version_update_layout);
        Intent[] upgrade = new Intent[1];
        assertTrue(Start.waitFor(() -> (upgrade[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("com.upgrade.UpgradeActivity", upgrade[0].getComponent().getClassName());
        assertNotNull(upgrade[0].getSerializableExtra("info"));

        AccountTest.tap(main, R.id.item_my_about_layout);
        AboutUsActivity about = Start.next(AboutUsActivity.class);
        AccountTest.tap(about, R.id.constact_us);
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
}
