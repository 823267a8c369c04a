/*
 * Callbacks a screen forwards to a hosted component, one method per lifecycle stage.
 */
package com.caltetia.yaya.common.listener;

/**
 * Receives the host screen's lifecycle, e.g. a video player inside a list.
 */
public interface LifecycleListener {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
