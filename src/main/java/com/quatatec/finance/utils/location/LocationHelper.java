package com.quatatec.finance.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.quatatec.finance.tinker.BaseApplicationProxy;

/**
 * 位置信息：取系统最近一次定位，用于请求的Cookie。
 */
public class LocationHelper {
    private static LocationHelper instance;

    private LocationHelper() {
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * "latitude,longitude" of the newest last-known fix of any provider, or null when there is
     * none. Throws SecurityException when the app holds no location permission.
     */
    public String getCoordinates() {
        // Returns null when there is no application context yet.
        Context context = BaseApplicationProxy.getApplicationContext();
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked. The newest fix wins by its time, whatever its
        // accuracy.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // Example: latitude 31.2 and longitude 121.5 give "31.2,121.5".
        return best == null ? null : best.getLatitude() + "," + best.getLongitude();
    }
}
