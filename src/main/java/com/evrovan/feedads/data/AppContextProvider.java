/*
 * Static holder for the application Context; AdClient.newClient sets it and compares against it so
 * SDK setup runs once per context.
 */
package com.evrovan.feedads.data;

import android.content.Context;

public class AppContextProvider {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /**
     * Returns null until AdClient.newClient has run.
     */
    public static Context getContext() {
        return context;
    }
}
