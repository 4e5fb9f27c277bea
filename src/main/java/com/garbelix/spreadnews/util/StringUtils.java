/*
 * Null-safe text checks for emptiness and phone numbers, plus removal of HTML tags.
 */
package com.garbelix.spreadnews.util;

import java.util.regex.Pattern;

public class StringUtils {
    /** 大陆手机号：13-19开头的11位数字 */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isPhone(CharSequence text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static String delHtmlTag(String html) {
        // Each <...> run is dropped and then outer spaces are trimmed, so "<p> Hi <b>x</b></p>"
        // becomes "Hi x"; entities such as &amp; are left as they are.
        return html == null ? "" : HTML_TAG.matcher(html).replaceAll("").trim();
    }
}
