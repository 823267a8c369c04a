/*
 * Runs the phone sign-up screen, where the user enters a phone number, an SMS code and a password,
 * ticks the agreement, requests a code and submits. Every request goes through the user service
 * with this activity as the ServiceListener: onAction shows a loading dialog when a call starts,
 * and onActionResult or onActionError receive the outcome. A successful code send starts a
 * countdown on the shared Handler. A successful registration logs in at once with the same fields,
 * and only the user-detail result dismisses the dialog and closes the screen.
 */
package com.caltetia.yaya.module.my.activity;

import app.AppManager;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.webview.WebViewActivity;

import app.image.NumberFormatter;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseActivity implements OnCheckedChangeListener, ServiceListener {
	/**
	 * Length of the resend countdown in one-second steps. CountDownTask shows every value from
	 * this down to 0, so the button stays disabled for about 61 seconds.
	 */
	public static final int COUNTDOWN_SECONDS = 60;

	// 手机号
	EditText phoneEdit;
	ImageView phoneClearImg;
	private EditText identifyCodeEdit;
	private Button identifyButton;
	// 密码
	EditText passwordEdit;
	ImageView passwordClearImg;
	// 是否阅读过用户协议
	private CheckBox agreeCheckBox;
	/**
	 * Starts true, so the agreement counts as accepted until the checkbox reports a change.
	 */
	private boolean agreed = true;

	private Button registerButton;
	/**
	 * The countdown posts itself on this Handler again and again. onDestroy removes it so no tick
	 * runs after the activity is gone.
	 */
	private Handler handler = new Handler();
	private CountDownTask countDownTask = new CountDownTask();

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_regist);
	}

	@Override
	public void initViews() {
		((TextView) findViewById(R.id.title_txt)).setText(R.string.register_title);
		Button leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		registerButton = ((Button) findViewById(R.id.regist_btn));
		registerButton.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		phoneClearImg = (ImageView) findViewById(R.id.phone_clear_img);
		phoneClearImg.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		phoneEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));

		identifyCodeEdit = (EditText) findViewById(R.id.identify_code_edit);
		identifyButton = ((Button) findViewById(R.id.identify_btn));
		identifyButton.setOnClickListener(this);
		identifyCodeEdit.addTextChangedListener(new CodeTextWatcher(this));

		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordClearImg = (ImageView) findViewById(R.id.password_clear_img);
		passwordClearImg.setOnClickListener(this);

		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));

		agreeCheckBox = (CheckBox) findViewById(R.id.agree_cb);
		agreeCheckBox.setOnCheckedChangeListener(this);

		((TextView) findViewById(R.id.agree_text)).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.agree_text:
			openAgreement();
			break;
		case R.id.regist_btn:
			submitRegister();
			break;
		case R.id.phone_clear_img:
			phoneEdit.setText("");
			break;
		case R.id.identify_btn:
			requestIdentifyCode();
			break;
		case R.id.password_clear_img:
			passwordEdit.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a code only when the trimmed phone passes validation, and hides the keyboard first.
	 * The code button is disabled only later, in onActionResult, once the send succeeds.
	 */
	private void requestIdentifyCode(){
		String phone = phoneEdit.getText().toString().trim();
		if (NumberFormatter.validatePhone(phone, this)) {
			SoftInputUtils.hideSoftInput(this);
			AppManager.getInstance().getConfigManager().getUserService().sendCaptcha(phone, 2, this);
		}
	}

	private void openAgreement() {
		WebViewActivity.launchSimple(RegisterActivity.this, getString(R.string.register_protocol),
				"http://file.registration.example/reg.html");
	}
	
	/**
	 * Validates in a fixed order (phone, then code, then password) and stops at the first failure.
	 * The service is called only when all three pass.
	 */
	private void submitRegister(){
		String phone = phoneEdit.getText().toString().trim();
		if(NumberFormatter.validatePhone(phone, this)){
			String code = identifyCodeEdit.getText().toString().trim();
			if(NumberFormatter.validateCode(code,this)){
				String password = passwordEdit.getText().toString().trim();
				if(NumberFormatter.validatePassword(password,this)){
					SoftInputUtils.hideSoftInput(this);
					AppManager.getInstance().getConfigManager().getUserService().registerUser(phone, password, code, this);
				}
			}
		}
	}

	/**
	 * Reads the fields again rather than keeping the submitted values. Editing them while
	 * registration is in flight changes the credentials used for this login.
	 */
	private void loginAfterRegister() {
		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		AppManager.getInstance().getConfigManager().getUserService().login(phone, password, this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.agree_cb:
			agreed = isChecked;
			updateRegisterButton();
			break;
		default:
			break;
		}
	}

	/**
	 * Package-private and final, so other classes in this package can call it. onCheckedChanged
	 * calls it here. Any empty field, or an unticked agreement, disables the register button.
	 */
	final void updateRegisterButton() {
		if (agreed && phoneEdit.getText().length() != 0 && identifyCodeEdit.getText().length() != 0
				&& passwordEdit.getText().length() != 0) {
			registerButton.setEnabled(true);
		} else {
			registerButton.setEnabled(false);
		}
	}

	private boolean checkNicknameLength(String nickname) {
		boolean legal = true;

		int len = nickname.length();
		if (len == 0 || len > 10) {
			showToastRes(R.string.tip_nickname_length);
			legal = false;
		}

		return legal;
	}

	/**
	 * 重发验证码倒计时
	 *
	 */
	private class CountDownTask implements Runnable {
		/**
		 * Counts down from COUNTDOWN_SECONDS. The value reaches -1 only after 0 has been
		 * displayed.
		 */
		private int count = COUNTDOWN_SECONDS;

		@Override
		public void run() {
			// Below zero the countdown is over: the counter is reset for the next send, and the
			// button is re-enabled with its original text and colour. Nothing is posted again, so
			// the loop stops here.
			if (count < 0) {
				resetCount();
				identifyButton.setEnabled(true);
				identifyButton.setText(R.string.tip_get_identify);
				identifyButton.setTextColor(getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
			} else {
				// Post-decrement shows the current value and then lowers it. For example, the
				// first run shows 60 and leaves 59, and the run that shows 0 leaves -1.
				identifyButton.setText(String.valueOf(count--) + "秒后重发");
				identifyButton.setTextColor(getResources().getColor(R.color.color_757575));
				handler.postDelayed(this, 1000);
			}
		}

		public void resetCount() {
			count = COUNTDOWN_SECONDS;
		}
	}
	
	/**
	 * Called when a service call starts. Each handled action type shows the same loading dialog.
	 */
	@Override
	public void onAction(ActionTypes actionType, Object data) {
		switch (actionType) {
		case TYPE_USRE_MOBILE_CAPTCHA:
			showLoadingDialog();
			break;
		case TYPE_USER_REGIST:
		case TYPE_USRE_LOGIN:
		case TYPE_USER_DETAIL:
			showLoadingDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Results that arrive after the activity has begun finishing are dropped, so no views are
	 * touched on a closing screen.
	 */
	@Override
	public void onActionResult(ActionTypes actionType, Object data, Object result) {
		if(isFinishing()){
			return;
		}
		
		switch (actionType) {
		case TYPE_USRE_MOBILE_CAPTCHA:
			dismissLoadingDialog();
			showToastRes(R.string.identify_send_phone);
			identifyButton.setEnabled(false);
			// Disabling the button first and then posting the task gives the first tick, which
			// shows 60, straight away.
			handler.post(countDownTask);
			break;
		// The loading dialog stays up here, because the login that follows goes on using it.
		case TYPE_USER_REGIST:
			loginAfterRegister();
			break;
		// The user-detail result is the end of the register and login chain, so it alone closes
		// the screen.
		case TYPE_USER_DETAIL:
			dismissLoadingDialog();
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActionError(ActionTypes actionType, int errorCode, String data, Object errorMsg) {
		if(isFinishing()){
			return;
		}
		
		// On any error the dialog is dismissed first, whichever step of the chain failed.
		dismissLoadingDialog();
		// An error code of 9000 is handled as a network failure: it shows the generic no-network
		// message and skips the per-action handling below.
		if(errorCode == 9000){
			showToastText(getString(R.string.no_network_to_remind));
		}else{
			switch (actionType) {
			case TYPE_USRE_MOBILE_CAPTCHA:
				showToastText(StringUtils.isEmpty(data) ? getString(R.string.get_identify_failed) : data);
				// Restores the code button so the user can ask again after a failed send. No
				// countdown was started for it.
				identifyButton.setEnabled(true);
				identifyButton.setText(R.string.tip_get_identify);
				break;
			case TYPE_USER_REGIST:
				showToastText(StringUtils.isEmpty(data) ? getString(R.string.register_failed) : data);
				break;
			case TYPE_USRE_LOGIN:
			case TYPE_USER_DETAIL:
				showToastText(StringUtils.isEmpty(data) ? getString(R.string.login_failed) : data);
				break;
			default:
				break;
		}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy to stop a countdown that is still pending.
		handler.removeCallbacks(countDownTask);
	}
}
