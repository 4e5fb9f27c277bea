/*
 * Drives the adsdk library end to end inside a Robolectric activity. It starts a local AdServer,
 * sets the app key, builds banner, splash, interstitial and native managers on one LinearLayout,
 * and prints each callback through Printer. Loads complete on the library's own threads, so pump()
 * keeps draining the main looper while replies arrive, and showAd is only called after that first
 * pump. The splash's WebView is then told by hand that its page finished, the clock jumps seven
 * seconds, and the requests the server received are printed before it stops.
 */
package com.jalvelio.adsdk.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.stub.AdServer;
import com.jalvelio.adsdk.view.AdManager;
import com.jalvelio.adsdk.view.banner.AdBannerManager;
import com.jalvelio.adsdk.view.interstitial.InterstitialAdManager;
import com.jalvelio.adsdk.view.natives.DKNativeResponse;
import com.jalvelio.adsdk.view.natives.NativeAdLoadListener;
import com.jalvelio.adsdk.view.natives.NativeAdManager;
import com.jalvelio.adsdk.view.splash.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's part with com.jalvelio.adsdk, under Robolectric against the stand-in ad server
 * (README, "Library examples"): mvn -B -q test -Dtest=AdSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {

    @Test
    public void run() throws Exception {
        // Started before any manager exists, so every request the managers make is issued while it
        // listens; server.requests() at the end lists them.
        AdServer server = AdServer.start();
        // setup() moves the activity through create, start and resume, so views added to it sit in
        // a live window.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        AdManager.setAppKey("demo-app-key");

        AdBannerManager banner = new AdBannerManager(activity, "banner-slot");
        banner.setOnAdListener(new Printer("banner"));
        // The banner view is attached right away; unlike the interstitial and native managers, no
        // load call is made for it here.
        root.addView(banner.getBannerView());

        FrameLayout splashContainer = new FrameLayout(activity);
        root.addView(splashContainer);
        // The splash gets its own FrameLayout already in the tree; its first child is later cast
        // to WebView.
        SplashAd splash = new SplashAd(activity, splashContainer, "splash-slot");
        splash.setOnAdListener(new Printer("splash"));

        InterstitialAdManager interstitial = new InterstitialAdManager(activity, "interstitial-slot");
        interstitial.setOnAdListener(new Printer("interstitial"));
        // Only the load starts here; showAd waits until after pump() so the reply has time to
        // arrive.
        interstitial.loadAd();

        // Asks for 2 native ads; the listener prints every returned ad, then records an impression
        // and a click on the first using a throwaway View.
        NativeAdManager natives = new NativeAdManager(activity, "native-slot", 2, new NativeAdLoadListener() {
            public void onNativeLoad(List<DKNativeResponse> ads) {
                for (DKNativeResponse ad : ads) {
                    System.out.println("native: " + ad.getTitle() + ", image " + ad.getImageUrl() + ", icon " + ad.getIconUrl());
                }
                View view = new View(activity);
                // Indexing 0 needs at least one ad in the list; an empty list would throw here.
                ads.get(0).recordImpression(view);
                ads.get(0).handleClick(view);
                System.out.println("native: clicked " + ads.get(0).getTitle());
            }

            public void onNativeFail() {
                System.out.println("native: failed");
            }
        });
        natives.loadAd();
        // About two seconds of draining so the interstitial and native loads started above can
        // deliver their callbacks.
        pump();

        interstitial.showAd();
        // Robolectric has no web engine: play its part, the splash page has loaded
        WebView splashPage = (WebView) splash.getSplashAdView().getChildAt(0);
        // Progress 100 is reported through the splash's own chrome client, as a real engine would
        // at the end of the page.
        shadowOf(splashPage).getWebChromeClient().onProgressChanged(splashPage, 100);
        // Advances the main looper's clock by seven seconds without real waiting, so messages the
        // splash posted with delays inside that span run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        pump();

        System.out.println("reached the stand-in ad server:");
        for (String request : server.requests()) {
            // Long requests are cut to 100 characters plus "...": a 150-character request prints
            // its first 100 and the ellipsis.
            System.out.println("  " + (request.length() > 100 ? request.substring(0, 100) + "..." : request));
        }
        server.stop();
    }

    /** Runs the main looper for two seconds while the library's requests come back. */
    private static void pump() throws InterruptedException {
        // 100 rounds of idle and a 20 ms sleep make about 2 s: idle runs what is queued on the
        // main looper, and the sleep lets the library's threads post results before the next
        // round.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Prints every OnAdListener callback prefixed by its label, e.g. "banner: onSuccess"; one
     * class serves all three ad types.
     */
    private static class Printer implements OnAdListener {
        /**
         * Prepended verbatim to each line; it is concatenated, not used as a format pattern.
         */
        private final String format;

        Printer(String format) {
            this.format = format;
        }

        public void onRequest() { System.out.println(format + ": onRequest"); }
        public void onSuccess() { System.out.println(format + ": onSuccess"); }
        public void onFailure(String reason) { System.out.println(format + ": onFailure " + reason); }
        public void onShow() { System.out.println(format + ": onShow"); }
        public void onClick(int action) { System.out.println(format + ": onClick " + action); }
        public void downloadSuccess() { System.out.println(format + ": downloadSuccess"); }
        public void onClose() { System.out.println(format + ": onClose"); }
    }
}
