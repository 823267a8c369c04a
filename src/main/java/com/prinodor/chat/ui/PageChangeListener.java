/*
 * Hides the soft keyboard whenever a page is selected; the scroll callbacks do nothing.
 */
package com.prinodor.chat.ui;

import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import android.content.Context;

/**
 * 翻到聊天、送礼或排行页时收起软键盘；标签条自己跟着翻页。
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final YayaChatActivity activity;

	PageChangeListener(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding the keyboard needs the focused view's window token, so with no focused view
		// nothing is hidden.
		if (imm != null && activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
