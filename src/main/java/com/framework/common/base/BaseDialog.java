/*
 * Base dialog that runs a fixed setup sequence from its constructor: status bar tint, content,
 * views, then data. It forwards toasts and finishing checks to the hosting context when that
 * context is one of the two base activity types.
 */
package com.framework.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.symeren.app.R;

/**
 * Dialog公共基类
 */
public abstract class BaseDialog extends Dialog {

	public boolean useTintStatusBar = false;// 支持沉浸式状态栏
	public Context mContext;

	protected BaseDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		// These abstract hooks run inside the super constructor, before the subclass's own field
		// initializers and constructor body, so they must not depend on subclass fields. initViews
		// comes after setContentView so the views already exist.
		applyTintStatusBar();
		setContentView();
		initViews();
		initData();
	}

	public abstract void initViews();

	public abstract void initData();

	public abstract void setContentView();

	public void showToastText(String text) {
		if (mContext != null) {
			// Any other context type shows nothing.
			if (mContext instanceof IBaseActivity) {
				((IBaseActivity) mContext).showToastText(text);
			} else if (mContext instanceof IBaseFragmentActivity) {
				((IBaseFragmentActivity) mContext).showToastText(text);
			}
		}
	}

	/**
	 * Returns false when the context is null or is not one of the two base activity types.
	 */
	public boolean isFinishing() {
		boolean isFinishing = false;
		if (mContext != null) {
			if (mContext instanceof IBaseActivity) {
				isFinishing = ((IBaseActivity) mContext).isFinishing();
			} else if (mContext instanceof IBaseFragmentActivity) {
				isFinishing = ((IBaseFragmentActivity) mContext).isFinishing();
			}
		}
		return isFinishing;
	}

	public void showToastRes(int resid) {
		if (mContext != null) {
			showToastText(mContext.getResources().getString(resid));
		}
	}

	/**
	 * 应用系统沉浸式状态栏
	 */
	public void applyTintStatusBar() {
		if (useTintStatusBar) {
			try {
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// The cast requires the context to be an Activity; a ClassCastException is caught
				// below and only printed.
				SystemBarTintManager tintHelper = new SystemBarTintManager((Activity) mContext);
				tintHelper.setStatusBarTintEnabled(true);
				tintHelper.setNavigationBarTintEnabled(false);
				tintHelper.setStatusBarTintColor(mContext.getResources().getColor(R.color.title_background));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
