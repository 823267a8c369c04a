/*
 * Sets MainActivity.recreationReady when posted one second after the recreation tab is selected,
 * enabling forwarding of repeat taps.
 */
package com.caltetia.yaya.module;

class ShowRecreationRunnable implements Runnable{
    final  MainActivity activity;

    ShowRecreationRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        activity.recreationReady = true;
    }
}
