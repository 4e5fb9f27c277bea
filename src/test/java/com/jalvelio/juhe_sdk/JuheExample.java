/*
 * Runs the juhe_sdk banner, interstitial, splash and native managers against the local servers
 * that StandIns sets up, printing every listener callback. Each manager comes from
 * getInstance(activity) and is init'ed with the same SDKConfiguration and key "home" before any
 * requestAd, and the banner's layout is added to the screen before its request. After the
 * requests, run(3) lets the SDK's threads and the main looper work, playWebEngine completes any
 * splash WebView, and only then is the interstitial shown. The clock then moves five seconds, and
 * the requests the aggregator server received are printed before all servers stop.
 */
package com.jalvelio.juhe_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewSplashListener;
import com.jalvelio.juhe_sdk.manager.AdViewBannerManager;
import com.jalvelio.juhe_sdk.manager.AdViewInterManager;
import com.jalvelio.juhe_sdk.manager.AdViewNativeManager;
import com.jalvelio.juhe_sdk.manager.AdViewSplashManager;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import standin.juhe.JuheServer;

/** The README's juhe_sdk example: mvn -B -q test -Dtest=JuheExample */
@RunWith(RobolectricTestRunner.class)
public class JuheExample {

    @Test
    public void run() throws Exception {
        // Built first: it starts the servers and points the JVM's http proxy at its router, so
        // every SDK request made afterwards is routed; JuheServer.RATIONS is passed as the rations
        // source.
        StandIns standIns = new StandIns(JuheServer.RATIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(layout);

        // build() needs an app key; JuheJobsTest shows it throwing IllegalArgumentException
        // without one.
        SDKConfiguration configuration = new SDKConfiguration.Builder(activity).setAppKey("demo-app").setChannel("demo").build();
        AdViewBannerManager banner = AdViewBannerManager.getInstance(activity);
        AdViewInterManager inter = AdViewInterManager.getInstance(activity);
        AdViewSplashManager splash = AdViewSplashManager.getInstance(activity);
        AdViewNativeManager natives = AdViewNativeManager.getInstance(activity);
        banner.init(configuration, "home");
        inter.init(configuration, "home");
        splash.init(configuration, "home");
        natives.init(configuration, "home");
        // Called after init for the same key; this layout is the one the banner request below
        // fills.
        layout.addView(banner.getAdViewLayout(activity, "home"));
        // Added after the banner view, so in this vertical layout the banner sits above the splash
        // container.
        layout.addView(container);

        banner.requestAd(activity, "home", printer(AdViewBannerListener.class));
        inter.requestAd(activity, "home", printer(AdViewInterListener.class));
        splash.requestAd(activity, "home", container, printer(AdViewSplashListener.class));
        // Asks for 3 native ads; the printer lists their titles.
        natives.requestAd(activity, "home", 3, printer(AdViewNativeListener.class));
        // Three seconds for the config fetch and ad replies, so the splash has added its views
        // before playWebEngine searches for a WebView.
        run(3);
        playWebEngine(container);
        // Shown only after run(3), once the interstitial request has had time to come back.
        inter.showAd(activity, "home");
        run(1);
        // Moves the main looper's clock five seconds so timed splash and display steps queued
        // there run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (String request : standIns.juhe.getReceived()) {
            System.out.println("aggregator server got: " + request);
        }
        standIns.stop();
    }

    /** Lets the SDK's thread and the main thread run for the given seconds. */
    private static void run(int seconds) throws InterruptedException {
        // Wall-clock deadline: run(3) loops for 3000 ms, about 150 rounds at 20 ms each, fewer if
        // idle() takes time; 1000L keeps the product in long arithmetic.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Robolectric has no web engine: a splash drawn in a web page is told its page has loaded. */
    private static void playWebEngine(ViewGroup group) {
        // Depth-first over the tree; a WebView without a chrome client falls to the ViewGroup
        // branch, since WebView is a ViewGroup, and its children are searched instead.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView && shadowOf((WebView) child).getWebChromeClient() != null) {
                shadowOf((WebView) child).getWebChromeClient().onProgressChanged((WebView) child, 100);
            } else if (child instanceof ViewGroup) {
                playWebEngine((ViewGroup) child);
            }
        }
    }

    /** A host listener that prints each callback, native ads by their titles. */
    private static <T> T printer(final Class<T> type) {
        // A dynamic proxy implements the listener interface: every call becomes one line of
        // interface simple name, method name and arguments, and returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder line = new StringBuilder(type.getSimpleName() + "." + method.getName());
            for (Object arg : args) {
                // A List argument is taken to hold NativeAdModel items and printed as their
                // titles, each after " | "; other arguments print through toString.
                if (!(arg instanceof List)) {
                    line.append(' ').append(arg);
                } else {
                    for (Object ad : (List<?>) arg) {
                        line.append(" | ").append(((NativeAdModel) ad).getTitle());
                    }
                }
            }
            System.out.println(line);
            return null;
        }));
    }
}
