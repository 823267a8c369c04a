/*
 * Handles the confirm button of the update prompt. When YayaChatApi.isShowProgressDialog is set it
 * shows the download message, then it posts a BeginToDownUpdateJarReq carrying the owner's
 * downloadInfo. UpdateManager's background subscriber hands that request to JarDownloader.
 */
package com.prinodor.chat.sdk.interfaces.service;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.interfaces.logic.event.BeginToDownUpdateJarReq;

import de.greenrobot.event.EventBus;

//  更新外壳处理辅助类(确定升级,下载Jar包)
class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;

	DownloadConfirmListener(final UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		// 提示用户是否需要更新，用户点击确定了的，开始下载Jar包	
		if (YayaChatApi.isShowProgressDialog) {  
			// Reuses the owner's dialog when it exists but is hidden, and creates one only when
			// the owner has none; a dialog that is already showing is left as it is.
			if (owner.progressDialog != null && !owner.progressDialog.isShowing()) {
				owner.progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0...");
				owner.progressDialog.show();  
			} else {
				if(owner.progressDialog == null){
					owner.progressDialog = new ProgressDialog(owner.context);
					owner.progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0...");
					owner.progressDialog.show(); 
				}
			}
		}
		BeginToDownUpdateJarReq updateJarReq = new BeginToDownUpdateJarReq();
		updateJarReq.setUpdateDownReturnInfo(owner. downloadInfo);
		EventBus.getDefault().post(updateJarReq);
	}

}
