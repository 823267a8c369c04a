/*
 * Resets a forgotten password: the user requests a verification code for a phone number, then
 * submits the phone, code and new password twice. The identify button calls sendCaptcha with type
 * 3. On success, CountdownTask is posted on handler and relabels the disabled button once a second
 * until the count drops below zero, then re-enables it. The confirm button validates locally
 * before calling resetPassword. Both requests report through onAction, onActionResult and
 * onActionError, and onDestroy removes any pending countdown tick.
 */
package com.caltetia.yaya.module.my.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;

import app.image.NumberFormatter;

/**
 * 忘记密码
 * 
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements ServiceListener {

    EditText phoneEdit;
    ImageView phoneClearImg;
    
    private EditText identifyCodeEdit;

    EditText passwordEdit;
    ImageView passwordClearImg;
    
    EditText surePasswordEdit;
    ImageView surePasswordClearImg;
    
    private Button identifyBtn, confirmBtn;
    
    /**
     * Created during construction, so it is bound to the main thread's looper; it is used only for
     * countdown ticks.
     */
    private Handler handler = new Handler();
    /**
     * One task instance is shared by every code request; its count returns to 60 only when a
     * countdown finishes.
     */
    private CountdownTask countdownTask = new CountdownTask(); 

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_forget_password);
	}

	@Override
	public void initViews() {
		((TextView)findViewById(R.id.title_txt)).setText(R.string.forget_password_title);
		Button btn = (Button) findViewById(R.id.left_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		phoneClearImg = (ImageView) findViewById(R.id.phone_clear_img);
		phoneClearImg.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new ForgetPasswordPhoneTextWatcher(this));
		phoneEdit.setOnFocusChangeListener(new ForgetPasswordPhoneFocusListener(this));
		identifyCodeEdit = (EditText) findViewById(R.id.identify_code_edit);
		identifyBtn = (Button) findViewById(R.id.identify_btn);
		identifyBtn.setOnClickListener(this);
		identifyCodeEdit.addTextChangedListener(new ForgetPasswordIdentifyCodeTextWatcher(this));
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordClearImg = (ImageView) findViewById(R.id.password_clear_img);
		passwordClearImg.setOnClickListener(this);
		passwordEdit.addTextChangedListener(new ForgetPasswordPasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new ForgetPasswordPasswordFocusListener(this));
		surePasswordEdit = (EditText) findViewById(R.id.sure_password_edit);
		surePasswordClearImg = (ImageView) findViewById(R.id.sure_password_clear_img);
		surePasswordClearImg.setOnClickListener(this);
		surePasswordEdit.addTextChangedListener(new ForgetPasswordSurePasswordTextWatcher(this));
		surePasswordEdit.setOnFocusChangeListener(new ForgetPasswordConfirmFocusListener(this));
	}
	
	/**
	 * Uses raw lengths, so this only requires text in each field; format and match checks happen
	 * in resetPassword.
	 */
	final void updateButtonState() {
		if(phoneEdit.getText().length() == 0 
				|| identifyCodeEdit.getText().length() == 0 
				|| passwordEdit.getText().length() == 0
				|| surePasswordEdit.getText().length() == 0) {
			confirmBtn.setEnabled(false);
		} else {
			confirmBtn.setEnabled(true);
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			resetPassword();
			break;
		case R.id.phone_clear_img:
			phoneEdit.setText("");
			break;
		case R.id.password_clear_img:
			passwordEdit.setText("");
			break;
		case R.id.sure_password_clear_img:
			surePasswordEdit.setText("");
			break;
		case R.id.identify_btn:// 获取验证码
			requestIdentifyCode();
			break;
		case R.id.left_btn:
			finish();
			break;
		}
	}

	@Override
	public void onAction(ActionTypes actionType, Object data) {
		switch (actionType) {
		// Both request types open the loading dialog when the service reports that the action has
		// started.
		case TYPE_USRE_MOBILE_CAPTCHA:
			showLoadingDialog();
			break;
		case TYPE_USER_RESET_PASSOWRD:
			showLoadingDialog();
			break;
		}
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object data, Object extra) {
		if (!isFinishing()) {
			switch (actionType) {
			case TYPE_USRE_MOBILE_CAPTCHA:
				dismissLoadingDialog();
				showToastRes(R.string.identify_send_phone);
				// The button is disabled before the first tick, and the task is posted with no
				// delay, so the first label shows 60.
				identifyBtn.setEnabled(false);
				handler.post(countdownTask);
				break;
			case TYPE_USER_RESET_PASSOWRD:
				showToastRes(R.string.tip_reset_password_success);
				dismissLoadingDialog();
				finish();
				break;
			}
		}
	}

	@Override
	public void onActionError(ActionTypes actionType, int code, String message, Object data) {
		// A code-request failure restores the button's label and enabled state so the user can ask
		// again; a reset failure only shows a toast.
		if (!isFinishing()) {
			dismissLoadingDialog();
			if(code == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			} else {
				switch (actionType) {
				case TYPE_USRE_MOBILE_CAPTCHA:
					showToastText(StringUtils.isEmpty(message) ? getString(R.string.get_identify_failed) : message);
					identifyBtn.setEnabled(true);
					identifyBtn.setText(R.string.tip_get_identify);
					break;
				case TYPE_USER_RESET_PASSOWRD:
					showToastText(StringUtils.isEmpty(message) ? getString(R.string.tip_reset_password_failed) : message);
					break;
				}
			}
		}
	}
	
	/**
	 * The code is requested only if validatePhone accepts the trimmed number; otherwise the method
	 * does nothing further.
	 */
	private void requestIdentifyCode() {
		String phone = phoneEdit.getText().toString().trim();
		if(NumberFormatter.validatePhone(phone, this)) {
			SoftInputUtils.hideSoftInput(this);
			app.getConfigManager().getUserService().sendCaptcha(phone, 3, this);
		} 
	}
	
	/**
	 * Validation runs in order (phone, code, password) and returns at the first failure. The
	 * trimmed confirmation must then equal the trimmed password.
	 */
	private void resetPassword() {
		String phone = phoneEdit.getText().toString().trim();
		if(!NumberFormatter.validatePhone(phone, this)) {
			return;
		}
		
		String identify = identifyCodeEdit.getText().toString().trim();
		if(!NumberFormatter.validateCode(identify, this)) {
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if(!NumberFormatter.validatePassword(password, this)) {
			return;
		}
		String sure = surePasswordEdit.getText().toString().trim();
		if(!password.equals(sure)) {
			showToastRes(R.string.tip_password_twice_format);
			return;
		}
		SoftInputUtils.hideSoftInput(this);
		app.getConfigManager().getUserService().resetPassword(phone, password, identify, this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending tick so the countdown does not run after the activity is destroyed.
		handler.removeCallbacks(countdownTask);
	}
	/**
	 * Each run shows the current count, decrements it and reposts itself after 1000 ms, so 60 down
	 * to 0 gives 61 labelled ticks. For example, with count 0 the label shows 0, count becomes −1,
	 * and the next run resets count to 60 and restores the button.
	 */
	private class CountdownTask implements Runnable {
		
		private int count = 60; 
		
		public void run() {
			if(count < 0) {
				resetCount();
				identifyBtn.setEnabled(true);
				identifyBtn.setText(R.string.tip_get_identify);
				identifyBtn.setTextColor(getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
			} else {
				identifyBtn.setText(String.valueOf(count--) + "秒后重发");
				identifyBtn.setTextColor(getResources().getColor(R.color.color_757575));
				handler.postDelayed(this, 1000);
			}
		}
		
		public void resetCount() {
			count = 60;
		}
	};
}
