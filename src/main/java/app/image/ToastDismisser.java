/*
 * Runnable that cancels the shared custom toast; ToastUtils posts it as its delayed hide task.
 */
package app.image;

import com.caltetia.yaya.common.view.CustomToast;

final class ToastDismisser implements Runnable {
	@Override
	public void run() {
		CustomToast.cancel();
	}
}
