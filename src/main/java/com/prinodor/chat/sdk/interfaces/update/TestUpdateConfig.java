/*
 * Same layout as ReleaseUpdateConfig but with a "yychat_sdk_test" root and its own version file
 * name, so test and release files never share directories.
 */
package com.prinodor.chat.sdk.interfaces.update;

import android.os.Environment;

import com.prinodor.chat.sdk.constant.ChatConstants;

public class TestUpdateConfig extends UpdateConfig {

	@Override
	public String getUpdateUrl() {
		return "http://plugin.voicesdk.example/service?m=UPDATE";
	}

	@Override
	public String getRootDir() {
		String rootDir = "";
		// Checked on every call, so the root moves if storage mounting changes. The fallback needs
		// ChatConstants.context already set by ChatManager.init.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory().toString() + "/yychat_sdk_test";
		} else {
			rootDir = ChatConstants.context.getFilesDir().getAbsolutePath() + "/yychat_sdk_test";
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
		return "yy_dy_chat_sdk_test_version_info.txt";
	}

}
