/*
 * Lets a developer pick the service address, the SDK address and the yunva debug flag with three
 * radio groups. initViews checks the buttons that match the current static fields in
 * SettingManager. Submit writes the checked choices back to those fields, copies the chosen SDK
 * address URL into az_2.pM and saves the settings. It then calls app.clear and starts
 * LaunchActivity in a new task before finishing.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.symeren.app.R;
import com.caltetia.yaya.LaunchActivity;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.logic.manager.SettingManager;
import com.wbtech.ums.az_2;

public class DevelopSettingActivity extends BaseActivity {

	RadioGroup serviceRadioGroup;

	RadioGroup sdkRadioGroup;

	RadioGroup yunvaRadioGroup;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_develop_setting_layout);
	}

	@Override
	public void initViews() {
		setTitleText("开发者选项");

		findViewById(R.id.submit_btn).setOnClickListener(this);

		// 服务器地址
		serviceRadioGroup = (RadioGroup) findViewById(R.id.tab_layout);
		// A current value with no case here leaves the group with no checked button; the SDK group
		// below behaves the same way.
		switch (SettingManager.serviceAddress) {
		case DEV:
			serviceRadioGroup.check(R.id.dev_tab);
			break;
		case TEST:
			serviceRadioGroup.check(R.id.test_tab);
			break;
		case DEMO:
			serviceRadioGroup.check(R.id.demo_tab);
			break;
		case RELEASE:
			serviceRadioGroup.check(R.id.release_tab);
		}

		// SDK地址
		sdkRadioGroup = (RadioGroup) findViewById(R.id.sdk_tab_layout);
		switch (SettingManager.umsAddress) {
		case DEV:
			sdkRadioGroup.check(R.id.sdk_dev_tab);
			break;
		case RELEASE:
			sdkRadioGroup.check(R.id.sdk_release_tab);
			break;
		}

		// 云娃
		yunvaRadioGroup = (RadioGroup) findViewById(R.id.yunva_tab_layout);
		if (SettingManager.yunvaDebug) {
			yunvaRadioGroup.check(R.id.yunva_debug_tab);
		} else {
			yunvaRadioGroup.check(R.id.yunva_release_tab);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// If a group has no checked button, its id matches no case, so that setting keeps its
		// current value.
		case R.id.submit_btn:
			// 服务器地址
			switch (serviceRadioGroup.getCheckedRadioButtonId()) {
			case R.id.dev_tab:
				SettingManager.serviceAddress = SettingManager.ServiceAddress.DEV;
				break;
			case R.id.test_tab:
				SettingManager.serviceAddress = SettingManager.ServiceAddress.TEST;
				break;
			case R.id.demo_tab:
				SettingManager.serviceAddress = SettingManager.ServiceAddress.DEMO;
				break;
			case R.id.release_tab:
				SettingManager.serviceAddress = SettingManager.ServiceAddress.RELEASE;
				break;
			}

			// SDK地址
			switch (sdkRadioGroup.getCheckedRadioButtonId()) {
			case R.id.sdk_dev_tab:
				SettingManager.umsAddress = SettingManager.UmsAddress.DEV;
				break;
			case R.id.sdk_release_tab:
				SettingManager.umsAddress = SettingManager.UmsAddress.RELEASE;
				break;
			}

			// 云娃
			switch (yunvaRadioGroup.getCheckedRadioButtonId()) {
			case R.id.yunva_debug_tab:
				SettingManager.yunvaDebug = true;
				break;
			case R.id.yunva_release_tab:
				SettingManager.yunvaDebug = false;
				break;
			}

			// Runs after the SDK switch, so the URL copied is that of the newly chosen umsAddress.
			az_2.pM = SettingManager.umsAddress.URL;
			// 保存
			SettingManager.saveSettings();

			app.clear();

			Intent intent = new Intent(activity, LaunchActivity.class);
			// Starts LaunchActivity in a new task and clears any activities above it, so the app
			// comes back through its launch screen with the saved addresses.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);

			finish();

			break;
		case R.id.left_btn:
			finish();
			break;
		}
	}
}
