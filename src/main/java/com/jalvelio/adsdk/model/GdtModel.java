package com.jalvelio.adsdk.model;

public class GdtModel {
    public int ret;
    public GdtIndo data;

    public static class GdtIndo {
        public String clickid;
        public String dstlink;

    }
}
