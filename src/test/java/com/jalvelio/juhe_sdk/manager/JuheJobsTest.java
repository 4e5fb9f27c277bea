/*
 * Exercises the aggregator's managers against one JuheServer shared by the class, started from
 * rations.json and set as the proxy before the first test and stopped after the last. Each test
 * builds a fresh activity and configuration (app key app-1, channel store, closable banner), inits
 * a manager for one key, and waits with Host.await until that key's config is loaded before
 * requesting. Config names join the key and a type suffix: _banner, _instl, _spread, _native or
 * _nativetemp. Checks on received requests compare the exact logged string: method, host, then
 * query.
 */
package com.jalvelio.juhe_sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;
import com.jalvelio.juhe_sdk.model.natives.NativeTempModel;
import com.jalvelio.juhe_sdk.splash.AdSplash;
import com.jalvelio.juhe_sdk.view.AdViewLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.juhe.JuheServer;

@RunWith(RobolectricTestRunner.class)
public class JuheJobsTest {

    /**
     * Static so one server serves every test; its received log is therefore only searched with
     * contains, never counted.
     */
    private static JuheServer server;
    private Activity activity;
    private SDKConfiguration configuration;
    /**
     * JUnit makes a new instance per test method, so each test gets its own Host and call list.
     */
    private final Host host = new Host();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new JuheServer("src/test/resources/com/jalvelio/juhe_sdk/rations.json");
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        configuration = new SDKConfiguration.Builder(activity).setAppKey("app-1").setChannel("store")
                .setBannerSwitcher(SDKConfiguration.BannerSwitcher.CANCLOSED).build();
    }

    @Test
    public void weightedPickFollowsTheWeights() throws Exception {
        AdViewBannerManager manager = AdViewBannerManager.getInstance(activity);
        manager.init(configuration, "weights");
        // Picking starts only once hasConfig reports weights_banner loaded.
        Host.await(() -> manager.hasConfig("weights_banner"));
        Map<String, Integer> picks = new HashMap<>();
        // 5000 picks, each share checked within 0.04: 2500 picks of the first name give exactly
        // 0.5, and anything from 2300 to 2700 passes.
        for (int i = 0; i < 5000; i++) {
            picks.merge(manager.getAdModel(manager.getAdRation("weights_banner")).getNa(), 1, Integer::sum);
        }
        assertEquals(0.5, picks.get("baidu") / 5000.0, 0.04);
        assertEquals(0.3, picks.get("gdt") / 5000.0, 0.04);
        assertEquals(0.2, picks.get("diankai") / 5000.0, 0.04);
    }

    @Test
    public void bannerFillsTheLayoutAndReports() throws Exception {
        AdViewBannerManager manager = AdViewBannerManager.getInstance(activity);
        manager.init(configuration, "feed");
        Host.await(() -> manager.hasConfig("feed_banner"));
        AdViewLayout layout = manager.getAdViewLayout(activity, "feed");
        activity.setContentView(layout);
        manager.requestAd(activity, "feed", host);
        // Waits for both the display callback and the aggregator's logged request, which can
        // arrive in either order.
        Host.await(() -> host.heard("onAdDisplay feed") && server.getReceived().contains(
                "GET s.r.adserver.example/?pid=app-1&key=feed&suffix=_banner&aid=2.0&adp=baidu&channel=store"));
        assertTrue(host.heard("onAdReady feed"));
        assertTrue(layout.getChildAt(0) instanceof com.baidu.mobads.AdView);
        assertTrue(server.getReceived().contains(
                "GET report.sdk.example/?pid=app-1&key=feed&suffix=_banner&aid=2.0&adp=baidu&channel=store"));
        // Child 1 acts as the close control: clicking it hides the layout, tells the host, and
        // empties the banner view at child 0.
        layout.getChildAt(1).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        assertTrue(host.heard("onAdClose feed"));
        assertEquals(0, ((ViewGroup) layout.getChildAt(0)).getChildCount()); // the closed banner is destroyed
    }

    @Test
    public void aSlotWithoutConfigOrPlatformsFailsPlainly() throws Exception {
        AdViewInterManager inter = AdViewInterManager.getInstance(activity);
        AdViewNativeManager natives = AdViewNativeManager.getInstance(activity);
        inter.init(configuration, "empty");
        natives.init(configuration, "empty");
        Host.await(() -> inter.hasConfig("empty_instl") && natives.hasConfig("empty_native"));
        // Called with a config name never init'ed; the test only needs it to return without
        // throwing.
        inter.getView(inter, "unknown_banner");
        inter.requestAd(activity, "empty", host);
        natives.requestAd(activity, "empty", 2, host);
        // Waits until the failure was heard twice, once per request made above.
        Host.await(() -> host.calls.stream().filter("onAdFailed empty"::equals).count() == 2);
        // A configuration with no app key is rejected at build().
        assertThrows(IllegalArgumentException.class, () -> new SDKConfiguration.Builder(activity).build());
    }

    @Test
    public void interstitialIsReceivedAndShownOnShowAd() throws Exception {
        AdViewInterManager manager = AdViewInterManager.getInstance(activity);
        manager.init(configuration, "feed");
        Host.await(() -> manager.hasConfig("feed_instl"));
        manager.requestAd(activity, "feed", host);
        Host.await(() -> host.heard("onAdRecieved feed"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Counted before showAd so the added view can be found at index before.
        int before = content.getChildCount();
        manager.showAd(activity, "feed");
        assertEquals(before + 1, content.getChildCount());
        assertTrue(host.heard("onAdDisplay feed"));
        ((ViewGroup) content.getChildAt(before)).getChildAt(1).performClick();
        assertTrue(host.heard("onAdDismiss feed"));
    }

    @Test
    public void aUserControlledInterstitialWaitsForShowAd() throws Exception {
        AdViewInterManager manager = AdViewInterManager.getInstance(activity);
        // USERCONTROL mode: a received interstitial must not be placed until showAd is called.
        manager.init(new SDKConfiguration.Builder(activity).setAppKey("app-1")
                .setInstlControlMode(SDKConfiguration.InstlControlMode.USERCONTROL).build(), "user");
        Host.await(() -> manager.hasConfig("user_instl"));
        manager.requestAd(activity, "user", host);
        Host.await(() -> host.heard("onAdRecieved user"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Zero children after the ad was received shows nothing was added before showAd.
        assertEquals(0, content.getChildCount());
        manager.showAd(activity, "user");
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void splashShowsInTheContainerAndCloses() throws Exception {
        AdViewSplashManager manager = AdViewSplashManager.getInstance(activity);
        manager.init(configuration, "feed");
        Host.await(() -> manager.hasConfig("feed_spread"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        manager.requestAd(activity, "feed", container, host);
        Host.await(() -> host.heard("onAdDisplay feed"));
        assertTrue(host.heard("onAdRecieved feed"));
        assertTrue(container.getChildAt(0) instanceof com.jalvelio.juhe_sdk.splash.QhAdView);
        // Five seconds of looper time let the splash close by itself, heard as onAdClose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(host.heard("onAdClose feed"));
    }

    @Test
    public void aFailedSplashIsNotDismissed() {
        List<String> heard = new ArrayList<>();
        // Each callback is recorded in order; after 6 s of looper time the list must be exactly
        // [failed], so neither present nor dismissed may follow a failure.
        new AdSplash(activity, new FrameLayout(activity), "", new AdSplash.SplashAdListener() {
            public void onAdClick() { heard.add("click"); }
            public void onAdDismissed() { heard.add("dismissed"); }
            public void onAdFailed(String errorMsg) { heard.add("failed"); }
            public void onAdPresent() { heard.add("present"); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("failed"), heard);
    }

    @Test
    public void nativeAdsComeBackAndReportDisplayAndClick() throws Exception {
        AdViewNativeManager manager = AdViewNativeManager.getInstance(activity);
        manager.init(configuration, "feed");
        Host.await(() -> manager.hasConfig("feed_native"));
        manager.requestAd(activity, "feed", 2, host);
        // nativeAds is set only by the list form of onAdRecieved, so non-null means the ads
        // arrived.
        Host.await(() -> host.nativeAds != null);
        assertEquals(2, host.nativeAds.size());
        NativeAdModel ad = (NativeAdModel) host.nativeAds.get(0);
        assertEquals("GDT ad", ad.getTitle());
        assertTrue(ad.getOrigin() instanceof com.qq.e.ads.nativ.NativeADDataRef);
        View view = new View(activity);
        ad.onDisplay(view);
        ad.onClick(view);
        // The id goes into the expected report URLs as a string; the assert fixes it at 7.
        String id = String.valueOf(ad.getId());
        assertEquals(7, (int) ad.getId());
        // Waits for the report to c.r.report.example, then checks the one to s.r.report.example,
        // both carrying the ad's id as aid.
        Host.await(() -> server.getReceived().contains(
                "GET c.r.report.example/?pid=app-1&key=feed&suffix=_native&aid=" + id + "&adp=gdt&channel=store"));
        assertTrue(server.getReceived().contains(
                "GET s.r.report.example/?pid=app-1&key=feed&suffix=_native&aid=" + id + "&adp=gdt&channel=store"));
    }

    @Test
    public void aNativeAdsAppStatusReachesTheHost() {
        AdViewNativeManager manager = AdViewNativeManager.getInstance(activity);
        manager.init(configuration, "feed");
        manager.setAdListener("feed", "_native", host);
        // Asserted right after with no await, so the call reaches the listener registered for feed
        // and _native on this thread.
        manager.notifyInterface(manager, "feed", "_native", "onAdStatusChanged", new Object[]{"feed", 1});
        assertTrue(host.heard("onAdStatusChanged feed 1"));
    }

    @Test
    public void nativeAdsAfterAFailureComeInTheAskedCountFromTheNextPlatform() throws Exception {
        // gdt, the only one weighted, has no placement and fails; its weight halves to 0 and qihu is next
        AdViewNativeManager manager = AdViewNativeManager.getInstance(activity);
        manager.init(configuration, "fallback");
        Host.await(() -> manager.hasConfig("fallback_native"));
        manager.requestAd(activity, "fallback", 2, host);
        Host.await(() -> host.nativeAds != null);
        // The fallback still delivers the asked count of 2.
        assertEquals(2, host.nativeAds.size());
        assertEquals("360 ad", ((NativeAdModel) host.nativeAds.get(0)).getTitle());
    }

    @Test
    public void nativeTemplateRendersIntoItsContainer() throws Exception {
        AdViewNativeTemplateManager manager = AdViewNativeTemplateManager.getInstance(activity);
        manager.init(configuration, "feed");
        Host.await(() -> manager.hasConfig("feed_nativetemp"));
        manager.requestAd(activity, "feed", 600, 300, 1, host);
        Host.await(() -> host.templates != null);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Rendering happens only here, after the template arrived and the container became the
        // content view.
        manager.showNativeView(container, (NativeTempModel) host.templates.get(0), "feed");
        Host.await(() -> host.heard("onAdDisplay feed"));
        assertTrue(container.getChildAt(0) instanceof com.qq.e.ads.nativ.NativeExpressADView);
    }
}
