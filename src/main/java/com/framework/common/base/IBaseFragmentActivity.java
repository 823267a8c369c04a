/*
 * Base fragment activity with two ways to manage child fragments. showFragment, addFragment and
 * replaceFragment track a single currentFragment by tag. switchFragment shows one entry of a
 * subclass-supplied fragments array and hides the rest, tracking currentIndex. Every transaction
 * uses commitAllowingStateLoss, so it still commits after state is saved, though the change may be
 * lost on restore. onActivityResult forwards results to whichever fragment these fields point to.
 */
package com.framework.common.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.LoadingDialog;
import com.caltetia.yaya.common.view.CustomToast;

/**
 * 带fragment的activity基类
 */

public abstract class IBaseFragmentActivity extends FragmentActivity implements DialogInterface.OnKeyListener, View.OnClickListener {

	public String TAG = getClass().getCanonicalName();
	public IBaseFragmentActivity instance;
	protected LayoutInflater mInflater;
	public LoadingDialog loadingDialog;
	/**
	 * -1 means switchFragment has not selected anything yet; otherwise it is an index into
	 * fragments.
	 */
	protected int currentIndex = -1;// 当前选择的页面的index
	protected IBaseFragment[] fragments;// 子页面
	/**
	 * Set by showFragment, addFragment and replaceFragment, not by switchFragment;
	 * onActivityResult prefers it over currentIndex.
	 */
	protected IBaseFragment currentFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Logger.e(TAG, "TAG:" + TAG);
		instance = this;
		mInflater = LayoutInflater.from(this);

		setContentView();
		initViews();
		initData();
	}

	public abstract void setContentView();

	public abstract void initViews();

	public abstract void initData();

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves dialog key events unhandled, so the default handling, such as
		// Back dismissing, still applies.
		return false;
	}

	/**
	 * 显示加载中提示框
	 */
	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		// Forced off on every call, which resets any earlier cancelable setting.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.showMessage("");
	}

	/**
	 * 显示加载中提示框
	 */
	public void showLoadingDialogCancelable(boolean cancelable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}

		// Passing false leaves the previous outside-touch setting unchanged rather than turning it
		// off.
		if (cancelable) {
			loadingDialog.setCanceledOnTouchOutside(true);
		}
		loadingDialog.showMessage("");
	}

	public boolean isDialogShowing() {
		return loadingDialog != null ? loadingDialog.isShowing() : false;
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
		super.onDestroy();
	}

	public void showToastRes(int resid) {
		showToastText(getString(resid));
	}

	public void showToastText(String text) {
		if (!StringUtils.isEmpty(text)) {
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
	 * 根据tag值查找并返回已加载的Fragment
	 * 
	 * @param tag
	 * @return 如果找到则返回Fragment,否则为null
	 */
	public Fragment findFragmentByTag(String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		return fragmentManager.findFragmentByTag(tag);
	}

	/**
	 * 显示对应fragment
	 * 
	 * @param clazz
	 * @return fragment是否已经初始化，true是，false否
	 */
	public boolean showFragment(Class clazz) {
		// The tag is the canonical class name, which addFragment uses. replaceFragment tags with
		// getName, and the two match only for top-level classes. The cast throws if the tagged
		// fragment is not an IBaseFragment.
		IBaseFragment fragment = (IBaseFragment) findFragmentByTag(clazz.getCanonicalName());

		if (fragment != null) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}
			currentFragment = fragment;
			transaction.show(fragment);
			transaction.commitAllowingStateLoss();
			return true;
		}
		// False means no fragment with that tag exists yet; the caller would then add it with
		// addFragment.
		return false;
	}

	/**
	 * 添加一个fragment到activity中
	 * 
	 * @param containerId
	 * @param fragment
	 */
	public void addFragment(int containerId, IBaseFragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The previous fragment is hidden, not removed, so its views and state survive for a later
		// showFragment.
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		currentFragment = fragment;
		transaction.add(containerId, fragment, fragment.getClass().getCanonicalName());
		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		transaction.commitAllowingStateLoss();
	}

	public void replaceFragment(int containerId, IBaseFragment fragment) {
		currentFragment = fragment;
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes every fragment already in that container, hidden ones included.
		transaction.replace(containerId, fragment, fragment.getClass().getName());
		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 切换fragment
	 * 
	 * @param containerId
	 * @param position
	 */
	public void switchFragment(int containerId, int position) {
		if (isFinishing()) {
			return;
		}

		if (fragments == null) {
			return;
		}

		// Reselecting the current page is a no-op; a position outside the array throws below.
		if (position == currentIndex) {
			return;
		}

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		// Fragments are added to the container only on their first selection.
		if (!fragments[position].isAdded()) {
			transaction.add(containerId, fragments[position]);
		}

		int fragmentCount = fragments.length;
		// Only added fragments are touched. Example with three fragments and currentIndex -1:
		// switching to 1 adds and shows fragment 1, and the others are skipped. Switching to 0
		// then adds and shows 0 and hides 1.
		for (int index = 0; index < fragmentCount; index++) {
			IBaseFragment fragment = fragments[index];
			if (fragment.isAdded()) {
				if (position == index) {
					transaction.show(fragment);
				} else {
					transaction.hide(fragment);
				}
			}
		}

		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		transaction.commitAllowingStateLoss();
		// Updated only after commit, so the early returns leave the previous index in place.
		currentIndex = position;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only one fragment receives the result; currentFragment wins even when switchFragment
		// chose a different page later.
		if (currentFragment != null) {
			currentFragment.onActivityResult(arg0, arg1, arg2);
		} else if (fragments != null && currentIndex != -1) {
			fragments[currentIndex].onActivityResult(arg0, arg1, arg2);
		}
	}
}
