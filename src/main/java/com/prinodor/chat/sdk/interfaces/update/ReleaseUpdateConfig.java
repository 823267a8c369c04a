/*
 * Gives the release update URL and paths: everything sits under a "yychat_sdk" root, on external
 * storage when mounted or in the app files directory otherwise, with jar, sig and updateinfo
 * subdirectories.
 */
package com.prinodor.chat.sdk.interfaces.update;

import android.os.Environment;

import com.prinodor.chat.sdk.constant.ChatConstants;

public class ReleaseUpdateConfig extends UpdateConfig {

	@Override
	public String getUpdateUrl() {
		return "http://version.voicesdk.example/service?m=UPDATE";
	}

	@Override
	public String getRootDir() {
		String rootDir = "";
		// Checked on every call, so the root moves if storage mounting changes. The fallback needs
		// ChatConstants.context set, which ChatManager.init does first.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory().toString() + "/yychat_sdk";
		} else {
			rootDir = ChatConstants.context.getFilesDir().getAbsolutePath() + "/yychat_sdk";
		}
		return rootDir;
	}

	@Override
	public String getJarDir() {
		return getRootDir() + "/jar";
	}

	@Override
	public String getSigDir() {
		return getRootDir() + "/sig";
	}

	@Override
	public String getUpdateInfoDir() {
		return getRootDir() + "/updateinfo";
	}

	@Override
	public String getVersionInfoFileName() {
		return "yy_dy_chat_sdk_version_info.txt";
	}

}
