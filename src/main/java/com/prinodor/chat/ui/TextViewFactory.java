/*
 * Creates each TextView that the online-count switcher shows. A TextSwitcher calls makeView for
 * both of its children, so both start at "0".
 */
package com.prinodor.chat.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 在线人数切换器里的文字：白色 14sp，起始为 "0"。
 */
class TextViewFactory implements ViewSwitcher.ViewFactory {

	final YayaChatActivity activity;

	TextViewFactory(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(activity);
		// The size is in sp, the default unit of setTextSize.
		textView.setTextSize(14);
		textView.setTextColor(0xffffffff);
		textView.setText("0");
		return textView;
	}
}
