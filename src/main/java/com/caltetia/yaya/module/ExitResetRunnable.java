/*
 * Clears MainActivity's exitPending flag after the first back press, ending the double-press exit
 * window.
 */
package com.caltetia.yaya.module;

class ExitResetRunnable implements Runnable{
    final MainActivity activity;

    ExitResetRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.exitPending = false;
    }
}
