/*
 * Adds a shared progress overlay that initViews looks up by id and that showProgress and
 * hideProgress show and hide.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import callbacks.PairActionListener;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.view.ProgressLayout;

public abstract class CommonProgressLayoutActivity extends CommonDialogActivity implements PairActionListener {
	
	private ProgressLayout progressLayout;
	
	@Override
	public void initViews() {
		// Subclasses that override initViews must call this; otherwise the overlay stays null and
		// both methods only log an error.
		progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
	}

	@Override
	public void showProgress() {
		if (null != progressLayout) {
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			Logger.e(TAG, "null == progressLayout");
		}
	}

	@Override
	public void hideProgress() {
		if (null != progressLayout) {
			progressLayout.setVisibility(View.GONE);
		} else {
			Logger.e(TAG, "null == progressLayout");
		}
	}
}
