/*
 * Moves the launch screen on to its next page; LaunchActivity posts one instance as its
 * toMainRunnable timer.
 */
package com.caltetia.yaya;

class SplashTimeoutTask implements Runnable {

    final LaunchActivity activity;

    SplashTimeoutTask(LaunchActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.goToNextPage();
    }
}
