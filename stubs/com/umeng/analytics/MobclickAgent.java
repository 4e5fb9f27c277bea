// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the served jar fails the JVM verifier, and no
// statistics service can be reached here. It keeps the page and session calls the app makes and reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
