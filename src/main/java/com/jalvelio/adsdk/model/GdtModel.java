/*
 * Holds an integer ret and a nested data object with clickid and dstlink strings.
 */
package com.jalvelio.adsdk.model;

public class GdtModel {
    public int ret;
    public GdtInfo data;

    public static class GdtInfo {
        public String clickid;
        public String dstlink;

    }
}
