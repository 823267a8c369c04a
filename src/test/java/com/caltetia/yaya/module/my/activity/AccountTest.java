/*
 * Drives the account screens of the running app against a local backend: logging in by phone, QQ
 * or WeChat, registering, resetting a password, and using the profile and logout. The backend
 * starts once per class, and each test starts logged out. Most tests follow one path: launch, open
 * the "My" tab, tap the header to reach the login screen, fill the fields, tap, then wait for the
 * screen to finish and check the cached login user. The static helpers myTab, tap and type are
 * also used by the other "My" tab test classes, so their timing and lookup rules hold there too.
 */
package com.caltetia.yaya.module.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.common.bean.LoginUser;
import com.symeren.app.R;
import com.symeren.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.AppManager;
import com.framework.common.utils.UrlUtils;

/** U25 log in (by phone, QQ or WeChat), U26 register and reset password, U27 profile, nickname, password and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Before
    public void loggedOut() {
        // The clock starts again with each test: forget the last test's tap time.
        UrlUtils.isFastClick();
        // Every test starts from a logged-out app, so the header tap opens the login screen,
        // except where a test logs in itself first.
        Start.logout();
    }

    /**
     * Reads the login user the app has cached, not the one in its database; tests compare the two
     * where they check that a login was saved.
     */
    static LoginUser user() {
        return AppManager.getInstance().getCacheManager().getLoginUser();
    }

    /** Opens the "My" tab of the launched app. */
    public static Activity myTab() throws Exception {
        Activity main = Start.launch();
        tap(main, R.id.my_tab);
        // The tab counts as open only once its header view can be found, so callers can tap the
        // header at once.
        assertTrue(Start.waitFor(() -> main.findViewById(R.id.header_layout) != null));
        return main;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view as a user does, a moment after the last tap. */
    public static void tap(Activity activity, int id) {
        // Runs the main looper a second forward first, so queued work finishes and the tap does
        // not land straight after the previous one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    /** The text of the last system toast (the input checks show these). */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInFromTheMyTabShowsTheUser() throws Exception {
        Activity main = myTab();
        tap(main, R.id.header_layout);
        LoginActivity login = Start.next(LoginActivity.class);
        type(login, R.id.mobile_et, "13800000001");
        type(login, R.id.password_et, "123456");
        tap(login, R.id.login_btn);

        assertTrue(Start.waitFor(login::isFinishing));
        assertTrue(user().isLogin);
        // Checks the database row as well as the cache, since a login must survive a restart.
        assertEquals("13800000001", AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().getCurrentUser().mobile);
        assertTrue(Start.waitFor(() -> Start.texts(main).contains("小牙")));
    }

    @Test
    public void loginRefusesEmptyOrBadFieldsAndShowsTheServersMessage() throws Exception {
        Activity main = myTab();
        tap(main, R.id.header_layout);
        LoginActivity login = Start.next(LoginActivity.class);

        type(login, R.id.mobile_et, "13800000001");
        // performClick runs the click listener even on a disabled view, so the toast check below
        // proves the handler does its own empty-password check.
        assertFalse("login with an empty password", login.findViewById(R.id.login_btn).isEnabled());
        tap(login, R.id.login_btn);
        assertEquals("请输入密码", toast());

        // A seven-digit number with a filled password shows the format check runs before any
        // request is sent.
        type(login, R.id.mobile_et, "1380000");
        type(login, R.id.password_et, "123456");
        tap(login, R.id.login_btn);
        assertEquals("手机号格式不正确", toast());

        type(login, R.id.mobile_et, "13800000001");
        type(login, R.id.password_et, "999999");
        tap(login, R.id.login_btn);
        // The wait's result is ignored so that, on failure, assertEquals reports which toast
        // actually showed.
        Start.waitFor(() -> "手机号或密码错误".equals(Views.toast()));
        assertEquals("手机号或密码错误", Views.toast());
        // A refused login keeps the screen open and the user logged out.
        assertFalse(login.isFinishing());
        assertFalse(user().isLogin);
    }

    @Test
    public void registerWithTheSentCaptchaLogsTheNewUserIn() throws Exception {
        Activity main = myTab();
        tap(main, R.id.header_layout);
        LoginActivity login = Start.next(LoginActivity.class);
        tap(login, R.id.right_txt);
        RegisterActivity register = Start.next(RegisterActivity.class);
        type(register, R.id.phone_edit, "13900000009");
        tap(register, R.id.identify_btn);
        // The backend records the captcha it sent; the same number and phone are used to wait for
        // it and then to read it, so the typed code is the one just issued.
        assertTrue(Start.waitFor(() -> Start.backend.captchaOf(2, "13900000009") != null));
        type(register, R.id.identify_code_edit, Start.backend.captchaOf(2, "13900000009"));
        type(register, R.id.password_edit, "abcdef");
        tap(register, R.id.regist_btn);

        assertTrue(Start.waitFor(register::isFinishing));
        assertTrue(user().isLogin);
        assertEquals("13900000009", user().mobile);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCaptcha() throws Exception {
        Activity main = myTab();
        tap(main, R.id.header_layout);
        LoginActivity login = Start.next(LoginActivity.class);
        tap(login, R.id.forget_pwd_txt);
        ForgetPasswordActivity forget = Start.next(ForgetPasswordActivity.class);
        type(forget, R.id.phone_edit, "13800000002");
        tap(forget, R.id.identify_btn);
        assertTrue(Start.waitFor(() -> Start.backend.captchaOf(3, "13800000002") != null));
        type(forget, R.id.identify_code_edit, Start.backend.captchaOf(3, "13800000002"));
        type(forget, R.id.password_edit, "111222");
        type(forget, R.id.sure_password_edit, "111222");
        tap(forget, R.id.confirm_btn);
        assertTrue(Start.waitFor(forget::isFinishing));

        // Logging in with the new password passes only if the backend stored the reset.
        Start.login("13800000002", "111222");
        assertTrue(user().isLogin);
    }

    @Test
    public void profileShowsTheUserRefusesAnEmptyNicknameAndLogsOut() throws Exception {
        Start.login("13800000001", "123456");
        Activity main = myTab();
        tap(main, R.id.header_layout);
        PersonalCenterActivity profile = Start.next(PersonalCenterActivity.class);
        assertTrue(Start.texts(profile).contains("小牙"));
        // The stored number 13800000001 shows split 3-4-4 as 138-0000-0001.
        assertTrue(Start.texts(profile).contains("138-0000-0001"));

        tap(profile, R.id.nickname_layout);
        UpdateNicknameActivity nickname = Start.next(UpdateNicknameActivity.class);
        type(nickname, R.id.nickname_et, "");
        // An empty nickname must be refused with a toast and leave the nickname screen open.
        tap(nickname, R.id.save_btn);
        assertEquals("昵称不能为空", Views.toast());
        assertFalse(nickname.isFinishing());

        // The tap goes to the profile screen while the nickname screen is still on top; the test
        // drives it directly.
        tap(profile, R.id.logout_txt);
        // Logout asks first; only the dialog's confirm button logs the user out.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(profile.isFinishing());
        assertFalse(user().isLogin);
        // The next start finds no logged-in user.
        assertEquals(null, AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().getLoggedInUser());
        // The "My" tab, still alive below, must switch its header back to the login prompt.
        assertTrue(Start.waitFor(() -> Start.texts(main).contains("点击登录")));
    }

    @Test
    public void aFailedQqSignInLeavesNoSpinnerOverTheLoginScreen() throws Exception {
        // QQ is not on this phone, so its sign-in fails at once.
        Activity main = myTab();
        tap(main, R.id.header_layout);
        LoginActivity login = Start.next(LoginActivity.class);
        tap(login, R.id.qq_login_layout);
        // Runs everything already posted, so any spinner the failed sign-in opened has had its
        // chance to close.
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was made or the last one is no longer showing.
        assertFalse(dialog != null && dialog.isShowing());
    }

    @Test
    public void qqAndWeixinSignInLogTheOpenUserIn() throws Exception {
        // QQ and WeChat are on this phone and take the sign-in requests.
        Start.installed(new Intent(Tencent.ACTION_LOGIN).setPackage("com.tencent.mobileqq"));
        // Without these entries the QQ and WeChat requests would find nothing to handle them.
        Start.installed(new Intent(WXAPIFactory.ACTION_AUTH).setPackage("com.tencent.mm"));
        Activity main = myTab();
        tap(main, R.id.header_layout);
        LoginActivity login = Start.next(LoginActivity.class);
        tap(login, R.id.qq_login_layout);
        // QQ signs its user in and answers the login screen.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", asked.getPackage());
        // The reply carries the open id, nickname and picture, as the QQ app's answer would.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_OPEN_ID, "qq-open-1")
                .putExtra(Tencent.EXTRA_NICKNAME, "QQ星迷").putExtra(Tencent.EXTRA_FIGURE_URL, "http://127.0.0.1/qq.png"));
        assertTrue(Start.waitFor(login::isFinishing));
        assertTrue(user().isLogin);
        assertEquals("QQ星迷", user().nickName);

        // Logging out between the two steps means the WeChat nickname checked below can only come
        // from the WeChat reply.
        AppManager.getInstance().logout();
        LoginActivity again = Start.open(LoginActivity.class, new Intent(main, LoginActivity.class));
        tap(again, R.id.wx_login_layout);
        // WeChat is started without a result: its answer comes back through a separate entry
        // screen.
        assertEquals("com.tencent.mm", shadowOf(again).getNextStartedActivity().getPackage());
        // WeChat answers through the app's entry screen.
        Start.open(WXEntryActivity.class, new Intent().putExtra(BaseResp.EXTRA_TYPE, SendAuth.TYPE).putExtra(BaseResp.EXTRA_ERR_CODE, 0)
                .putExtra(SendAuth.EXTRA_OPEN_ID, "wx-open-1").putExtra(SendAuth.EXTRA_NICKNAME, "微信星迷"));
        assertTrue(Start.waitFor(again::isFinishing));
        assertEquals("微信星迷", user().nickName);
    }
}
