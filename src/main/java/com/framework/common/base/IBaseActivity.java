/*
 * Base activity that calls setContentView, initViews and initData in that order from onCreate, and
 * again from reload. It keeps one lazily created loading dialog, shows toasts only for non-empty
 * text, and can simulate a Back press from a background thread.
 */
package com.framework.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.LoadingDialog;
import com.caltetia.yaya.common.view.CustomToast;

public abstract class IBaseActivity extends Activity implements View.OnClickListener {

	/**
	 * getCanonicalName returns null for anonymous and local classes, so TAG can be null.
	 */
	public String TAG = getClass().getCanonicalName();
	public IBaseActivity activity;
	protected LayoutInflater mInflater;
	protected LoadingDialog loadingDialog;
	protected Bundle savedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.e(TAG, "TAG:" + TAG);
		activity = this;

		mInflater = LayoutInflater.from(this);
		// Kept so initViews and initData can restore state, since they run right after this.
		savedState = savedInstanceState;
		setContentView();
		initViews();
		initData();
	}

	public abstract void setContentView();

	public abstract void initViews();

	public abstract void initData();

	public boolean isDialogShowing() {
		return loadingDialog != null ? loadingDialog.isShowing() : false;
	}

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			// A single dialog is created on first use and reused by both show methods.
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.showMessage("");
	}

	public void showLoadingDialogWithMessage(String message) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.showMessage(message);
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window is destroyed, so it is not left attached to a
		// dead activity.
		dismissLoadingDialog();
		super.onDestroy();
	}

	public void showToastRes(int resid) {
		showToastText(getString(resid));
	}

	public void showToastResWithDuration(int resid, int duration) {
		showToastTextWithDuration(getString(resid), duration);
	}

	public void showToastText(String text) {
		if (!StringUtils.isEmpty(text)) {
			// The default duration is 1000; null or empty text shows nothing.
			showToastTextWithDuration(text, 1000);
		}
	}

	/**
	 * 以指定时长显示文本提示，文本为空时不显示
	 */
	public void showToastTextWithDuration(String text, int duration) {
		if (!StringUtils.isEmpty(text)) {
			CustomToast.makeText(getApplicationContext(), text, duration).show();
		}
	}

	/**
	 * Runs the same hooks as onCreate without recreating the activity; savedState keeps its
	 * original bundle.
	 */
	public void reload() {
		setContentView();
		initViews();
		initData();
	}

	/**
	 * 模拟点击系统返回键
	 */
	public void simulateBackPress() {
		// Runs on a new thread because Instrumentation's synchronous key injection throws on the
		// main thread.
		new BackKeyThread(this).start();
	}
}
