/*
 * Two device network probes that never throw: a Wi-Fi check that answers false on any error, and
 * an address lookup over every interface.
 */
package com.jalvelio.adsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A connected mobile network gives false, and so does having no active network.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 客户端ip：第一个非回环的IPv4地址，没有时为""
     */
    public static String getIP() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Interfaces and addresses are walked in the order the system lists them and
                    // IPv6 is skipped, so the result depends on that order.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the walk falls through to the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
