/*
 * Application subclass that, at process start, keeps the application context in a static field for
 * getContext(), initialises SPUtils with it, and registers an Android log adapter for the logger
 * library. getContext() returns null before onCreate has run.
 */
package com.garbelix.spreadnews;

import android.app.Application;
import android.content.Context;

import com.garbelix.spreadnews.util.SPUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SPUtils.getInstance().init(context);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return context;
    }
}
