/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.BaiduNativeAdPlacement (no registry serves the SDK): the placement of a template ad.
 */
package com.baidu.mobads;

public class BaiduNativeAdPlacement {

    String apId;

    public void setApId(String apId) {
        this.apId = apId;
    }
}
