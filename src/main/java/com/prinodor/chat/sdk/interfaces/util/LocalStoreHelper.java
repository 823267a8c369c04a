/*
 * Saves and loads a LocalStroeUpdateInfo as JSON in one file, reading through FileLineReader and
 * writing with Gson. The two methods take their path arguments in opposite orders:
 * readUpdateInfo(dir, fileName) but saveUpdateInfo(fileName, dir).
 */
package com.prinodor.chat.sdk.interfaces.util;

import com.google.gson.Gson;
import com.prinodor.chat.sdk.interfaces.logic.model.LocalStroeUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * 把已下载 jar 的信息以 JSON 存到目录 dir 下的文件 fileName 里，下次启动时读回。
 */
public class LocalStoreHelper {

	/**
	 * @return 保存的信息；没有保存过或读不了时为 null
	 */
	public static LocalStroeUpdateInfo readUpdateInfo(String dir, String fileName) {
		List<String> lines = FileLineReader.readLines(new File(dir, fileName));
		if (lines.isEmpty()) {
			return null;
		}
		StringBuilder json = new StringBuilder();
		// The lines are joined without newlines; JSON treats those only as whitespace, so parsing
		// is unchanged.
		for (String line : lines) {
			json.append(line);
		}
		try {
			return new Gson().fromJson(json.toString(), LocalStroeUpdateInfo.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static void saveUpdateInfo(String fileName, String dir, LocalStroeUpdateInfo info) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		Writer writer = null;
		try {
			// FileOutputStream truncates any old file, so each save replaces the whole record. A
			// write error is only printed, and the caller is not told.
			writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName)), "UTF-8");
			writer.write(new Gson().toJson(info));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignore) {
				}
			}
		}
	}
}
