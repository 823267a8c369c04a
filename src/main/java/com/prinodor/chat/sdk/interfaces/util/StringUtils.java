/*
 * Null-or-empty checks; a string of spaces counts as not empty.
 */
package com.prinodor.chat.sdk.interfaces.util;

/**
 * 字符串判空
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
