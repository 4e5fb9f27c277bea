/*
 * Reads device state for the SDK: the active network type, whether a network is connected, the
 * first non-loopback IPv4 address, and the last network-based location. isNetworkAvailable is
 * built on getNetworkType, which AdClient's connectivity receiver also uses to classify changes.
 * The IP and location lookups return "" instead of null when nothing is found.
 */
package com.evrovan.feedads.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {
    /** 当前网络的ConnectivityManager类型，无网络时返回-1 */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or an active but disconnected network
        // all give -1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != -1;
    }

    public static String getIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces are listed.
            // IPv6 addresses are skipped. Any exception, including a null interface list passed to
            // Collections.list, ends in "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    /** 有定位权限时返回最近一次网络定位的"纬度,经度"，否则返回"" */
    public static String getLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Uses only the cached fix from the network provider and never asks for a new one, so the
        // result can be old or missing. The output looks like "31.2,121.5", with doubles printed
        // as Java formats them.
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }
}
