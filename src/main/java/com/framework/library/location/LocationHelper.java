/*
 * Gets a position from the platform LocationManager and hands it to deliver, which stores it in
 * the cache and notifies the session manager before the caller. A last-known fix is preferred.
 * Otherwise a single update is requested on the main looper and unregistered as soon as it
 * arrives.
 */
package com.framework.library.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.AppManager;

/**
 * 定位：用系统的 LocationManager。先取各个可用定位源里最新的已知位置，没有时请求一次定位，
 * 拿到后存进缓存（记下定位时间）、通知位置监听，再交给 listener（可为 null）。没有定位权限或定位源时不回调。
 * 城市编码系统定位给不出，记为 "0"。
 */
public class LocationHelper {

    /**
     * Returns at once. The listener may be called synchronously from a last-known fix or later on
     * the main thread, and never if no provider is enabled.
     */
    public void startLocation(Context context, final LocationListener listener) {
        final LocationManager manager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location best = null;
            // Only enabled providers are asked; the newest fix by getTime wins, e.g. a network fix
            // 10 s old beats a GPS fix 5 minutes old.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                deliver(best, listener);
                return;
            }
            // Network is preferred; when it is off GPS is tried, and the method returns if that is
            // off too.
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            if (!manager.isProviderEnabled(provider)) {
                return;
            }
            // Zero minimum time and distance so the first fix is reported as soon as possible;
            // passing the main looper lets the request be made from a thread without a looper.
            manager.requestLocationUpdates(provider, 0, 0, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Unregistering first makes this a one-shot request, so later fixes never
                    // reach deliver.
                    manager.removeUpdates(this);
                    deliver(location, listener);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // 没有定位权限
        } catch (IllegalArgumentException e) {
            // 没有这个定位源
        }
    }

    private void deliver(Location location, LocationListener listener) {
        LocationBean bean = new LocationBean(location.getLatitude(), location.getLongitude(), "0");
        // The cache and session manager are updated before the caller's listener, so the listener
        // can already read the new location from them.
        AppManager.getInstance().getCacheManager().setLocation(bean);
        AppManager.getInstance().getSessionManager().notifyLocationChanged(bean);
        if (listener != null) {
            listener.onLocationChanged(bean);
        }
    }
}
