/*
 * For example, "resultStatus={9000};result={ok};memo={x}" gives resultStatus "9000" and result
 * "ok". memo is ignored, and empty input leaves both values null.
 */
package com.prinodor.chat.ui;

import android.text.TextUtils;

/**
 * 支付宝支付结果：把 "resultStatus={9000};result={...};memo={...}" 形式的字符串取出 resultStatus 与 result。
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// resultStatus is tested first because that key also starts with "result".
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("result")) {
				result = getValue(item, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		int end = content.lastIndexOf("}");
		// A missing prefix or closing brace gives ""; "result={}" also gives "".
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
