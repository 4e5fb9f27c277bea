/*
 * Serializable record of one log report. It holds the ad slot; SDK and app versions; device
 * identifiers; network, location and time; and an error type, code and stack trace. Every field is
 * stored as a string.
 */
package com.evrovan.feedads.data.entity;

import java.io.Serializable;

/** 一条上报日志，LogCache把每个字段作为表单参数发送 */
public class LogEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps entries serialized earlier readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String pid;
    public String mid;
    public String sdkVersion;
    public String imei;
    public String androidId;
    public String androidSDKInt;
    public String androidSDKRelease;
    public String mac;
    public String packageName;
    public String versionName;
    public String versionCode;
    public String manufacturer;
    public String model;
    public String ip;
    public String network;
    public String location;
    public String time;
    public String type;
    public String code;
    public String stack;

    public static class ExceptionType {
        public static final String CrashException = "CrashException";
    }
}
