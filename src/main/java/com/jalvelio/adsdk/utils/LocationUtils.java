/*
 * Returns the newest last-known fix across enabled providers without requesting any new updates.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * 最近一次的位置，没有定位权限或没有位置时为null
     */
    public static Location getLocation(Context context) {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are read, and the fix with the largest getTime wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return best;
    }
}
