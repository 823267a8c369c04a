/*
 * Process-wide singleton that reposts itself on the main handler every minute between init and
 * stop. Each run calls requestStarPlanetChannel(null) on the star home service; init, stop and run
 * all use AppManager.mainHandler.
 */
package com.caltetia.yaya.module.recreation;

import android.content.Context;

import app.AppManager;

/**
 * Keeps the live ads of the home page current while one of them is a live room: once a minute it
 * asks the server for the home channel again, whose answer the star service caches for the pages
 * that show those ads.
 */
public class AdScheduler implements Runnable {
    /**
     * One minute: 60 * 1000 = 60000 milliseconds.
     */
    private static final long INTERVAL_MS = 60 * 1000L;
    private static AdScheduler instance;

    /**
     * Checked in run, so once stop has been called the loop ends even when a run has already been
     * taken off the queue.
     */
    private boolean running;

    public static synchronized AdScheduler getInstance() {
        if (instance == null) {
            instance = new AdScheduler();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public void init(Context context) {
        running = true;
        // Removing first keeps repeated init calls from stacking several loops; the first request
        // comes a full interval later, not at once.
        AppManager.mainHandler.removeCallbacks(this);
        AppManager.mainHandler.postDelayed(this, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        AppManager.mainHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            AppManager.getInstance().getConfigManager().getStarHomeService().requestStarPlanetChannel(null);
            // Reposted after every request, so the loop keeps going until stop clears running.
            AppManager.mainHandler.postDelayed(this, INTERVAL_MS);
        }
    }
}
