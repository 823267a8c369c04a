/*
 * Base activity that owns three dialogs for subclasses: comment input, share and image pick. Each
 * opens through a callback method only while the activity is not finishing, and each closes
 * through a matching method: onFailure, onShareCancel or onCancel. All three are closed in
 * onDestroy. Activity results are forwarded to the image picker dialog and to ShareManager.
 */
package com.caltetia.yaya.module.common;

import android.content.Intent;
import android.view.View;

import callbacks.ActionCallback;
import callbacks.ImageCropCallback;
import callbacks.ShareTaskCallback;
import app.AppManager;

import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.view.ImagePickDialog;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.my.activity.LoginActivity;

public abstract class CommonDialogActivity extends BaseActivity implements ActionCallback, ImageCropCallback, ShareTaskCallback {

	private CommentInputDialog commentDialog;
	private ShareDialog shareDialog;
	private ImagePickDialog mediaChooseDialog;

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onResult(boolean showDownload, String hintName, Object bean) {
		if (!isFinishing()) {
			LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();
			// Only a logged-in cached user gets the comment box; otherwise the login screen opens
			// and no dialog is created.
			if (null != user && user.isLogin) {
				// Any open comment dialog is dismissed first; the same dialog object is then
				// reused with the new hint and bean.
				onFailure();
				
				if(commentDialog == null) {
					commentDialog = new CommentInputDialog(activity);
					commentDialog.setOnSubmitListener(new CommonDialogSubmitListener(this));
				}
				
				commentDialog.setAdjustResize(showDownload);
				if (!commentDialog.isShowing()) {
					commentDialog.showWithComment(hintName, bean);
				}
			} else {//未登录
				LoginActivity.launch(activity);
			}
		}
	}

	@Override
	public void onFailure() {
		if (null != commentDialog && commentDialog.isShowing()) {
			commentDialog.dismiss();
		}
	}

	/**
	 * Logs the text and closes the dialog; nothing is sent from here.
	 */
	protected void sendComment(String text, Object bean) {
		Logger.i(TAG, String.format("send comment [%s]", text));
		onFailure();
	}

	@Override
	public void shareVideo(String title, String desc, String attachUrl, Object imgUrl, int tp, long infoId, BaseUManager.ShareListener shareListener) {
		if (!isFinishing()) {
			// onShareCancel clears shareDialog, so the null check below always holds and each call
			// builds a fresh dialog from the current arguments.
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
	public void cropImage(String title, boolean needCrop, IImageUtil.CropOutParam outParam, ImagePickDialog.ImagePickListener imagePickListener) {
		if (!isFinishing()) {
			// Unlike the share dialog, the picker is reused: its title, crop flag, output
			// parameters and listener stay those of the first call until onCancel clears it.
			if (mediaChooseDialog == null) {
				mediaChooseDialog = new ImagePickDialog(this, title, needCrop, outParam, imagePickListener);
			}

			if (!mediaChooseDialog.isShowing()) {
				mediaChooseDialog.show();
			}
		}
	}

	@Override
	public void requestImage(String title, ImagePickDialog.ImagePickListener imagePickListener) {
		// Picks without cropping and with no output parameters.
		cropImage(title, false, null, imagePickListener);
	}

	@Override
	public void onCancel() {
		if (null != mediaChooseDialog) {
			if (mediaChooseDialog.isShowing()) {
				mediaChooseDialog.dismiss();
			}
			mediaChooseDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker gets the result only while it exists, before ShareManager sees it.
		if (null != mediaChooseDialog) {
			Logger.i(TAG, "mediaChooseDialog, onActivityResult");
			mediaChooseDialog.onActivityResult(requestCode, resultCode, data);
		}

		ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs after super.onDestroy; each close method accepts a dialog that was never created.
		onFailure();
		onShareCancel();
		onCancel();
	}
}
