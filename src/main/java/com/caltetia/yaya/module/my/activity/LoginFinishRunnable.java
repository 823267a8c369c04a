/*
 * When run, dismisses the login activity's loading dialog only if loginState equals "end".
 */
package com.caltetia.yaya.module.my.activity;

class LoginFinishRunnable implements Runnable {
    final LoginActivity activity;

    LoginFinishRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any other state leaves the dialog on screen.
        if (activity.loginState.equals("end")) {
            activity.dismissLoadingDialog();
        }
    }
}
