/*
 * Runs the SDK jar update check over EventBus and keeps its state in one singleton. attach stores
 * the context, creates the progress dialog and registers the subscribers. requestUpdateInfo posts
 * a device-info request that is sent on a background thread. The main-thread response handler then
 * downloads a newer jar, prompts the user, re-downloads the stored jar, or finishes. Download
 * results are checked against a signature constant before the new jar name and version are stored.
 * Almost every outcome posts an UpdateSuccessEvent, which marks the flow as ended rather than
 * updated, and detach undoes attach.
 */
package com.prinodor.chat.sdk.interfaces.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.constant.DownloadStatus;
import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.interfaces.loader.asset.DexLoader;
import com.prinodor.chat.sdk.interfaces.logic.event.BeginToDownUpdateJarReq;
import com.prinodor.chat.sdk.interfaces.logic.event.BeginToDownUpdateJarResp;
import com.prinodor.chat.sdk.interfaces.logic.event.GetDownInfoReq;
import com.prinodor.chat.sdk.interfaces.logic.event.GetDownInfoResp;
import com.prinodor.chat.sdk.interfaces.logic.event.UpdateSuccessEvent;
import com.prinodor.chat.sdk.interfaces.logic.model.JsonReqRespObj;
import com.prinodor.chat.sdk.interfaces.logic.model.JsonUpdateInfoRespObj;
import com.prinodor.chat.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.UpdateDownInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.UpdateDownReturnInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.UpdateInfoReq;
import com.prinodor.chat.sdk.interfaces.logic.model.UpdateInfoResp;
import com.prinodor.chat.sdk.interfaces.logic.update.JarDownloader;
import com.prinodor.chat.sdk.interfaces.logic.update.UpdateChecker;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.DeviceInfoHelper;
import com.prinodor.chat.sdk.interfaces.util.FileLineReader;
import com.prinodor.chat.sdk.interfaces.util.LocalStoreHelper;
import com.prinodor.chat.sdk.interfaces.util.PhoneUuidHelper;
import com.prinodor.chat.sdk.interfaces.util.StringUtils;
import com.prinodor.chat.sdk.interfaces.util.ToastHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * 更新升级辅助类
 * 
 */
public class UpdateManager {

	/**
	 * Set by attach and cleared by detach; the prompt dialog, progress dialogs and failure toasts
	 * all use it, so it must be non-null while events are handled.
	 */
	public Context context;
	/**
	 * Created eagerly; getInstance rebuilds it only if it is null.
	 */
	private static UpdateManager instance = new UpdateManager();
	final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Shared with the two prompt listeners. It is null after detach, which makes requestUpdateInfo
     * skip its dialog while the download paths create a new one.
     */
    ProgressDialog progressDialog;  

    /**
     * Target from the latest server response, reset on every response; DownloadConfirmListener
     * reads it when the user accepts the prompt.
     */
    UpdateDownReturnInfo downloadInfo = null;

	private UpdateManager() {

	}

	public static UpdateManager getInstance() {
		if (UpdateManager.instance == null) {
			UpdateManager.instance = new UpdateManager();
		}
		return UpdateManager.instance;
	}
	
	public void attach(Context ctx) {
		// set context for all operations
		this.context = ctx;
        progressDialog = new ProgressDialog(ctx);  
		// register event bus
		EventBus.getDefault().register(this);
		
	}
	
	/**
	 * 
	 * 送数据到异步队列去执行．
	 * 
	 * @param context
	 * @param gameId 可为空
	 */
	public void requestUpdateInfo(Context context, String gameId) {

		JsonReqRespObj jsonReqRespObj = new JsonReqRespObj();
		
		UpdateDownInfo updateDownReqInfo = new UpdateDownInfo();
        // Integer.parseInt and Byte.parseByte throw NumberFormatException when the helper strings
        // are not numeric, and nothing in this method catches it.
        updateDownReqInfo.setAppid(Integer.parseInt(DeviceInfoHelper.getAppId()));
		updateDownReqInfo.setPhone_uuid(PhoneUuidHelper.getPhoneUuid());
		updateDownReqInfo.setTerminal_type(Byte.parseByte(DeviceInfoHelper
				.getTerminalType()));
		// Both versions are narrowed to short, so a value above 32767 wraps around.
		updateDownReqInfo.setTerminal_version((short)DeviceInfoHelper.getTerminalVersion());
		updateDownReqInfo.setVersion((short) DeviceInfoHelper.getVersion());
		updateDownReqInfo.setCpu(Byte.parseByte(DeviceInfoHelper.getCpu()));
		updateDownReqInfo.setManufacturer(DeviceInfoHelper.getManufacturer());
		updateDownReqInfo.setMobile_type(DeviceInfoHelper.getMobileType());
		updateDownReqInfo.setImei(DeviceInfoHelper.getImei(context));
		updateDownReqInfo.setDisplay(DeviceInfoHelper.getDisplay(context));
		
		// gameId 为数字时才带上
		if(gameId != null && gameId.matches("\\d+"))
		   updateDownReqInfo.setGameId(Integer.valueOf(gameId));

		// By now gameId has been set only when it was all digits, e.g. "1024"; "-5" or "" are left
		// out, and digits beyond int range make Integer.valueOf throw.
		UpdateInfoReq updateInfoReq = new UpdateInfoReq();
		updateInfoReq.setxUpdateInfo(updateDownReqInfo);
		jsonReqRespObj.setCmd(100);
		jsonReqRespObj.setObj(updateInfoReq);
		
		GetDownInfoReq getDownReq = new GetDownInfoReq();
		getDownReq.setJsonReqRespObj(jsonReqRespObj);
		
		// Shows the initializing message only when the SDK flag allows dialogs and none is showing
		// yet; onGetDownInfoResp dismisses it.
		if (YayaChatApi.isShowProgressDialog && progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage("\u6b63\u5728\u521d\u59cb\u5316...");
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}
		
		// onGetDownInfoReq handles this on a background thread, so this method returns before any
		// network work.
		EventBus.getDefault().post(getDownReq);
		
	}
	
	
	/**
	 * Runs on an EventBus background thread so UpdateChecker sends the request off the main
	 * thread; onGetDownInfoResp is the subscriber for the GetDownInfoResp reply.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	public void onGetDownInfoReq(GetDownInfoReq getDownReq){
	        Logger.debug(TAG,"onGetDownInfoReqGetDownInfoReq");
	        if (getDownReq != null) {
	            UpdateChecker.sendUpdateRequest(getDownReq.getJsonReqRespObj());
	        }
		
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onGetDownInfoResp(GetDownInfoResp getDownInfoResp){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared first so a failed or empty response cannot leave an older target for
		// DownloadConfirmListener.
		downloadInfo = null;
		Logger.info(TAG,"onGetDownInfoResp : " +getDownInfoResp);
		if (ChatConstants.RESULT_REQ_OK.equals(getDownInfoResp.getResult())) {//获取版本更新信息成功，下载地址
	            Logger.debug(TAG,"onGetDownInfoRespRESULT_OK");
	            JsonUpdateInfoRespObj jsonUpdateInfoRespObj = getDownInfoResp.getJsonUpdateInfoRespObj();
	            if (jsonUpdateInfoRespObj != null) {
	                UpdateInfoResp updateInfoResp = jsonUpdateInfoRespObj.getOBJ();
	                if (updateInfoResp != null) {
	                    downloadInfo = updateInfoResp.getxUpdateDown();
	                    if (downloadInfo != null) {
                            Logger.error(TAG, downloadInfo.toString());
                        }
	                }
	            }
	            // Newer means strictly above the stored version, or above 100 when nothing is
	            // stored. Server 105 with nothing stored takes this branch; server 105 with 105
	            // stored goes to the else branch below. getLocalUpdateInfo reads storage on each
	            // call.
	            if (downloadInfo != null
                        && downloadInfo.getVersion() > (getLocalUpdateInfo() != null ? getLocalUpdateInfo().getVerSionNumber()
                                : 100)) {
	                // Repeats the version test and also needs a non-empty file_url; a newer
	                // version without a URL just ends the flow.
	                if (downloadInfo != null
							&& downloadInfo.getVersion() > (getLocalUpdateInfo() != null ? getLocalUpdateInfo().getVerSionNumber()
					                : 100) && StringUtils.isNotEmpty(downloadInfo.getFile_url())) {
						// A forced update skips the prompt and starts the download at once,
						// without showing the progress dialog here.
						if (downloadInfo.getForce() == 1) {//1：强制升级，0：非强制升级
					            // 从服务端获取下载信息后，准备开始下载，调用jar下载服务
					            BeginToDownUpdateJarReq beginToDownUpdateJarReq = new BeginToDownUpdateJarReq();

					            //需要下载jar的路径信息
					            beginToDownUpdateJarReq.setUpdateDownReturnInfo(downloadInfo);
					            EventBus.getDefault().post(beginToDownUpdateJarReq);
						} else {
							// Any force value other than 1 prompts, and the dialog is not
							// cancelable, so the user must press a button.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this.context);
							builder.setTitle("\u66f4\u65b0\u63d0\u793a").setMessage("\u68c0\u6d4b\u5230\u4e91\u5a03\u76f4\u64ad\u6709\u66f4\u65b0\uff01");
							builder.setPositiveButton("\u786e\u5b9a",
									new DownloadConfirmListener(this));
							// Only force 0 gets a cancel button. Any other value, say 2, leaves
							// confirm as the only choice, so the download cannot be declined.
							switch (downloadInfo.getForce()) {
							case 0:
								builder.setNegativeButton("\u53d6\u6d88",
										new DownloadCancelListener(this));
								break;

							default:
								break;
							}
							builder.setCancelable(false);
							builder.create();
							builder.show();
					        }
					} else {
						UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
						EventBus.getDefault().post(updateSuccessEvent);
	                }
	            }else{
				// Reached when the response holds no newer version; the flow then checks whether
				// the jar is on disk.
				Logger.debug(TAG,"updateDownReturnInfo == null");
	                 boolean isExitsJar = false;   
	                 // Looks for the file named by ChatConstants.jarFileName in the configured jar
	                 // directory; if it is there, the flow ends at once.
	                 isExitsJar = DexLoader.fileExists(ChatConstants.jarFileName, SdkConfigManager.getInstance().getJarDir());
	                 if(!isExitsJar){
	     				Logger.debug(TAG,"!isExitsJar");
	     				String downLoadJarUrl = null;
	     				int fileSize = 0;
	     				String jarname = null;
	     				// Rebuilds a download from the last stored update record so that a missing
	     				// jar can be fetched again.
	     				LocalStroeUpdateInfo lsui = LocalStoreHelper.readUpdateInfo(SdkConfigManager.getInstance().getLocalStoreName(), SdkConfigManager.getInstance().getLocalStoreKey());
	     				if(lsui != null) {
	     					downLoadJarUrl = lsui.getUpdateUrl();
	     					// fileSize takes the stored version number, which becomes the
	     					// request's version; no download happens unless it is above 0 and the
	     					// URL and name are non-empty.
	     					fileSize = lsui.getVerSionNumber();
	     					jarname = lsui.getVerSionName();
	     				}
	     				if(StringUtils.isNotEmpty(downLoadJarUrl) && StringUtils.isNotEmpty(jarname) && fileSize > 0){
	     					Logger.debug(TAG,"!isExitsJardownLoadJarUrl != null\u4e0b\u8f7djar");
	     					//jar在本地没有，需要从服务端进行下载．
	     					
	     	                BeginToDownUpdateJarReq beginToDownUpdateJarReq = new BeginToDownUpdateJarReq();
	     	                //需要下载jar的路径信息
	     	                UpdateDownReturnInfo updateDownReturnInfo = new UpdateDownReturnInfo();
	    						updateDownReturnInfo.setFile_url(downLoadJarUrl);
	    						updateDownReturnInfo.setVersion(fileSize);
	    						updateDownReturnInfo.setFile_info(jarname);
	    						
	    	                beginToDownUpdateJarReq.setUpdateDownReturnInfo(updateDownReturnInfo);
	    	                // Unlike the forced branch, this path shows the download message; a
	    	                // dialog that is already showing is left alone.
	    	                if (YayaChatApi.isShowProgressDialog) {  
	    		                if (progressDialog != null && !progressDialog.isShowing()) {
	    		                    progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0...");
	    		                    progressDialog.show();  
	    		                } else if (progressDialog == null) {
	    		                	progressDialog = new ProgressDialog(this.context);  
	    		                	progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0...");
	    		                	progressDialog.show();  
	    		                }
	    	                }
	     	                EventBus.getDefault().post(beginToDownUpdateJarReq);
	            		} else{
	            			Logger.debug(TAG,"isExitsJardownLoadJarUrl == null\u672c\u5730\u521d\u59cb\u5316");
	                //没有可下载的jar，此时使用本地初始化
	        				UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
	        				EventBus.getDefault().post(updateSuccessEvent);
	            		}
	                 }else {      
	         				// The jar is on disk and no newer version exists, so there is nothing
	         				// to download.
	         				UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
	         				EventBus.getDefault().post(updateSuccessEvent);
	 						Logger.debug(TAG,"onUpdateRespInfoMainThreadupdateDownInfo==null");
						}	
	            }
	
	        } else {
                // A failed request also posts UpdateSuccessEvent, so the flow ends the same way as
                // when no update is needed.
                Logger.error(TAG, "\u83b7\u53d6\u66f4\u65b0\u4fe1\u606f\u5931\u8d25\u7684\u60c5\u51b5\u5904\u7406\uff1aResult:" + getDownInfoResp.getResult() + "Msg:"
                        + getDownInfoResp.getMsg());
				UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
				EventBus.getDefault().post(updateSuccessEvent);
		  }
	}
	
	/**
	 * Runs on a background thread so the download stays off the main thread;
	 * onBeginToDownUpdateJarResp handles the outcome.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	public void onBeginToDownUpdateJarReqAsync(BeginToDownUpdateJarReq downUpdateJarReq){
	        Logger.debug(TAG,"onBeginToDownUpdateJarReq" +downUpdateJarReq);
	        JarDownloader.download(downUpdateJarReq.getUpdateDownReturnInfo());
	  }
	
	
	
	/**
	 * Closes the progress dialog and posts UpdateSuccessEvent for every outcome, except a status
	 * not listed in the switch, which posts nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onBeginToDownUpdateJarResp(BeginToDownUpdateJarResp downUpdateJarResp ) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		UpdateSuccessEvent updateSuccessEvent = new UpdateSuccessEvent();
		if (downUpdateJarResp != null) {
			// getMsg carries the DownloadStatus enum, not a text message.
			DownloadStatus statusType = downUpdateJarResp.getMsg();
			switch (statusType) 
			{
				case DOWNLOAD_SUCCESS:
					Logger.debug(TAG,"BeginToDownUpdateJarRespDOWNLOAD_SUCCESS");
					if (downUpdateJarResp != null) {
						Logger.debug(TAG,"BeginToDownUpdateJarRespDOWNLOAD_SUCCESS" + downloadInfo);
						UpdateDownReturnInfo updateDownReturnInfo = downUpdateJarResp.getUpdateDownReturnInfo();

						String tmpJarName = updateDownReturnInfo.getFile_info();
						// The downloaded file is read from jarDir plus file_info, e.g. "/data/x"
						// and "a.jar" give "/data/x/a.jar".
						String tmpOutputPath = SdkConfigManager.getInstance().getJarDir() + File.separator + tmpJarName;
						File tmpJarFile = new File(tmpOutputPath);
						// All lines of the downloaded file are joined without separators and
						// compared with LOCAL_SIGNATRUE_VALUE; a null constant always fails the
						// check.
						List<String> tmpLinestrs = FileLineReader.readLines(tmpJarFile);
						StringBuffer sb = new StringBuffer();
					for (String info : tmpLinestrs) {
							sb.append(info);
					}
						Logger.warn(TAG,"DOWNLOAD_SUCCESS_APK\u7b7e\u540d\u4e3a:" + sb.toString());
						if ((ChatConstants.LOCAL_SIGNATRUE_VALUE != null)&& (ChatConstants.LOCAL_SIGNATRUE_VALUE.equals(sb.toString()))) {
							// 如果签名校验通过，则更新本地的存储信息，下次程序启动时就可以使用这个版本的jar包
							Logger.warn(TAG,"DOWNLOAD_SUCCESS_APK\u7b7e\u540d\u9a8c\u8bc1\u901a\u8fc7");
							LocalStroeUpdateInfo localInfo = new LocalStroeUpdateInfo();
							localInfo.setUpdateUrl(updateDownReturnInfo.getFile_url());
							localInfo.setVerSionName(updateDownReturnInfo.getFile_info());
							// A missing version falls back to the current SDK version constant, so
							// the stored number is never null from this path.
							localInfo.setVerSionNumber((updateDownReturnInfo.getVersion() == null) ? ChatConstants.YUNVA_VOICE_SDK_VERSION : updateDownReturnInfo.getVersion());
							LocalStoreHelper.saveUpdateInfo(SdkConfigManager.getInstance().getLocalStoreKey(),
									SdkConfigManager.getInstance().getLocalStoreName(), localInfo);
							// Updating these statics changes the jar name and version used by the
							// rest of this process, not just the stored record.
							ChatConstants.jarFileName = updateDownReturnInfo.getFile_info();
							ChatConstants.YUNVA_VOICE_SDK_VERSION = (updateDownReturnInfo.getVersion() == null) ? ChatConstants.YUNVA_VOICE_SDK_VERSION : updateDownReturnInfo.getVersion();
							EventBus.getDefault().post(updateSuccessEvent);
					} else {
							Logger.warn(TAG,"DOWNLOAD_SUCCESS_APK\u7b7e\u540d\u9a8c\u8bc1\u4e0d\u901a\u8fc7");
							// A file that fails the check is deleted and the stored record stays
							// unchanged.
							if (tmpJarFile != null && tmpJarFile.exists()) {
								tmpJarFile.delete();
						}
							EventBus.getDefault().post(updateSuccessEvent);
				}
			}
			break;
		case DOWNLOAD_FAIL:
					// Each failure status shows a toast with the cached message keyed by the
					// status name, e.g. "DOWNLOAD_FAIL", then ends the flow.
					Logger.warn(TAG,"BeginToDownUpdateJarRespDOWNLOAD_FAIL" + ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					ToastHelper.showToast(this.context,ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					EventBus.getDefault().post(updateSuccessEvent);
			break;
		case DOWNLOAD_NETWORK_ERROR:
					Logger.warn(TAG,"BeginToDownUpdateJarRespDOWNLOAD_NETWORK_ERROR" + ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					ToastHelper.showToast(this.context,ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					EventBus.getDefault().post(updateSuccessEvent);
				break;
		case OUT_RECONNECT_TIMES:
					Logger.warn(TAG,"BeginToDownUpdateJarRespOUT_RECONNECT_TIMES" + ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					ToastHelper.showToast(this.context,ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					EventBus.getDefault().post(updateSuccessEvent);
				break;
		case NO_HAS_AVAILABLE_MEMORY:
					Logger.warn(TAG,"BeginToDownUpdateJarRespOUT_RECONNECT_TIMES" + ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					ToastHelper.showToast(this.context,ChatConstants.getVersionUpdateMsgCache(statusType.name()));
					EventBus.getDefault().post(updateSuccessEvent);
					break;
		default:
					break;
		  }
		} else {
			EventBus.getDefault().post(updateSuccessEvent);
		}
	}
	
	/**
	 * Reads the stored update record on every call with no caching; callers treat null as nothing
	 * stored.
	 */
	public LocalStroeUpdateInfo getLocalUpdateInfo(){

		return LocalStoreHelper.readUpdateInfo(SdkConfigManager.getInstance().getLocalStoreName(), SdkConfigManager.getInstance().getLocalStoreKey());
		
	}


	/**
	 * Undoes attach, so later events no longer reach this object; downloadInfo keeps its last
	 * value.
	 */
	public void detach() {
		progressDialog = null;
		this.context = null;
		EventBus.getDefault().unregister(this);
	}

}
