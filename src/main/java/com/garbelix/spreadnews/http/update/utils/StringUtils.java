/*
 * Helpers that cut a URL down to its scheme and host, and that turn a byte count into a readable
 * size with a binary unit.
 */
package com.garbelix.spreadnews.http.update.utils;

import java.text.DecimalFormat;

public class StringUtils {
    /**
     * http://example.com/path?id=1234
     * <p>
     * return http://example.com/
     */
    public static String getHostName(String url) {
        String head = "";
        // Without "://" the head stays empty; with no "/" after the host the rest comes back
        // unchanged, so "example.com" stays "example.com".
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    public static String getDataSize(long size) {
        // "###.00" always prints two decimals, so 1536 becomes "1.50KB" and 5,242,880 becomes
        // "5.00MB"; values under 1024 stay whole, as in "512bytes".
        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size >= 1024 && size < 1024 * 1024) {
            float f = size / (float) 1024;
            return decimalFormat.format(f) + "KB";
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            float f = size / (float) (1024 * 1024);
            return decimalFormat.format(f) + "MB";
        } else if (size >= 1024 * 1024 * 1024 && size < 1024L * 1024 * 1024 * 1024) {
            float f = size / 1024f / 1024f / 1024f;
            return decimalFormat.format(f) + "GB";
        } else {
            // Sizes of 1024 GB or more fall through to "error", while negative sizes take the
            // bytes branch.
            return "error";
        }
    }
}
