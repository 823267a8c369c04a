/*
 * Share-dialog handling for fragment-based activities, matching CommonDialogActivity. shareVideo
 * closes any previous dialog and opens one built from the new arguments, onShareCancel dismisses
 * and drops it, and onDestroy closes it.
 */
package com.caltetia.yaya.module.common;

import android.content.Intent;

import callbacks.ShareTaskCallback;

import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.share.ShareManager;

public abstract class CommonDialogFragmentActivity extends BaseFragmentActivity implements ShareTaskCallback {
	
	private ShareDialog shareDialog;

	@Override
	public void shareVideo(String title, String desc, String attachUrl, Object imgUrl, int tp, long infoId, BaseUManager.ShareListener shareListener) {
		if (!isFinishing()) {
			// Clearing first makes each share show a fresh dialog with these arguments.
			onShareCancel();
			if (shareDialog == null) {
				shareDialog = new ShareDialog(this, title, desc, attachUrl, imgUrl, tp, infoId, shareListener);
			}
			if (!shareDialog.isShowing()) {
				shareDialog.show();
			}
		}
	}

	@Override
	public void onShareCancel() {
		if (null != shareDialog) {
			if (shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			shareDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach ShareManager after the base class has handled them.
		ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onShareCancel();
	}
	
}
