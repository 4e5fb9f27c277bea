// Stand-in for Umeng push (com.umeng.message.PushAgent), a push service no registry serves and that can't be reached
// here: it reports the device's alias set.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, type + ":" + alias);
    }
}
