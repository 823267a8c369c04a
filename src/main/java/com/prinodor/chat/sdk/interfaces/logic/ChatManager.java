/*
 * Sets up the SDK: stores the context, turns off JVM DNS caching, loads release or test config,
 * applies a stored plugin version, reads a signature string from a bundled asset, and attaches
 * UpdateManager. init must run before dispatch or release, which use the service field it sets.
 */
package com.prinodor.chat.sdk.interfaces.logic;

import android.content.Context;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.interfaces.loader.asset.AssetsUtil;
import com.prinodor.chat.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.prinodor.chat.sdk.interfaces.service.UpdateManager;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.FileLineReader;
import com.prinodor.chat.sdk.interfaces.util.LocalStoreHelper;
import com.prinodor.chat.sdk.interfaces.util.SdCardUtil;
import com.prinodor.chat.sdk.interfaces.util.StringUtils;

import java.io.File;
import java.security.Security;
import java.util.List;

public class ChatManager {
    private static final String TAG = ChatManager.class.getSimpleName();

    private static ChatManager instance;
    public UpdateManager service;

    public Context context;

    /* Construtor */

    private ChatManager(){

    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ChatManager getInstance() {
        if(instance == null){
            instance = new ChatManager();
        }
        return instance;
    }

    /* Service manager */

    public void init(Context context,boolean isRelease) {
    	// Set before any config path is read: getRootDir uses ChatConstants.context when external
    	// storage is unmounted.
    	ChatConstants.context = context;
        this.context = context;
        try {
			// 设置不缓存DNS数据
			Security.setProperty("networkaddress.cache.ttl", String.valueOf(0));
			// A TTL of 0 for both successful and failed lookups sends every host name lookup to
			// the resolver.
			Security.setProperty("networkaddress.cache.negative.ttl", String.valueOf(0));
        } catch (Exception e) {
        	Logger.error(TAG,
					"设置不缓存DNS" + e.getStackTrace().toString());
        }
		// 设置是外网与测试网
		SdkConfigManager.getInstance().loadConfig(isRelease);
    	
		//读取本地存放的版本信息
		LocalStroeUpdateInfo stroeUpdateInfo = LocalStoreHelper.readUpdateInfo(
				SdkConfigManager.getInstance().getLocalStoreName(), SdkConfigManager.getInstance().getLocalStoreKey());
		Logger.info(TAG, "stroeUpdateInfo:" + stroeUpdateInfo);
		// Same rule as YYChatReceiver, and it also records the version number. A stored 105 with a
		// name sets both fields; a null number or 100 keeps the defaults.
		if (null != stroeUpdateInfo
				&& StringUtils.isNotEmpty(stroeUpdateInfo.getVerSionName())
				&& null != stroeUpdateInfo.getVerSionNumber()
				&& 100 < stroeUpdateInfo.getVerSionNumber()) {
			ChatConstants.jarFileName = stroeUpdateInfo.getVerSionName();
			ChatConstants.YUNVA_VOICE_SDK_VERSION = stroeUpdateInfo
					.getVerSionNumber();
		}
		Logger.debug(TAG,
				"初始化的版本信息："+ChatConstants.jarFileName+ChatConstants.YUNVA_VOICE_SDK_VERSION+SdkConfigManager.getInstance().getJarDir());
		ChatConstants.LOCAL_SIGNATRUE_VALUE = getSignature(context);
		Logger.error(TAG, "ChatConstants.LOCAL_SIGNATRUE_VALUE:"
				+ ChatConstants.LOCAL_SIGNATRUE_VALUE);
		
        // Attached only after config and signature are ready.
        service = UpdateManager.getInstance();
        service.attach(context);
        
        
    }
    
    /**
     * Copies the signature asset to the sig directory if the SD card is mounted (an existing copy
     * is kept), otherwise into the files directory. It then joins all lines with the line breaks
     * dropped.
     */
    public String getSignature(Context context){
        String sigDir = SdkConfigManager.getInstance().getSigDir();
        File sigFile;
        if (SdCardUtil.isSdCardMounted()) {
            AssetsUtil.copyAsset(context, "yaya_chat_dy_20160720_01.jar", sigDir, false);
            sigFile = new File(sigDir + File.separator + "yaya_chat_dy_20160720_01.jar");
        } else {
            AssetsUtil.copyAssetToFiles(context, "yaya_chat_dy_20160720_01.jar");
            sigFile = new File(context.getFilesDir().toString() + File.separator + "yaya_chat_dy_20160720_01.jar");
        }
        List<String> lines = sigFile != null ? FileLineReader.readLines(sigFile) : null;
        StringBuffer buffer = new StringBuffer();
        for (String line : lines) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    /**
     * Uses the context stored by init; after release that is null until init runs again.
     */
    public void dispatch(String url){
        service.requestUpdateInfo(context, url);
    }

    /**
     * Detaches the update service and drops the stored context.
     */
    public void release(){
        service.detach();
        context = null;
    }
}
