/*
 * Shows messages through one shared custom toast and hides it on a timer. Each call cancels any
 * pending hide, reuses or creates the toast, schedules a ToastDismisser after the duration, then
 * shows it. Because the pending hide is removed first, a new message restarts the timer instead of
 * being cut off by an earlier one.
 */
package app.image;

import android.os.Handler;

import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.view.CustomToast;

public class ToastUtils {
	/**
	 * Created when the class loads, so the thread that first uses ToastUtils needs a looper, and
	 * the hide task runs on that looper.
	 */
	private static Handler mHandler = new Handler();
	static CustomToast toast;
	private static Runnable hideToastTask = new ToastDismisser();
	/**
	 * 短时间显示Toast
	 * 
	 * @param msg
	 */
	public static void showToast(String msg) {
		mHandler.removeCallbacks(hideToastTask);
		if (toast != null) {
			// An existing toast only gets new text, and the duration passed to makeText at
			// creation stays as it was. The posted hide task is what ends each display.
			toast.setMessage(msg);
		} else {
			toast = CustomToast.makeText(YaYaApliction.getInstance().getApplicationContext(), msg,
					1000);
		}
		mHandler.postDelayed(hideToastTask, 1000);
		toast.show();
	}
	/**
	 * 长时间显示Toast
	 * 
	 * @param msg
	 */
	public static void showLongToast(String msg) {
		mHandler.removeCallbacks(hideToastTask);
		if (toast != null) {
			toast.setMessage(msg);
		} else {
			toast = CustomToast.makeText(YaYaApliction.getInstance().getApplicationContext(), msg,
					2000);
		}
		mHandler.postDelayed(hideToastTask, 2000);
		toast.show();
	}
	/**
	 * 自定义显示Toast的时间
	 * 
	 * @param msg
	 * @param showtime 显示时长(毫秒)
	 */
	public static void showToast(String msg,int showtime) {
		mHandler.removeCallbacks(hideToastTask);
		if (toast != null) {
			toast.setMessage(msg);
		} else {
			toast = CustomToast.makeText(YaYaApliction.getInstance().getApplicationContext(), msg,
					showtime);
		}
		// The same showtime sets both a new toast's duration and the hide delay.
		mHandler.postDelayed(hideToastTask, showtime);
		toast.show();
	}
}
