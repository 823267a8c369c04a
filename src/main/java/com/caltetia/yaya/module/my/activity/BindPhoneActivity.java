/*
 * Binds a phone number to the current account. The user types a number, a verification code and a
 * password; each field's text watcher calls updateSubmitState, so submit is enabled only while all
 * three are non-empty. Tapping the code button validates the number and asks the user service for
 * a code with this activity as listener. On success, a CountdownRunnable posted to the shared
 * handler disables the button and relabels it each second. Submit validates the number, code and
 * password in that order and then calls bindMobile. onDestroy removes any pending countdown.
 */
package com.caltetia.yaya.module.my.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.NumberFormatter;

import com.symeren.app.R;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 绑定手机界面
 * 
 */
public class BindPhoneActivity extends BaseActivity implements
		ServiceListener {
	/**
	 * Disabled once a code has been sent, and enabled again either by the countdown's last step or
	 * by a failed code request.
	 */
	private Button identifyButton;
	private EditText identifyCodeEdit;
	
	/**
	 * One handler and one countdown instance last for the activity's whole life, so every post and
	 * the removeCallbacks in onDestroy target the same runnable.
	 */
	private Handler handler = new Handler();
	private CountdownRunnable countdownTask = new CountdownRunnable();
	
	private Button submitButton;
	EditText phoneEdit;
	ImageView phoneClearImg;
	EditText passwordEdit;
	ImageView passwordClearImg;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_bind_phone);
	}

	@Override
	public void initViews() {
		((TextView) findViewById(R.id.title_txt)).setText(R.string.phone_bind_title);
		
		Button leftButton = (Button) findViewById(R.id.left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		phoneClearImg = (ImageView) findViewById(R.id.phone_clear_img);
		phoneClearImg.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			// Runs after every edit, including the one made by the clear icon, so clearing the
			// field also hides the icon and disables submit.
			@Override
			public void afterTextChanged(Editable s) {
				/**
				 * 输入框有内容则显示一键清空图标，否则不显示
				 */
				if (s.toString().length() == 0) {
					phoneClearImg.setVisibility(View.GONE);
				} else {
					phoneClearImg.setVisibility(View.VISIBLE);
				}

				updateSubmitState();
			}
		});
		//手机号码输入框焦点的改变
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String phone = phoneEdit.getText().toString();
				// While the field has focus the clear icon stays hidden even if it holds text; the
				// icon reappears when focus leaves a non-empty field, or on the next edit through
				// the text watcher.
				if (hasFocus == true || phone.length() <= 0) {
					phoneClearImg.setVisibility(View.GONE);
				} else {
					phoneClearImg.setVisibility(View.VISIBLE);
				}
			}
		});
		
		identifyCodeEdit = (EditText) findViewById(R.id.identify_code_edit);
		identifyButton = (Button) findViewById(R.id.identify_btn);
		identifyButton.setOnClickListener(this);
		identifyCodeEdit.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitState();
				
			}
		});
		
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordClearImg = (ImageView) findViewById(R.id.password_clear_img);
		passwordClearImg.setOnClickListener(this);
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable value) {
				/**
				 * 输入框有内容则显示一键清空图标，否则不显示
				 */
				if (value.toString().length() == 0) {
					passwordClearImg.setVisibility(View.GONE);
				} else {
					passwordClearImg.setVisibility(View.VISIBLE);
				}

				updateSubmitState();
			}
		});
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String password = passwordEdit.getText().toString();
				if (hasFocus == true || password.length() <= 0) {
					passwordClearImg.setVisibility(View.GONE);
				} else {
					passwordClearImg.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void initData() {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.phone_clear_img://清空手机号码输入框
				phoneEdit.setText("");
				break;
			case R.id.identify_btn://获取验证码
				requestIdentifyCode();
				break;
			case R.id.password_clear_img://清空密码输入框
				passwordEdit.setText("");
				break;
			case R.id.submit_btn://提交绑定手机
				submitBinding();
				break;
			case R.id.left_btn://返回
				finish();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 点击发送验证码按钮
	 */
	private void requestIdentifyCode() {
		String mobile = phoneEdit.getText().toString().trim();
		// The request is sent only when validatePhone, given this activity as context, returns
		// true; the keyboard is hidden first.
		if (NumberFormatter.validatePhone(mobile, this)) {
			//隐藏软键盘
			SoftInputUtils.hideSoftInput(this);
			
			app.getConfigManager().getUserService().sendCaptcha(mobile, 4,  this);
		}
	}

	/**
	 * 点击提交绑定
	 */
	private void submitBinding() {
		//手机号码
		String mobile = phoneEdit.getText().toString().trim();
		// Each check must pass before the next field is read, so only the first invalid field is
		// reported. The password is trimmed before it is validated and sent.
		if (NumberFormatter.validatePhone(mobile, this)) {
			//验证码
			String identifyCode = identifyCodeEdit.getText().toString().trim();
			if (NumberFormatter.validateCode(identifyCode, this)) {
				//密码
				String password = passwordEdit.getText().toString().trim();
				if (NumberFormatter.validatePassword(password, this)) {
					//隐藏软键盘
					SoftInputUtils.hideSoftInput(this);
					
					app.getConfigManager().getUserService().bindMobile(mobile,
							password, identifyCode, this);
				}
			}
		}
	}
	
	/**
	 * 手机号码、密码和、验证码都已经输入后，提交按钮才生效
	 */
	final void updateSubmitState() {
		// Called from all three text watchers, so the button state follows every edit in any of
		// the fields.
		if (phoneEdit.getText().length() == 0
				|| identifyCodeEdit.getText().length() == 0
				|| passwordEdit.getText().length() == 0) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}
	
	/**
	 * 倒计时参数
	 */
	public static final int COUNTDOWN_SECONDS = 60;
	/**
	 * 倒计时类
	 * 
	 */
	private class CountdownRunnable implements Runnable {
		/**
		 * 当前倒计时秒数
		 */
		private int count = COUNTDOWN_SECONDS;

		@Override
		public void run() {
			// Each run shows the current count and then decrements it. Starting from 60, the
			// button reads 60 down to 0, and the run after 0 sees -1, resets the count and
			// restores the button: 62 runs in all, spaced one second apart after the first.
			if (count < 0) {
				// 倒计时结束，可以继续发送验证码
				resetCount();
				// Resetting before re-enabling lets the next successful code request count down
				// again from the full 60.
				identifyButton.setEnabled(true);
				identifyButton.setText(R.string.tip_get_identify);
				identifyButton.setTextColor(getResources()
						.getColor(com.prinodor.chat.ui.R.color.main_color));
			} else {
				// 文本框显示倒计时秒数，并在1秒后刷新
				identifyButton.setText(String.valueOf(
						count--)  + "秒后重发"
						);
				identifyButton.setTextColor(getResources()
						.getColor(R.color.color_757575));
				handler.postDelayed(this, 1000);
			}
		}

		public void resetCount(){
			count = COUNTDOWN_SECONDS;
		}
	}
	
	@Override
	public void onAction(ActionTypes actionTypes, Object obj) {
		// Either request type shows the same loading dialog; any other action type is ignored.
		switch (actionTypes) {
			case TYPE_USRE_MOBILE_CAPTCHA:
				showLoadingDialog();
				break;
			case TYPE_BIND_MOBILE:
				showLoadingDialog();
				break;
		}
	}

	@Override
	public void onActionResult(ActionTypes actionTypes, Object oldObj,
			Object newObj) {
		if (isFinishing()) {
			return;
		}
		
		switch (actionTypes) {
			case TYPE_USRE_MOBILE_CAPTCHA:
				dismissLoadingDialog();
				
				showToastRes(R.string.identify_send_phone);
				identifyButton.setEnabled(false);
				// The button stays disabled for the whole countdown; only the runnable's final
				// step enables it again.
				handler.post(countdownTask);
				break;
			case TYPE_BIND_MOBILE:
				showToastText("绑定成功，您可以用此手机号和密码登录示例应用");
				// A successful bind shows its toast and closes the screen.
				finish();
				break;
		}
	}

	@Override
	public void onActionError(ActionTypes actionTypes, int errCode, String msg,
			Object obj) {
		if (isFinishing()) {
			return;
		}
		
		dismissLoadingDialog();
		
		// An errCode of 9000 shows the no-network text for either request and leaves the code
		// button as it is; other codes show the server message or a fallback text for that
		// request.
		if (errCode == 9000) {
			showToastText(getString(R.string.no_network_to_remind));
		} else {
			switch (actionTypes) {
				case TYPE_USRE_MOBILE_CAPTCHA:
					showToastText(StringUtils.isEmpty(msg) ? getString(R.string.get_identify_failed): msg);
					// A failed code request gives the button back at once, because no countdown
					// was started.
					identifyButton.setEnabled(true);
					identifyButton.setText(R.string.tip_get_identify);
					break;
				case TYPE_BIND_MOBILE:
					showToastText(StringUtils.isEmpty(msg) ? "绑定手机失败" : msg);
					break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown post, so the runnable does not change the button after the
		// activity is destroyed.
		handler.removeCallbacks(countdownTask);
	}	
}
