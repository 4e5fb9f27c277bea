/*
 * Collects, in its one constructor, the ad slot, position id, ad type code and request count from
 * the caller, together with device, screen, network, location and app details read from
 * DeviceUtils, ScreenUtils, NetUtils, LocationUtils and the Context. Every field is a String
 * except requestCount, which is an int, and numbers are converted with String.valueOf. After
 * construction the fields can be changed through short-named setters, except ip, which has no
 * working setter, and token, which the constructor leaves null.
 */
package com.jalvelio.adsdk.model;

import android.content.Context;

import com.jalvelio.adsdk.utils.DeviceUtils;
import com.jalvelio.adsdk.utils.LocationUtils;
import com.jalvelio.adsdk.utils.NetUtils;
import com.jalvelio.adsdk.utils.ScreenUtils;

public class ADRequestModel {

    private String adSlot;//广告位
    private String adTypeCode;//广告类型

    private String deviceNo;//设备编号
    private String deviceBrand;//设备型号
    private String osName;//操作系统名称
    private String osVersion;//操作系统版本
    private String screenWidth;//手机屏幕宽度 px
    private String screenHeight;//手机屏幕高度 px
    private String imei;//IMEI号

    private String carrierInfo;//供应商信息
    private String networkOperator;//服务供商
    private String latitude;//当前纬度
    private String longitude;//当前经度
    private String isWifi;//是否wifi 1：是，0：否
    private String ip;//客户端ip
    private String imsi;
    //国际移动用户识别码
    private String androidId;//安卓ID
    private String mac;//mac 地址
    private String appSignature;//应用签名
    private String testFlag;//测试标识
    private String positionId;//广告位编号
    private String packageName;//包名
    private String phoneNumber;//手机号码
    private String sdkVersion;//sdk版本号

    /**
     * The constructor does not fill this field, so it stays null until setToken is called.
     */
    private String token;
    private int requestCount;//请求次数


    /**
     * context must be non-null, because it is passed to the utilities and its package name is read
     * directly. The location is fetched once, first, so both coordinates come from the same
     * result.
     */
    public ADRequestModel(Context context, String adSlot, String positionId, int adTypeCode, int requestCount) {
        android.location.Location location = LocationUtils.getLocation(context);

        this.setAs(adSlot);
        // An int code such as 3 becomes the string "3".
        this.setAt(String.valueOf(adTypeCode));
        this.setDn(DeviceUtils.getDeviceNo());
        this.setDb(DeviceUtils.getDeviceBrand());
        // The OS name is a fixed literal and is not read from the device.
        this.setOs("android");
        this.setOv(DeviceUtils.getOsVersoinRelease());
        this.setSw(String.valueOf(ScreenUtils.getScreenWidth(context)));
        this.setSh(String.valueOf(ScreenUtils.getScreenHeight(context)));
        this.setSn(DeviceUtils.getIMEI(context));
        this.setCid(DeviceUtils.getGSMORCDMAInfo(context));
        this.setCr(DeviceUtils.getNetWorkOperator(context));
        // With no location, both coordinates become the empty string. Otherwise the conditional
        // mixes String and double, so the double is boxed and printed through
        // String.valueOf(Object); a latitude of 31.5 gives "31.5".
        this.setLat(String.valueOf(location == null ? "" : location.getLatitude()));
        this.setLng(String.valueOf(location == null ? "" : location.getLongitude()));
        // Stored as "1" on Wi-Fi and "0" otherwise.
        this.setIsw(String.valueOf(NetUtils.isWifi(context) ? 1 : 0));
        // The field is assigned directly because setIip discards its argument.
        this.ip = NetUtils.getIP();
        this.setSim(DeviceUtils.getIMSI(context));
        this.setAid(DeviceUtils.getAid(context));
        this.setMac(DeviceUtils.getMAC(context));
        // Kept exactly as the caller passed it, with no range check.
        this.setRc(requestCount);

        // The app signature and test flag are fixed values, empty and "0", and the sdk version
        // below is a hard-coded string.
        this.setAp("");//应用签名
        this.setIst("0");
        this.setPid(positionId);
        // The package name comes from the caller's Context, so it names the host app.
        this.setPn(context.getPackageName());
        this.setMn(DeviceUtils.getNativePhoneNumber(context));
        this.setSv("2.1.0");
    }

    public String getAs() {
        return adSlot;
    }

    public void setAs(String adSlot) {
        this.adSlot = adSlot;
    }

    public String getAt() {
        return adTypeCode;
    }

    public void setAt(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public String getDn() {
        return deviceNo;
    }

    public void setDn(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDb() {
        return deviceBrand;
    }

    public void setDb(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getOs() {
        return osName;
    }

    public void setOs(String osName) {
        this.osName = osName;
    }

    public String getOv() {
        return osVersion;
    }

    public void setOv(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSw() {
        return screenWidth;
    }

    public void setSw(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getSh() {
        return screenHeight;
    }

    public void setSh(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getSn() {
        return imei;
    }

    public void setSn(String imei) {
        this.imei = imei;
    }

    public String getCid() {
        return carrierInfo;
    }

    public void setCid(String carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    public String getCr() {
        return networkOperator;
    }

    public void setCr(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public String getLat() {
        return latitude;
    }

    public void setLat(String latitude) {
        this.latitude = latitude;
    }

    public String getLng() {
        return longitude;
    }

    public void setLng(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 1:是
     * 0:否
     */
    public String getIsw() {
        return isWifi;
    }

    public void setIsw(String isWifi) {
        this.isWifi = isWifi;
    }

    /**
     * Returns the address NetUtils gave at construction, which cannot be replaced afterwards.
     */
    public String getIip() {
        return ip;
    }

    // ignored; the ip is only taken from NetUtils in the constructor
    public void setIip(String ip) {
    }

    public String getSim() {
        return imsi;
    }

    public void setSim(String imsi) {
        this.imsi = imsi;
    }

    public String getAid() {
        return androidId;
    }

    public void setAid(String androidId) {
        this.androidId = androidId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAp() {
        return appSignature;
    }

    public void setAp(String appSignature) {
        this.appSignature = appSignature;
    }

    public String getIst() {
        return testFlag;
    }

    public void setIst(String testFlag) {
        this.testFlag = testFlag;
    }

    public String getPid() {
        return positionId;
    }

    public void setPid(String positionId) {
        this.positionId = positionId;
    }

    public String getPn() {
        return packageName;
    }

    public void setPn(String packageName) {
        this.packageName = packageName;
    }

    public String getMn() {
        return phoneNumber;
    }

    public void setMn(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSv() {
        return sdkVersion;
    }

    public void setSv(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRc() {
        return requestCount;
    }

    public void setRc(int requestCount) {
        this.requestCount = requestCount;
    }
}
