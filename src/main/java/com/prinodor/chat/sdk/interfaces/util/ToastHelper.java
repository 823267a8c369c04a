/*
 * Shows a short toast, skipping a null context or an empty message. Toast needs a thread with a
 * Looper.
 */
package com.prinodor.chat.sdk.interfaces.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示；没有上下文或文字为空时不提示
 */
public class ToastHelper {

	public static void showToast(Context context, String msg) {
		if (context != null && StringUtils.isNotEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
