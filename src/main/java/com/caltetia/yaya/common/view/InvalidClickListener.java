/*
 * Click handler that only writes an error-level log line when clicked; it holds the ProgressLayout
 * passed in at construction.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

import com.framework.common.utils.Logger;

/**
 * 错误监听<br>
 */
class InvalidClickListener implements View.OnClickListener {

	final ProgressLayout layout;
	
	InvalidClickListener(ProgressLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		Logger.e("invalid click!");
	}

}
