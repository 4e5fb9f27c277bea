// Stand-in for Umeng's Meizu push channel (com.umeng.message.meizu.UmengMeizuPushReceiver), which no registry serves:
// a receiver that takes the Meizu push broadcasts and does nothing with them, as no push service reaches this host.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
