/*
 * Reads a text file as UTF-8 into a list of lines.
 */
package com.prinodor.chat.sdk.interfaces.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 按行读文本文件
 */
public class FileLineReader {

	/**
	 * @return 文件的各行（不含换行符）；文件不存在或读不了时为空列表
	 */
	public static List<String> readLines(File file) {
		List<String> lines = new ArrayList<String>();
		// A null path, a missing file or a directory gives an empty list, never null.
		if (file == null || !file.isFile()) {
			return lines;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignore) {
				}
			}
		}
		return lines;
	}
}
