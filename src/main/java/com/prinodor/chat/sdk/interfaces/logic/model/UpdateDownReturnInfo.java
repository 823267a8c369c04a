/*
 * Holds the server's update answer as plain fields: the download address, the jar name, the
 * version and the force flag.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 服务端返回的更新信息：jar 下载地址、jar 文件名、版本号和是否强制升级（1 强制，0 不强制）。
 */
public class UpdateDownReturnInfo {

	private String file_url;
	private String file_info;
	/**
	 * An Integer, so it is null when the answer has no version.
	 */
	private Integer version;
	/**
	 * Has a getter but no setter. A primitive int, so it reads as 0 (not forced) when the answer
	 * leaves it out.
	 */
	private int force;

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getFile_info() {
		return file_info;
	}

	public void setFile_info(String file_info) {
		this.file_info = file_info;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public int getForce() {
		return force;
	}

	@Override
	public String toString() {
		return "UpdateDownReturnInfo [" + "file_url=" + file_url + ", " + "file_info=" + file_info + ", " + "version=" + version + ", " + "force=" + force + "]";
	}
}
