/*
 * Abstract set of update addresses and directories. SdkConfigManager.loadConfig picks
 * ReleaseUpdateConfig or TestUpdateConfig, and SdkConfigManager reads the directories through it.
 */
package com.prinodor.chat.sdk.interfaces.update;

/**
 * 更新所用的服务地址和本地目录；正式环境和测试环境各有一份。
 */
public abstract class UpdateConfig {

	public abstract String getUpdateUrl();

	public abstract String getRootDir();

	public abstract String getJarDir();

	public abstract String getSigDir();

	public abstract String getUpdateInfoDir();

	public abstract String getVersionInfoFileName();
}
