/*
 * Gets one device position for any number of callers. requestLocation answers at once from the
 * last known GPS or network fix. Otherwise it registers a single shared listener on the first
 * enabled provider and queues the callback in waiting. The first update empties the queue, stops
 * updates and answers every queued callback. All state is static and shared by all callers.
 */
package com.prilatec.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备定位: 先用最近一次已知位置, 没有则等待一次位置更新, 交给所有等待中的回调.
 */
public class LocationHelper {
    private static LocationManager locationManager;
    private static LocationListener listener;
    private static final List<LocationCallback> waiting = new ArrayList<>();

    private LocationHelper() {}

    public interface LocationCallback {
        void onLocation(double lon, double lat);

        void onError(String msg);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocation(Activity activity, final LocationCallback callback) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            String provider = null;
            // GPS is tried before network, but a stored network fix still wins over waiting for
            // GPS; provider keeps the first enabled one for the update request.
            for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(name);
                if (last != null) {
                    // This answer is given on the caller's thread before returning, and the
                    // callback is not queued.
                    callback.onLocation(last.getLongitude(), last.getLatitude());
                    return;
                }
                if (provider == null && manager.isProviderEnabled(name)) {
                    provider = name;
                }
            }
            if (provider == null) {
                callback.onError("no location provider is enabled");
                return;
            }
            // one listener serves every waiting widget; the state changes only once it is registered
            if (listener == null) {
                LocationListener created = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // The copy lets callbacks call requestLocation again: they queue on the
                        // cleared list and, since stopLocation has already nulled listener,
                        // register a new one.
                        List<LocationCallback> callbacks = new ArrayList<>(waiting);
                        waiting.clear();
                        stopLocation();
                        for (LocationCallback each : callbacks) {
                            each.onLocation(location.getLongitude(), location.getLatitude());
                        }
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
                };
                // A minimum time and distance of 0 ask for updates as often as possible; they
                // arrive on the main thread.
                manager.requestLocationUpdates(provider, 0, 0, created, Looper.getMainLooper());
                locationManager = manager;
                listener = created;
            }
            // The same callback added twice is answered twice.
            waiting.add(callback);
        } catch (SecurityException e) {
            // Without location permission the lookups throw, and the error message goes to this
            // caller only.
            callback.onError(e.getMessage());
        }
    }

    /**
     * 停止定位更新; 仍有控件在等待位置时不停
     */
    public static void stopLocation() {
        if (!waiting.isEmpty()) {
            return;
        }
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        locationManager = null;
        listener = null;
    }
}
