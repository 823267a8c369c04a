/*
 * Requests to show or hide the on-screen keyboard go through the system InputMethodManager, and a
 * check reports whether an Activity's window leaves the soft-input state unspecified.
 */
package com.framework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {

	/**
	 * 隐藏软键盘-拿到当前焦点所在的view，通过INPUT_METHOD_SERVICE服务发送隐藏信号给系统，进而隐藏软键盘
	 * 
	 * @param context 必须是Activity
	 */
	public static void hideSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		Activity aty = (Activity) context;
		View view = aty.getCurrentFocus();
		// Hiding needs the window token of the focused view, so with no focused view nothing is
		// hidden.
		if (view != null) {
			IBinder ibinder = view.getWindowToken();
			if (imm != null) {
				if (ibinder != null) {
					imm.hideSoftInputFromWindow(ibinder, 0);
				}
			}
		}
	}
	
	public static void showSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the keyboard on the given view and then issues a forced toggle as a second
		// request.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	public static boolean isSoftInputModeUnspecified(Activity activity){
		// Compares the whole softInputMode field without masking, so a mode that also carries an
		// adjust flag does not count as unspecified.
		return activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
	}
}
