/*
 * Handles the cancel button of the optional update prompt by logging the current jar name and jar
 * directory, then posting an UpdateSuccessEvent so subscribers treat the update flow as finished
 * with no download.
 */
package com.prinodor.chat.sdk.interfaces.service;

import android.content.DialogInterface;

import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.interfaces.logic.event.UpdateSuccessEvent;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;

import de.greenrobot.event.EventBus;

//  更新外壳处理辅助类(取消升级,下载Jar包)
class DownloadCancelListener implements DialogInterface.OnClickListener {
	/**
	 * The UpdateManager that built the prompt; only its TAG is read here.
	 */
	final UpdateManager owner;

	DownloadCancelListener(final UpdateManager owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		Logger.debug(owner.TAG,"\u53d6\u6d88\u4e0b\u8f7djar" + "jarFileName:" + ChatConstants.jarFileName + "jarOutputPath:" + SdkConfigManager.getInstance().getJarDir());
		//用户点击取消升级，直接通知更新流程结束
		UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
		EventBus.getDefault().post(updateSuccessEvent);
	
	}
}
