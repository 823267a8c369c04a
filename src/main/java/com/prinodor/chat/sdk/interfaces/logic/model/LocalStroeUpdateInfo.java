/*
 * Holds the record of the last downloaded jar that LocalStoreHelper writes to disk as JSON and
 * reads back; the getters and setters do no checks.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 本地保存的已下载 jar 的信息：下载地址、jar 文件名和版本号。
 */
public class LocalStroeUpdateInfo {

	private String updateUrl;
	private String verSionName;
	/**
	 * An Integer, so it is null when the stored JSON has no such field, and unboxing it then
	 * throws.
	 */
	private Integer verSionNumber;

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getVerSionName() {
		return verSionName;
	}

	public void setVerSionName(String verSionName) {
		this.verSionName = verSionName;
	}

	public Integer getVerSionNumber() {
		return verSionNumber;
	}

	public void setVerSionNumber(Integer verSionNumber) {
		this.verSionNumber = verSionNumber;
	}

	@Override
	public String toString() {
		return "LocalStroeUpdateInfo [" + "updateUrl=" + updateUrl + ", " + "verSionName=" + verSionName + ", " + "verSionNumber=" + verSionNumber + "]";
	}
}
