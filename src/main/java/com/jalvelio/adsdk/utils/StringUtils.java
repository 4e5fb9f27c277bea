package com.jalvelio.adsdk.utils;

import java.nio.charset.Charset;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Percent-encodes only the non-ASCII characters as UTF-8, so a whole url stays parseable:
     * "http://a.example/?q=中" gives "http://a.example/?q=%E4%B8%AD".
     */
    public static String utf8Encode(String str) {
        if (isEmpty(str)) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(Charset.forName("UTF-8"))) {
            if (b >= 0) {
                sb.append((char) b);
            } else {
                sb.append(String.format("%%%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
