/*
 * Helpers for the log package: write queues a LogFileWriter task for one file, and getFile makes
 * sure the file and its folders exist.
 */
package com.prinodor.chat.sdk.log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志文件的辅助：在一个后台线程上按顺序把日志追加到文件。
 */
class FileUtil {

	/**
	 * One worker thread runs the tasks one at a time in submission order, so lines reach the file
	 * in the order write was called.
	 */
	private static final ExecutorService writer = Executors.newSingleThreadExecutor();

	/**
	 * 把一行日志排进后台线程追加到文件
	 */
	static void write(String filePath, String content) {
		writer.execute(new LogFileWriter(filePath, content));
	}

	/**
	 * 取得文件，没有时连同目录一起建好
	 */
	static File getFile(String filePath) {
		File file = new File(filePath);
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			// A failed create is only printed; the File is still returned and may not exist.
			e.printStackTrace();
		}
		return file;
	}
}
