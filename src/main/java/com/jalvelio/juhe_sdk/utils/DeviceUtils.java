/*
 * Static helpers that read device, SIM, network and app identifiers. Most methods check the needed
 * permission first and catch exceptions, returning null or an empty string instead of throwing, so
 * callers must handle both. getIMEI falls back to getMAC, and getIMSI pads its result to at least
 * 15 characters. The other methods each read a single Build, Settings, TelephonyManager or
 * PackageManager value.
 */
package com.jalvelio.juhe_sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * 获取到一些设备的信息, SDK
 *
 */
@SuppressLint("DefaultLocale")
public class DeviceUtils {

    private static String TAG = DeviceUtils.class.getName();

    /**
     * 设备名
     */
    public static String getDeviceNo() {
        return Build.DEVICE;
    }

    // 手机品牌 如：OPPO
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取系统版本号
     */
    public static String getDeviceSDK_INT() {
        // This is the release string, not the numeric API level; getAndroidSDKVersion returns the
        // integer.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备的IMEI，取不到时使用MAC地址
     */
    public static String getIMEI(Context context) {
        try {

            TelephonyManager telephoneManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId;
            // Without READ_PHONE_STATE the device id is never read and the MAC is used instead.
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                deviceId = telephoneManager.getDeviceId();
                if (null == deviceId) {
                    deviceId = getMAC(context);
                } else {
                    // An id made only of zeros is treated as missing, and so is an empty one,
                    // because [0]* also matches "". For example, "000000000000000" falls back to
                    // the MAC.
                    if (deviceId.matches("[0]*")) {
                        deviceId = getMAC(context);
                    }
                }
            } else {
                deviceId = getMAC(context);
            }

            return deviceId;
        } catch (Exception e) {
            LogUtils.i(TAG,e.getMessage());
        }
        // This is reached only after an exception, and the caller then gets null.
        return null;
    }
    /**
     * 获取设备的MAC地址
     */
    @SuppressLint("DefaultLocale")
    public static String getMAC(Context context) {
        // Below Android M the Wi-Fi service's address is returned directly. From M on, it is read
        // from a network interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            return info.getMacAddress();
        } else {
            StringBuffer sbuffer = new StringBuffer();
            String defaultMac = "02:00:00:00:00:02";
            try {
                // eth1 is tried before wlan0. If neither exists, or it gives no hardware address,
                // the fixed fallback string is returned.
                NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                if (networkInterface == null)
                    networkInterface = NetworkInterface.getByName("wlan0");
                if (networkInterface == null)
                    return defaultMac;

                // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A, 0xFF
                // give "0A:FF:", and the trailing colon is removed below.
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null)
                    return defaultMac;

                for (byte item: macBytes) {
                    sbuffer.append(String.format("%02X:", item));
                }

                if (sbuffer.length() > 0) {
                    sbuffer.deleteCharAt(sbuffer.length() - 1);
                }

                return sbuffer.toString();
            } catch (SocketException e) {
                LogUtils.i(TAG, e.getMessage());
                return defaultMac;
            }

        }
    }

    /**
     * 获取GSM或CDMA设备的基站信息及相邻基站信息
     */
    public static String getGSMORCDMAInfo(Context context) {
        // Without the location permission this returns null. With no SIM, or on an exception, it
        // returns an empty string, so callers can tell the two cases apart.
        if (!checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        try {

            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (TelephonyManager.SIM_STATE_ABSENT == tm.getSimState()) {
                return "";
            }
            StringBuffer sbuffer = new StringBuffer();

            // The serving cell is written as cid_lac_0 for GSM or baseStationId_systemId_networkId
            // for CDMA. It is a lone 0 when the location is null, and other phone types add
            // nothing.
            if (TelephonyManager.PHONE_TYPE_GSM == tm.getPhoneType()) {

                GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
                if (null == gsmLocation) {
                    // 设为默认值
                    sbuffer.append("0");
                } else {
                    // cell id
                    sbuffer.append(gsmLocation.getCid());
                    sbuffer.append("_");
                    // LAC
                    sbuffer.append(gsmLocation.getLac());
                    sbuffer.append("_");
                    // 信号强度
                    sbuffer.append("0");
                }

            } else if (TelephonyManager.PHONE_TYPE_CDMA == tm.getPhoneType()) {

                CdmaCellLocation cdmaLocation = (CdmaCellLocation) tm.getCellLocation();
                if (null == cdmaLocation) {
                    // 设为默认值
                    sbuffer.append("0");
                } else {
                    // base station id
                    sbuffer.append(cdmaLocation.getBaseStationId());
                    sbuffer.append("_");
                    // system id
                    sbuffer.append(cdmaLocation.getSystemId());
                    sbuffer.append("_");
                    sbuffer.append(cdmaLocation.getNetworkId());
                }

            }

            // 相邻的cell info

            List<NeighboringCellInfo> neighbours;
            neighbours = tm.getNeighboringCellInfo();
            // A null neighbour list throws away the serving-cell part already built and returns an
            // empty string.
            if (null == neighbours) {
                return "";
            }

            // Each neighbour is appended as |cid_lac_0, so a GSM result looks like
            // 1234_56_0|2345_67_0.
            for (NeighboringCellInfo item : neighbours) {
                sbuffer.append("|");
                // cell id
                sbuffer.append(item.getCid());
                sbuffer.append("_");
                // LAC
                sbuffer.append(item.getLac());
                sbuffer.append("_");
                // 信号强度
                sbuffer.append("0");

            }

            return sbuffer.toString();

        } catch (Exception e) {
            LogUtils.i(TAG,e.getMessage());
            return "";
        }

    }

    /**
     * 获取网络的provider
     */
    public static String getNetWorkOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);


            // With no SIM this returns an empty string; otherwise it returns the operator value
            // from TelephonyManager unchanged.
            if (TelephonyManager.SIM_STATE_ABSENT == tm.getSimState()) {
                return "";
            }

            return tm.getNetworkOperator();

        } catch (Exception e) {
            LogUtils.i(TAG,e.getMessage());
            return "";
        }
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Looks up the grant for this app's own package name and returns true only for
        // PERMISSION_GRANTED.
        return context.getPackageManager().checkPermission(permission,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取国际移动用户识别码，不足15位时补0
     */
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            StringBuffer imsi = new StringBuffer();

            try {
                if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    // A null subscriber id is treated as empty before padding.
                    imsi.append(null == tm.getSubscriberId() ? "" : tm
                            .getSubscriberId());
                }
                // Trailing zeros pad the value to 15 characters. No permission gives fifteen
                // zeros, a 10-digit id gets five zeros appended, and a longer id is left as it is.
                while (imsi.length() < 15) {
                    imsi.append("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // When reading the subscriber id throws, fifteen zeros are appended.
                imsi.append("000000000000000");
            }

            return imsi.toString();
        } catch (Exception e) {
            LogUtils.i(TAG,e.getMessage());
            return "";
        }
    }

    /**
     * 获取Android ID
     */
    public static String getAid(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.i(TAG,e.getMessage());
            return "";
        }
    }

    /**
     * 取出当前设备手机号
     */
    public static String getNativePhoneNumber(Context context) {
        // Returns null without READ_PHONE_STATE. Returns an empty string when there is no SIM,
        // when the line number is null, or on an exception.
        if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager
                    .getSimState()) {
                return "";
            }

            return null == telephonyManager.getLine1Number() ? "" : telephonyManager.getLine1Number();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * 获得android系统平台版本号。
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // SDK holds the API level as a string; a value that does not parse gives 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            LogUtils.i(TAG, e.getMessage());
            version = 0;
        }
        return version;
    }

    /**
     * 程序版本号
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure, including a missing package entry, gives null.
            return pinfo.versionName;
        } catch (Exception e) {
            LogUtils.i(TAG,e.getMessage());
            return null;
        }
    }

    /**
     * 获取UA-User-Agent
     */
    public static String getCurrentUserAgent(Context context) {

        try {
            WebView webView;
            try {
                // A WebView is created only to read its default user agent and is destroyed
                // afterwards. Any Throwable, including errors from creating the WebView, gives null.
                webView = new WebView(context);
                String userAgent = webView.getSettings().getUserAgentString();
                webView.destroy();
                return userAgent;
            } catch (Exception e) {
                LogUtils.i(TAG,e.getMessage());
                return null;
            }

        } catch (Throwable e) {
            return null;
        }
    }

}
