/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.AdService (no registry serves the SDK): the banner service type the banner adapter
 * holds (never created there); destroy releases nothing.
 */
package com.baidu.mobads;

public class AdService {
    public void destroy() {
    }
}
