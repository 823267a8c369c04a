/*
 * Signs the user in with phone and password, or through third-party authorization, and closes once
 * the session reports a logged-in user. Password login validates both fields and calls
 * UserService.login. A third-party click sets loginType to 1, 2 or 3 and starts the matching
 * LoginManager flow; its onLoginSuccess callback sends the returned id to loginOther. The activity
 * registers as a session login listener in setContentView and unregisters in onDestroy. loginState
 * is "start" while a loginOther request is pending and "end" after its result or error.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.OtherLogin;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.share.LoginManager;

import app.AppManager;
import app.image.NumberFormatter;

/**
 * 登录
 * 
 *
 */
public class LoginActivity extends BaseActivity implements ServiceListener,
		LoginUserListener, BaseUManager.LoginListener {

	EditText mobileEt, passwordEt;
	ImageView phoneClearImg, passwordClearImg;

	private Button loginBtn;
	/** 1-qq登录;2-微信登录;3-微博登陆 */
	public int loginType = 0;
	String loginState = "end";
	// 第三方登录管理
	private LoginManager shareManager;

	/**
	 * Posted on AppManager.mainHandler 2 s after resuming with loginType 2, and removed in
	 * onDestroy so it cannot fire after the activity is gone.
	 */
	private Runnable resetTask = new LoginFinishRunnable(this);

	public static void launch(Context context) {
		final Intent intent = new Intent(context, LoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets launch be called with a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launchWithType(Context context, int type) {
		launch(context);
	}
	

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login_layout);
		// Registration here pairs with removeLoginListener in onDestroy; onLogin only receives
		// events while this activity is registered.
		app.getSessionManager().addLoginListener(this);
	}

	@Override
	public void initViews() {
		Button btn = (Button) findViewById(R.id.left_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.login_title);
		((TextView) findViewById(R.id.right_txt)).setOnClickListener(this);

		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		findViewById(R.id.forget_pwd_txt).setOnClickListener(this);
		findViewById(R.id.weibo_login_layout).setOnClickListener(this);
		findViewById(R.id.qq_login_layout).setOnClickListener(this);
		findViewById(R.id.wx_login_layout).setOnClickListener(this);

		mobileEt = (EditText) findViewById(R.id.mobile_et);
		phoneClearImg = (ImageView) findViewById(R.id.phone_clear_img);
		phoneClearImg.setOnClickListener(this);

		passwordEt = (EditText) findViewById(R.id.password_et);
		passwordClearImg = (ImageView) findViewById(R.id.password_clear_img);
		passwordClearImg.setOnClickListener(this);

		mobileEt.addTextChangedListener(new LoginAccountTextWatcher(this));
		mobileEt.setOnFocusChangeListener(new LoginAccountFocusListener(this));
		passwordEt.addTextChangedListener(new LoginPasswordTextWatcher(this));
		passwordEt.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
	}

	/**
	 * The login button needs both fields non-empty; format checks happen in submitLogin.
	 */
	final void updateButtonState() {
		if (mobileEt.getText().length() == 0 || passwordEt.getText().length() == 0) {
			loginBtn.setEnabled(false);
		} else {
			loginBtn.setEnabled(true);
		}
	}

	@Override
	public void initData() {
		// Prefills the stored user's mobile from the local database and moves focus to the
		// password field, with the mobile clear icon hidden.
		LoginUser loginUser = app.getDbManager().getDaoSession().getLoginUserDao().getCurrentUser();
		if (loginUser != null && !StringUtils.isEmpty(loginUser.mobile)) {
			mobileEt.setText(loginUser.mobile);
			phoneClearImg.setVisibility(View.GONE);
			passwordEt.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_clear_img:
			mobileEt.setText("");
			break;
		case R.id.password_clear_img:
			passwordEt.setText("");
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_txt:
			if (!UrlUtils.isFastClick())
				startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_btn:
			// Resetting loginType to 0 stops onResume from scheduling resetTask after a password
			// login.
			loginType = 0;
			submitLogin();
			break;
		case R.id.forget_pwd_txt:
			if (!UrlUtils.isFastClick())
				startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		case R.id.weibo_login_layout:
		case R.id.qq_login_layout:
		case R.id.wx_login_layout:
			onThirdPartyLoginClick(v);
			break;
		}
	}

	/**
	 * 第三方授权登录
	 * 
	 */
	private void onThirdPartyLoginClick(View v) {
		// LoginManager is initialised on the first third-party click, with this activity as both
		// context and listener. Until then, onActivityResult forwards nothing to it.
		if (shareManager == null)
			shareManager = LoginManager.getInstance().init(this, this);
		switch (v.getId()) {
		case R.id.weibo_login_layout:
			loginType = 3;
			shareManager.resumeSina();
			break;
		case R.id.qq_login_layout:
			loginType = 1;
			shareManager.resumeQq();
			break;
		case R.id.wx_login_layout:
			loginType = 2;
			shareManager.resumeWeixin();
			break;
		}
	}

	private void submitLogin() {
		String mobile = mobileEt.getText().toString().trim(); // 手机号
		if (!NumberFormatter.validatePhone(mobile, this)) {
			return;
		}
		final String password = passwordEt.getText().toString().trim(); // 密码
		if (!NumberFormatter.validatePassword(password, this)) {
			return;
		}
		SoftInputUtils.hideSoftInput(activity);
		app.getConfigManager().getUserService().login(mobile, password, this);
	}

	@Override
	public void onAction(ActionTypes actionType, Object data) {
		// Every action type shows the same logging-in dialog when it starts.
		showLoadingDialogWithMessage(getString(R.string.logining));
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object data,
			Object extra) {
		// A TYPE_USER_DETAIL success closes the screen, while a loginOther success only sets
		// loginState back to "end".
		if (!isFinishing()) {
			switch (actionType) {
			case TYPE_USER_DETAIL:
				dismissLoadingDialog();
				Logger.i("http", "login success!");
				finish();
				break;
			case TYPE_USER_LOGIN_OTHER:
				loginState = "end";
				break;
			}
		}
	}

	@Override
	public void onActionError(ActionTypes actionType, int code, String message,
			Object data) {
		if (!isFinishing()) {
			dismissLoadingDialog();
			// Code 9000 gets the no-network reminder. Otherwise the server message or a generic
			// login failure is shown, and a third-party failure also sets loginState back to
			// "end".
			if (code == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			} else {
				switch (actionType) {
				case TYPE_USER_DETAIL:
				case TYPE_USRE_LOGIN:
					Logger.i("http", "login failed!");
					showToastText(StringUtils.isEmpty(message) ? getString(R.string.login_failed) : message);
					break;
				case TYPE_USER_LOGIN_OTHER:
					loginState = "end";
					Logger.i("http", "login failed!");
					showToastText(StringUtils.isEmpty(message) ? getString(R.string.login_failed) : message);
					break;
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareManager != null)
			shareManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.mainHandler.removeCallbacks(resetTask);
		app.getSessionManager().removeLoginListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return from a loginType 2 flow, any queued resetTask is removed before posting a new
		// one with a 2000 ms delay, so at most one is pending.
		if (loginType == 2) {
			AppManager.mainHandler.removeCallbacks(resetTask);
			AppManager.mainHandler.postDelayed(resetTask, 2000);
		}
	}

	/**
	 * 第三方授权回调
	 */
	@Override
	public void onLoginSuccess(OtherLogin otherLogin) {
		SoftInputUtils.hideSoftInput(activity);
		otherLogin.type = loginType;
		String openId = loginType == 3 ? otherLogin.uid : otherLogin.openId;// 3==sina_type
		if (!StringUtils.isEmpty(openId)) {
			showLoadingDialog();
			loginState = "start";
			app.getConfigManager().getUserService().loginOther(openId, otherLogin.type, otherLogin.nickName, otherLogin.headUrl, LoginActivity.this);
		} else {
			onLoginComplete();
		}
	}

	@Override
	public void onLoginComplete() {
		dismissLoadingDialog();
	}

	@Override
	public void onLoginFailed() {
		dismissLoadingDialog();
	}

	@Override
	public void onLogin(LoginUser loginUser) {
		// Finishes only for a non-null user whose isLogin is true; other login events and all
		// logout events leave the screen open.
		if (loginUser != null) {
			if (loginUser.isLogin) {
				finish();
			}
		}
	}

	@Override
	public void onLogout(LoginUser loginUser) {
	}
}
