/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.banner.ADSize (no registry serves the SDK): the banner size the adapter passes.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
