package com.garbelix.spreadnews.util;

import java.util.regex.Pattern;

public class StringUtils {
    /** A mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isPhone(CharSequence text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** The text of an HTML fragment with its tags removed. */
    public static String delHtmlTag(String html) {
        return html == null ? "" : HTML_TAG.matcher(html).replaceAll("").trim();
    }
}
