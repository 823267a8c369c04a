/*
 * Runnable posted by CustomToast.show; running it calls the static CustomToast.cancel, which
 * removes the toast view currently shown.
 */
package com.caltetia.yaya.common.view;

class ToastCancelTask implements Runnable {

    final CustomToast toast;

    ToastCancelTask(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        CustomToast.cancel();
    }
}
