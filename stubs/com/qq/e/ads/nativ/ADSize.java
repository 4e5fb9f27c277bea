/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.ADSize (no registry serves the SDK): the size, in dp, of a template ad.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
