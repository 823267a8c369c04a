/*
 * Shows the logged-in user's profile (head image, nickname, sex, age, bound phone) and lets the
 * user edit each part through bottom dialogs or other screens. The activity registers as a login
 * listener in setContentView and removes itself in onDestroy, so login and logout events redraw
 * the profile through showUserInfo. The sex and age fields hold the current choices that
 * saveUserInfo sends with the nickname and head URL. A picked head image goes from
 * onActivityResult through the pick dialog to onImagePicked, which uploads it. Both upload and
 * update results end in onActionResult or onActionError, which close the loading dialog and show a
 * toast.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.common.view.ImagePickDialog;
import com.caltetia.yaya.common.view.wheel.WheelView;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.view.wheel.AbstractWheelTextAdapter;

import java.io.File;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements ServiceListener, LoginUserListener, ImagePickDialog.ImagePickListener {

	private ImageView headImage;
	private TextView nicknameText, sexText, ageText;
	private TextView bindPhoneText;
	/**
	 * updatePwdLayout and bindPhoneLayout change with the login type in showUserInfo.
	 * ringBountyLayout is shown only to ring masters.
	 */
	private RelativeLayout updatePwdLayout, bindPhoneLayout, ringBountyLayout;
	private TextView logoutText;

	/**
	 * Created on the first head tap and kept, so onActivityResult can forward results to it.
	 */
	private ImagePickDialog headImageDialog;
	BottomDialog sexDialog, ageDialog, logoutDialog;

	/**
	 * Holds SECRET_SEX, MAN_SEX or WOMAN_SEX. showUserInfo sets it to SECRET_SEX for any other
	 * value in the user record.
	 */
	int sex = 1;
	/**
	 * UNKNOWN_AGE, or an age from MIN_AGE to MAX_AGE as set by showUserInfo.
	 */
	int age = -1;
	/**
	 * Equals MIN_AGE plus the default wheel index of 12 used in showAgeDialog.
	 */
	int DEFAULT_WHEEL_AGE = 22;
	private static final int MAN_SEX = 2;
	private static final int WOMAN_SEX = 3;
	private static final int SECRET_SEX = 1;// 保密

	private static final int UNKNOWN_AGE = -1;
	/**
	 * The age wheel covers this range, and user ages outside it are shown as secret.
	 */
	private static final int MIN_AGE = 10;
	private static final int MAX_AGE = 99;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_personal_center);

		// Registering here pairs with the removal in onDestroy, so the listener is held only while
		// the activity lives.
		app.getSessionManager().addLoginListener(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so no login callback reaches a destroyed activity.
		app.getSessionManager().removeLoginListener(this);
		super.onDestroy();
	}

	@Override
	public void initViews() {
		Button button = (Button) findViewById(R.id.left_btn);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.personal_center);

		TextView right_txt = (TextView) findViewById(R.id.right_txt);
		right_txt.setVisibility(View.GONE);

		headImage = (ImageView) findViewById(R.id.head_circle_img);
		nicknameText = (TextView) findViewById(R.id.nickname_txt);
		sexText = (TextView) findViewById(R.id.sex_txt);
		ageText = (TextView) findViewById(R.id.age_txt);

		findViewById(R.id.head_img_layout).setOnClickListener(this);
		findViewById(R.id.nickname_layout).setOnClickListener(this);
		findViewById(R.id.sex_layout).setOnClickListener(this);
		findViewById(R.id.age_layout).setOnClickListener(this);

		bindPhoneText = (TextView) findViewById(R.id.bind_phone_txt);
		updatePwdLayout = (RelativeLayout) findViewById(R.id.update_pwd_layout);
		updatePwdLayout.setOnClickListener(this);
		bindPhoneLayout = (RelativeLayout) findViewById(R.id.bind_phone_layout);
		bindPhoneLayout.setOnClickListener(this);
		ringBountyLayout = (RelativeLayout) findViewById(R.id.ring_bounty_layout);
		ringBountyLayout.setOnClickListener(this);
		logoutText = (TextView) findViewById(R.id.logout_txt);
		logoutText.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// getLoginUser() is also read on the next line for isLogin.
		showUserInfo(getLoginUser());
		logoutText.setVisibility(getLoginUser().isLogin ? View.VISIBLE : View.GONE);
	}

	private void showUserInfo(LoginUser loginUser) {
		// A null user leaves every view and the sex and age fields unchanged.
		if (loginUser != null) {
			ImageDisplay.displayHead(activity, headImage, loginUser.getHeadImage(), 48);

			if (!StringUtils.isEmpty(loginUser.nickName)) {
				nicknameText.setText(loginUser.nickName);
			}

			// Example: a user with sex 4 falls to the else branch and is shown and stored as
			// secret (1).
			if (loginUser.sex == MAN_SEX) {
				sexText.setText(R.string.man);
				sex = MAN_SEX;
			} else if (loginUser.sex == WOMAN_SEX) {
				sexText.setText(R.string.woman);
				sex = WOMAN_SEX;
			} else {
				sexText.setText(R.string.secret);
				sex = SECRET_SEX;
			}

			// Example: age 5 or 100 is shown as secret and stored as -1, while age 30 is shown as
			// "30".
			if (loginUser.age < MIN_AGE || loginUser.age > MAX_AGE) {
				ageText.setText(R.string.secret);
				age = UNKNOWN_AGE;
			} else {
				ageText.setText(String.valueOf(loginUser.age));
				age = loginUser.age;
			}

			// For login type 0 the phone is shown but the row is not clickable. For other types
			// the row opens BindPhoneActivity, and the change-password row appears only when a
			// mobile number is present.
			if (loginUser.loginType == 0) {
				bindPhoneText.setText(formatMobile(loginUser.mobile));
				bindPhoneLayout.setClickable(false);
			} else {
				bindPhoneLayout.setClickable(true);
				if (StringUtils.isEmpty(loginUser.mobile)) {
					updatePwdLayout.setVisibility(View.GONE);
				} else {
					bindPhoneText.setText(formatMobile(loginUser.mobile));
					updatePwdLayout.setVisibility(View.VISIBLE);
				}
			}

			if (loginUser.isRingMaster()) {
				ringBountyLayout.setVisibility(View.VISIBLE);
			} else
				ringBountyLayout.setVisibility(View.GONE);
		}
	}

	private void showSexDialog() {
		// Built and wired once; later calls reuse the same view and listeners.
		if (sexDialog == null) {
			View view = mInflater.inflate(R.layout.dialog_sex_seclect_layout, null);
			view.findViewById(R.id.woman).setOnClickListener(new SexWomanClickListener(this));
			view.findViewById(R.id.man).setOnClickListener(new SexManClickListener(this));
			view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissSexDialogListener(this));

			sexDialog = new BottomDialog(this, view, true);
			sexDialog.setFullWidth();
		}

		// The isShowing check keeps a repeated call from showing the dialog twice.
		if (!sexDialog.isShowing()) {
			sexDialog.show();
		}
	}

	private void showAgeDialog() {
		if (ageDialog == null) {
			View view = mInflater.inflate(R.layout.dialog_age_select_layout, null);
			WheelView wheelView = (WheelView) view.findViewById(R.id.age_wheel);
			wheelView.setViewAdapter(new AgeWheelAdapter(this, MIN_AGE, MAX_AGE));
			// The starting wheel position is set only when the dialog is first built. Example: age
			// 30 selects index 20, and an unknown age selects index 12, which is 22.
			if (age >= MIN_AGE && age <= MAX_AGE) {
				wheelView.setCurrentItem(age - MIN_AGE);
			} else
				wheelView.setCurrentItem(12);
			// Five rows are visible at once on the wheel.
			wheelView.setVisibleItems(5);
			wheelView.addChangingListener(new AgeWheelChangeListener(this));
			view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissAgeDialogListener(this));
			view.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmAgeClickListener(this));

			ageDialog = new BottomDialog(this, view, true);
			ageDialog.setFullWidth();
		}

		if (!ageDialog.isShowing()) {
			ageDialog.show();
		}
	}

	private void showHeadImageDialog() {
		if (headImageDialog == null) {
			// The 1 and 1 values are passed to IImageUtil.createCropParams.
			headImageDialog = new ImagePickDialog(this, getString(R.string.upload_headImg), true, IImageUtil.createCropParams(1, 1), this);
		}
		headImageDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			simulateBackPress();
			break;
		case R.id.head_img_layout:
			// Each row ignores the tap when UrlUtils.isFastClick() returns true, so the same check
			// guards every screen and dialog opened here.
			if (!UrlUtils.isFastClick()) {
				showHeadImageDialog();
			}
			break;
		case R.id.nickname_layout:
			if (!UrlUtils.isFastClick()) {
				startActivity(new Intent(this, UpdateNicknameActivity.class));
			}
			break;
		case R.id.bind_phone_layout:
			if (!UrlUtils.isFastClick()) {
				startActivity(new Intent(this, BindPhoneActivity.class));
			}
			break;
		case R.id.update_pwd_layout:
			if (!UrlUtils.isFastClick()) {
				startActivity(new Intent(this, UpdatePasswordActivity.class));
			}
			break;
		case R.id.ring_bounty_layout:
			if (!UrlUtils.isFastClick()) {
				startActivity(new Intent(this, RingBountyActivity.class));
			}
			break;
		case R.id.sex_layout:
			if (!UrlUtils.isFastClick()) {
				showSexDialog();
			}
			break;
		case R.id.age_layout:
			if (!UrlUtils.isFastClick()) {
				showAgeDialog();
			}
			break;
		case R.id.logout_txt:
			/** 退出登陆 */
			if (!UrlUtils.isFastClick()) {
				showLogoutDialog();
			}
			break;
		}
	}
	
	/**
	 * The request uses the nickname on screen, the stored head URL and the current sex and age
	 * fields. It passes an empty string as the last argument.
	 */
	final void saveUserInfo() {
		String nickname = nicknameText.getText().toString().trim();
		// A blank or whitespace-only nickname is sent as an empty string.
		if (StringUtils.isEmpty(nickname)) {
			nickname = "";
		}
		showLoadingDialog();
		app.getConfigManager().getUserService().updateUserInfo(nickname, StringUtils.toString(getLoginUser().headUrl), sex, age, "", this);
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object reqData, Object resData) {
		if (!isFinishing()) {
			// The loading dialog is closed before any toast, for every action type.
			dismissLoadingDialog();

			switch (actionType) {
			case TYPE_USER_UPDATE:
				showToastRes(R.string.edit_success);
				break;
			case TYPE_USER_UPLOAD_HEAD_IMG:
				showToastRes(R.string.upload_headImg_success);
				break;
			}
		}
	}

	@Override
	public void onActionError(ActionTypes actionType, int resCode, String resMsg, Object reqData) {
		if (!isFinishing()) {
			dismissLoadingDialog();

			// Code 9000 gives the no-network toast for every action. Other codes give a failure
			// toast only for update and head-image upload.
			if (resCode == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			} else {
				switch (actionType) {
				case TYPE_USER_UPDATE:
					showToastRes(R.string.edit_failue);
					break;
				case TYPE_USER_UPLOAD_HEAD_IMG:
					showToastRes(R.string.upload_headImg_failue);
					break;
				}
			}
		}
	}

	@Override
	public void onAction(ActionTypes type, Object data) {

	}

	@Override
	public void onLogin(LoginUser loginUser) {
		// Login and logout both redraw the profile from the user passed in.
		onLogout(loginUser);
	}

	@Override
	public void onLogout(LoginUser loginUser) {
		showUserInfo(loginUser);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null check is needed because the dialog exists only after the first head-image tap.
		if (headImageDialog != null) {
			headImageDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onImagePicked(String filePath, int code) {
		try {
			// Only code 5005 with a non-empty path starts an upload; any other code is ignored.
			if (!TextUtils.isEmpty(filePath) && code == 5005) {
				File file = new File(filePath);
				showLoadingDialog();
				// The current head URL is sent along with the new file.
				app.getConfigManager().getUserService().uploadHeadImage(file, getLoginUser().headUrl, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Null or empty becomes "", numbers under 11 characters are returned unchanged, and longer
	 * ones get two dashes. Both insert positions come from the original length, which stays valid
	 * because the later insert lies before the earlier one. Example: "12345678901" has length 11;
	 * the first dash at index 7 gives "1234567-8901", and the second at index 3 gives
	 * "123-4567-8901".
	 */
	private String formatMobile(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			mobile = "";
		} else if (mobile.length() >= 11) {
			StringBuilder buffer = new StringBuilder(mobile);
			buffer.insert(mobile.length() - 4, "-");
			buffer.insert(mobile.length() - 8, "-");
			mobile = buffer.toString();
		}
		
		return mobile;
	}

	/**
	 * Lists the wheel values from minValue to maxValue using the wheel_text_item layout and its
	 * text view.
	 */
	private class AgeWheelAdapter extends AbstractWheelTextAdapter {
		public AgeWheelAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);

			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(R.id.text);
		}
	}

	/**
	 * Built once, with confirm and cancel handlers, then reused; the isShowing check keeps it from
	 * being shown twice.
	 */
	private void showLogoutDialog() {
		if (logoutDialog == null) {
			View view = mInflater.inflate(R.layout.dialog_simple_sure_layout, null);
			logoutDialog = new BottomDialog(activity, view, true);
			logoutDialog.setFullWidth();
			((TextView) view.findViewById(R.id.title_txt)).setText(R.string.sure_logout);
			view.findViewById(R.id.btn_ok).setOnClickListener(new LogoutClickListener(this));
			view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissLogoutDialogListener(this));
		}
		if (!logoutDialog.isShowing()) {
			logoutDialog.show();
		}
	}
}
