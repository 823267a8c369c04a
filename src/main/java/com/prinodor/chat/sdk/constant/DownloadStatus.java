package com.prinodor.chat.sdk.constant;

/**
 * Constant names are used as keys in ChatConstants; renaming one breaks its message lookup.
 */
public enum DownloadStatus {
	DOWNLOAD_SUCCESS,    // 下载成功
	DOWNLOAD_FAIL,       // 下载失败
	DOWNLOAD_NETWORK_ERROR,  //下载时，网络错误
	OUT_RECONNECT_TIMES,  //下载时，网络超时
	FILE_IS_EXITS,          // file has exits hadn't download any more
	NO_HAS_AVAILABLE_MEMORY;   //没有可用空间	
}
