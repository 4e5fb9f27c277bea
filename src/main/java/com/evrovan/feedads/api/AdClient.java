/*
 * Sets up the ad SDK and builds one client per ad slot. newClient stores the application context;
 * the first time it sees that context, it installs the crash handler (unless that handler is
 * already the default) and registers a connectivity receiver that passes network changes to the ad
 * cache and the log cache. The Builder collects pid, mid and templates, and with() gives them,
 * with a new AdLoader, to the requester that LifecycleManager returns for an activity. onTouch
 * writes to a static coordinate array that fillTouch reads when AdData reports a click, so the
 * last touch on any client is the one used.
 */
package com.evrovan.feedads.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.evrovan.feedads.data.AppContextProvider;
import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.request.TplInfo;
import com.evrovan.feedads.data.net.AdLoader;
import com.evrovan.feedads.data.net.AdRequester;
import com.evrovan.feedads.data.net.netstatelistener.NetStateListener;
import com.evrovan.feedads.lifecycle.LifecycleManager;
import com.evrovan.feedads.log.CrashHandler;
import com.evrovan.feedads.log.LogCache;
import com.evrovan.feedads.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/** SDK入口：一个广告位(pid, mid)及其可展示的广告模板 */
public class AdClient {
    /** 最近一次触摸广告的按下、抬起坐标(x, y, x, y)，用于替换点击上报地址中的宏 */
    private static final float[] touch = {-999, -999, -999, -999};
    private final String pid;
    private final String mid;
    /**
     * This is the same list object the Builder filled, and with() passes it into every AdRequest,
     * so templates added to the Builder after create() also show up here.
     */
    private final List<TplInfo> templates;

    private AdClient(Builder builder) {
        pid = builder.pid;
        mid = builder.mid;
        templates = builder.templates;
    }

    /** 首次调用时初始化SDK，再创建client */
    public static Builder newClient(Context context) {
        Context app = context.getApplicationContext();
        // Compares by identity: the first call finds null and runs setup, later calls with the
        // same application context skip it, and only a different context runs it again.
        if (AppContextProvider.getContext() != app) {
            AppContextProvider.setContext(app);
            if (Thread.getDefaultUncaughtExceptionHandler() != CrashHandler.getInstance()) { // 不能把自己设成自己的上一个处理器
                CrashHandler.getInstance().init(app);
            }
            // Listeners are notified in this order: ad cache first, then log cache.
            listenToNetwork(app, AdCache.getInstance(app), LogCache.getInstance());
        }
        return new Builder();
    }

    /**
     * For each connectivity broadcast, the network type is read once and the same state goes to
     * every listener. For example, a mobile connection gives a type that is neither -1 nor
     * TYPE_WIFI, so each listener gets onDataNetState.
     */
    private static void listenToNetwork(Context app, final NetStateListener... listeners) {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = DeviceInfo.getNetworkType(context);
                for (NetStateListener listener : listeners) {
                    if (type == -1) {
                        listener.onNoNetworkState();
                    } else if (type == ConnectivityManager.TYPE_WIFI) {
                        listener.onWifiState();
                    } else {
                        listener.onDataNetState();
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** 该activity的请求器，用本client的广告位和模板请求广告 */
    public AdRequester with(Activity activity) {
        // FragmentActivity hosts get the support-library variant, so the requester is tied to the
        // right lifecycle API.
        AdRequester requester = activity instanceof FragmentActivity
                ? LifecycleManager.getInstance().groupForSupport((FragmentActivity) activity)
                : LifecycleManager.getInstance().groupFor(activity);
        // Each call replaces the requester's loader and request with fresh ones built from this
        // client, even if the requester was used before.
        requester.setLoader(new AdLoader(activity));
        requester.setRequest(new AdRequest(pid, mid, templates));
        return requester;
    }

    /** 记录广告上的触摸位置，点击上报时带上 */
    public void onTouch(MotionEvent event) {
        // ACTION_DOWN writes slots 0 and 1, ACTION_UP writes slots 2 and 3, and any other action
        // (such as MOVE) gives -1 and is ignored.
        int offset = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0
                : event.getActionMasked() == MotionEvent.ACTION_UP ? 2 : -1;
        if (offset >= 0) {
            touch[offset] = event.getX();
            touch[offset + 1] = event.getY();
        }
    }

    /**
     * Coordinates are cut to ints. A down at (120.6, 300.2) turns __DOWN_X__ into "120" and
     * __DOWN_Y__ into "300". Before any touch, every macro becomes "-999".
     */
    static String fillTouch(String url) {
        return url.replace("__DOWN_X__", String.valueOf((int) touch[0]))
                .replace("__DOWN_Y__", String.valueOf((int) touch[1]))
                .replace("__UP_X__", String.valueOf((int) touch[2]))
                .replace("__UP_Y__", String.valueOf((int) touch[3]));
    }

    public static class Builder {
        private String pid;
        private String mid;
        private final List<TplInfo> templates = new ArrayList<>();

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder mid(String mid) {
            this.mid = mid;
            return this;
        }

        /**
         * Templates keep the order they were added in, and AdRequest.toJson sends them in that
         * order.
         */
        public Builder addAdTemplate(int tplId, int width, int height) {
            templates.add(new TplInfo(tplId, width, height));
            return this;
        }

        public AdClient create() {
            return new AdClient(this);
        }
    }
}
