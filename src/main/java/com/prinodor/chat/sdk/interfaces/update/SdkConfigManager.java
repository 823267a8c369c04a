package com.prinodor.chat.sdk.interfaces.update;

/**
 * 选用正式或测试环境的更新配置，并给出更新流程用到的地址和目录。
 * 本地保存的版本信息放在更新信息目录下的版本信息文件里。取地址和目录前须先选过环境。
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

	public void setRelease(boolean isRelease) {
		loadConfig(isRelease);
	}

	public void loadConfig(boolean isRelease) {
		config = isRelease ? new ReleaseUpdateConfig() : new TestUpdateConfig();
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * 更新检查的地址；设置（系统属性）chat.sdk.update.url 可把它指向别处，如本机上的服务
	 */
	public String getUpdateUrl() {
		return System.getProperty("chat.sdk.update.url", config.getUpdateUrl());
	}

	public String getJarDir() {
		return config.getJarDir();
	}

	/**
	 * 下载的 jar 所在目录
	 */
	public String getJarOutputPath() {
		return getJarDir();
	}

	public String getSigDir() {
		return config.getSigDir();
	}

	public String getUpdateInfoDir() {
		return config.getUpdateInfoDir();
	}

	public String getVersionInfoFileName() {
		return config.getVersionInfoFileName();
	}

	/**
	 * 本地版本信息的存放位置（目录）
	 */
	public String getLocalStoreName() {
		return getUpdateInfoDir();
	}

	/**
	 * 本地版本信息的存放键（文件名）
	 */
	public String getLocalStoreKey() {
		return getVersionInfoFileName();
	}
}
