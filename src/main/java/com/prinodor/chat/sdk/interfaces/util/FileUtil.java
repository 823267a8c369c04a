/*
 * Makes a download target path ready.
 */
package com.prinodor.chat.sdk.interfaces.util;

import java.io.File;

/**
 * 下载前准备目标文件
 */
public class FileUtil {

	/**
	 * 建好所在目录，删掉同名的旧文件，下载写入一个新文件
	 */
	public static File prepareFile(String filePath) {
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// Removing an old file of the same name lets the download start from nothing. The new file
		// itself is not created here.
		if (file.exists()) {
			file.delete();
		}
		return file;
	}
}
