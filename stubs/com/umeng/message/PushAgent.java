// Stand-in for Umeng push (com.umeng.message.PushAgent), a push service no registry serves and that can't be reached
// here: it keeps the device's alias and reports it set.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;
    private final Map<String, String> aliases = new HashMap<>();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, type + ":" + alias);
    }
}
