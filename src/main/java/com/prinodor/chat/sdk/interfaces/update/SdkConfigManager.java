/*
 * Eager singleton that holds one UpdateConfig chosen by loadConfig and passes the directory
 * getters through to it. loadConfig must run before getJarDir, getSigDir, getLocalStoreName or
 * getLocalStoreKey, which otherwise throw NullPointerException. Calling loadConfig again replaces
 * the config.
 */
package com.prinodor.chat.sdk.interfaces.update;

import com.caltetia.yaya.logic.manager.SettingManager;

/**
 * 选用正式或测试环境的更新配置，并给出更新流程用到的地址和目录。
 * 本地保存的版本信息放在更新信息目录下的版本信息文件里。取目录前须先选过环境；更新检查的地址来自应用的设置。
 */
public class SdkConfigManager {

	private static final SdkConfigManager instance = new SdkConfigManager();

	private UpdateConfig config;
	private boolean debug;

	private SdkConfigManager() {
	}

	public static SdkConfigManager getInstance() {
		return instance;
	}

	/**
	 * @return 当前配置，未选过环境时为 null
	 */
	public UpdateConfig getConfig() {
		return config;
	}

	public void loadConfig(boolean isRelease) {
		config = isRelease ? new ReleaseUpdateConfig() : new TestUpdateConfig();
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * 更新检查的地址，取自应用的设置 chat.update.address（SettingManager）
	 */
	public String getUpdateUrl() {
		// Returns the app-wide setting, not config.getUpdateUrl(), so the address is the same
		// whichever environment loadConfig picked.
		return SettingManager.CHAT_UPDATE_ADDRESS;
	}

	/**
	 * 下载的 jar 所在目录
	 */
	public String getJarDir() {
		return config.getJarDir();
	}

	public String getSigDir() {
		return config.getSigDir();
	}

	/**
	 * 本地版本信息的存放位置（目录）
	 */
	public String getLocalStoreName() {
		return config.getUpdateInfoDir();
	}

	/**
	 * 本地版本信息的存放键（文件名）
	 */
	public String getLocalStoreKey() {
		return config.getVersionInfoFileName();
	}
}
