/*
 * Static readers of device, SIM, network and app identity. They cover build fields, IMEI with a
 * MAC fallback, the MAC address, serving and neighbouring cell ids, operator code, IMSI, Android
 * ID and phone number. They also read the SDK level, the app version name and the default WebView
 * user agent. checkPermission gates the telephony reads, and a missing permission, SIM or
 * interface degrades the result to an empty string, zero padding, a fixed MAC placeholder or null.
 */
package com.jalvelio.adsdk.utils;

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
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

@SuppressWarnings("deprecation")
public class DeviceUtils {
    public static String getDeviceNo() {
        // Build.DEVICE is the device codename, shared by every unit of the same model.
        return Build.DEVICE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获得当前系统的OS Version名称
     * @return
     */
    public static String getOsVersoinRelease(){
        String osversion = Build.VERSION.RELEASE;
        LogUtils.i("Tag","release====" + osversion);
        return osversion;
    }

    public static String getIMEI(Context context) {
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, or when the device id is null or all zeros, the MAC is
            // returned instead, so callers may get either kind of identifier; any exception gives
            // null.
            if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                String did = tm.getDeviceId();
                if (did == null) {
                    result = getMAC(context);
                } else {
                    // The pattern "[0]*" also matches the empty string, which likewise falls back
                    // to the MAC.
                    if (did.matches("[0]*")) {
                        result = getMAC(context);
                    } else {
                        result = did;
                    }
                }
            } else {
                result = getMAC(context);
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public static String getMAC(Context context){
        // From API 23 WifiInfo returns a constant placeholder MAC, so newer releases read the
        // network interface directly.
        if (Build.VERSION.SDK_INT < 23) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } else {
            StringBuffer sb = new StringBuffer();
            try {
                // eth1 is tried before wlan0.
                NetworkInterface nif = NetworkInterface.getByName("eth1");
                if (nif == null) {
                    nif = NetworkInterface.getByName("wlan0");
                }
                if (nif == null || nif.getHardwareAddress() == null) {
                    return "02:00:00:00:00:02";
                }
                byte[] mac = nif.getHardwareAddress();
                for (int i = 0; i < mac.length; i++) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is removed next; for example, bytes 0x0A,0x1B give "0A:1B".
                    sb.append(String.format("%02X:", mac[i]));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // Reached only after a SocketException, and returns the same placeholder as a missing
            // interface or hardware address.
            return "02:00:00:00:00:02";
        }
    }

    public static String getGSMORCDMAInfo(Context context) {
        if (!checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            return "";
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephony.getSimState();
            if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                return "";
            }
            StringBuffer result = new StringBuffer();
            int type = telephony.getPhoneType();
            // GSM yields cid_lac_0 and CDMA yields baseStationId_systemId_networkId; any other
            // phone type leaves only the neighbour entries.
            if (TelephonyManager.PHONE_TYPE_GSM == type) {
                GsmCellLocation location = (GsmCellLocation) telephony.getCellLocation();
                result.append(location.getCid()).append("_");
                result.append(location.getLac()).append("_");
                result.append("0");
            } else if (TelephonyManager.PHONE_TYPE_CDMA == type) {
                // 获取CDMA使用的是基站 和GSM不同
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) telephony.getCellLocation();
                // 获取基站ID
                result.append(cdmaLocation.getBaseStationId()).append("_");
                // 获取sid系统标识号
                result.append(cdmaLocation.getSystemId()).append("_");
                // 获取nid网络标识号
                result.append(cdmaLocation.getNetworkId());
            }
            // 取得相邻基站信息
            List<NeighboringCellInfo> infoList = telephony.getNeighboringCellInfo();
            // Each neighbouring cell appends "|cid_lac_0"; any exception in this method, such as a
            // failed cast, returns "".
            for (NeighboringCellInfo info : infoList) {
                result.append("|");
                result.append(info.getCid()).append("_");
                result.append(info.getLac()).append("_");
                result.append("0");
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getNetWorkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // No permission is checked here; the result is "" with no SIM, otherwise the numeric
        // operator code (MCC plus MNC).
        if (TelephonyManager.SIM_STATE_ABSENT == simState) {
            return "";
        }
        return telephonyManager.getNetworkOperator();
    }

    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        // Checks whether this app's own package holds the permission, via PackageManager.
        if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        return result;
    }

    // 获取IMSI，不足15位时补0
    public static String getIMSI(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        StringBuffer result = new StringBuffer();
        try {
            if (checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                String imsi = telephonyManager.getSubscriberId();
                if (imsi == null) {
                    imsi = "";
                }
                result.append(imsi);
            }
            // Pads with zeros up to 15 characters, so no permission or a null IMSI gives fifteen
            // zeros; a longer value is not truncated.
            while (result.length() < 15) {
                result.append("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception, fifteen zeros are appended after whatever was already built.
            result.append("000000000000000");
        }
        return result.toString();

    }

    // 获取 Android ID
    public static String getAid(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getNativePhoneNumber(Context context) {
        // Null means no permission or an error; "" means there is no SIM or no number is reported.
        if (!checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return null;
        }
        String phoneNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                return "";
            }
            phoneNumber = tm.getLine1Number();
            if (phoneNumber == null) {
                phoneNumber = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return phoneNumber;

    }

    // 获取android 的版本
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK is the string form of the API level; 0 is returned if it cannot be
            // parsed.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * 获取版本号
     * 
     * @return 当前应用的版本号
     */
    public static String getVersionName(Context context) {
        String versionName;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = null;
        }
        return versionName;
    }

    /**
     * 获取当前手机默认的User-Agent
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static String getCurrentUserAgent(Context context){
        String userAgent = null;
        try {
            // Before KitKat the user agent is read from a throwaway WebView, which has to be
            // created on the UI thread; later releases use the static getter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                WebView webview = new WebView(context);
                userAgent = webview.getSettings().getUserAgentString();
            } else {
                userAgent = WebSettings.getDefaultUserAgent(context);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return  userAgent;
    }


    /**
     * 判断某个应用是否已安装
     * @param ctx
     * @param pn
     * @return
     */
    public static boolean isInstalled(final Context ctx, final String pn) {
        try {
            // getInstallerPackageName throws IllegalArgumentException for a package that is not
            // installed, so reaching true means it is installed even if its installer is null.
            ctx.getPackageManager().getInstallerPackageName(pn);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }
}
