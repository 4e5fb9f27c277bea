/*
 * Robolectric tests drive the ad SDK's banner, splash, interstitial and native formats, its
 * landing page and its download service against AdServer, a local HTTP server that setUp starts
 * and tearDown stops for each test. Each test builds a format's manager or view, waits with await
 * until the main looper reaches a condition, and then checks three things: the requests AdServer
 * recorded, the activities and services the app started, and the callbacks the shared listener
 * appended to events. Reports leave through HttpUtils, so tests call fence before counting them.
 * The helpers ad and tap build one ad model from single-quoted JSON and touch a view at chosen
 * coordinates, so a test can steer a click without a server round trip.
 */
package com.jalvelio.adsdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AndroidRuntimeException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garbelix.spreadnews.StandIn;
import com.garbelix.spreadnews.StartApp;
import com.jalvelio.adsdk.listener.DownLoadInterface;
import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.MoModel;
import com.jalvelio.adsdk.model.DownloadTask;
import com.jalvelio.adsdk.receive.AppReceiver;
import com.jalvelio.adsdk.stub.AdServer;
import com.jalvelio.adsdk.utils.AssetsUtil;
import com.jalvelio.adsdk.utils.DownUtil;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.JSONUtils;
import com.jalvelio.adsdk.utils.StorageUtils;
import com.jalvelio.adsdk.view.AdActivity;
import com.jalvelio.adsdk.view.AdManager;
import com.jalvelio.adsdk.view.banner.AdBanner;
import com.jalvelio.adsdk.view.banner.AdBannerManager;
import com.jalvelio.adsdk.view.banner.BannerView;
import com.jalvelio.adsdk.view.banner.adapter.ViewPagerAdapter;
import com.jalvelio.adsdk.view.interstitial.InterstitialAdManager;
import com.jalvelio.adsdk.view.interstitial.InterstitialAdView;
import com.jalvelio.adsdk.view.natives.AdNativesResponse;
import com.jalvelio.adsdk.view.natives.DKNativeResponse;
import com.jalvelio.adsdk.view.natives.NativeAdLoadListener;
import com.jalvelio.adsdk.view.natives.NativeAdManager;
import com.jalvelio.adsdk.view.splash.SplashAd;
import com.jalvelio.adsdk.view.splash.SplashAdView;
import com.jalvelio.adsdk.widget.MyADWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * REALISTIC installer-package mode makes the package manager answer installer queries as a device
 * would, instead of with a fixed stub answer.
 */
@RunWith(RobolectricTestRunner.class)
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class AdSdkTest {
    /**
     * Recreated in every setUp, so the request counts and request lists each test reads cover only
     * that test's traffic.
     */
    private AdServer server;
    private Activity activity;
    private Application app;
    /**
     * A copy-on-write list lets callbacks on any thread append while the test thread iterates or
     * prints the list, without a ConcurrentModificationException. Tests compare its toString, so
     * the order of the entries matters.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Turns each callback into one string. For example, a click on an ad whose action field is 1
     * appends "click:1", and a failure appends "failure:" plus the reason the SDK passed.
     */
    private final OnAdListener listener = new OnAdListener() {
        public void onRequest() { events.add("request"); }
        public void onSuccess() { events.add("success"); }
        public void onFailure(String reason) { events.add("failure:" + reason); }
        public void onShow() { events.add("show"); }
        public void onClick(int action) { events.add("click:" + action); }
        public void downloadSuccess() { events.add("downloaded"); }
        public void onClose() { events.add("close"); }
    };
    /**
     * Stays null until the native load listener in loadNatives stores the loaded list, which is
     * why loadNatives waits for it to be non-null.
     */
    private List<DKNativeResponse> natives;

    @Before
    public void setUp() throws Exception {
        // A new server per test gives each test empty request counts.
        server = AdServer.start();
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so views attached to it can
        // be laid out and clicked.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The key reappears as pid=demo-app-key in the first POST, which
        // bannerShowsTheAdImageAndReportsTheShow matches. errorBodyReachesOnFailure clears the key
        // to force a failure.
        AdManager.setAppKey("demo-app-key");
        StandIn.forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerShowsTheAdImageAndReportsTheShow() throws Exception {
        AdBanner banner = showBanner();
        ImageView page = (ImageView) pages(banner).get(0);
        // Waits for both the image and exactly one b1 show report. One report shows that
        // displaying the page reported it, and that it did not report it twice.
        await(() -> page.getDrawable() != null && server.count("GET http://t.ads.example/show/b1") == 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A query that ends in "&" works as leading text, because the recorded request goes on
        // with further parameters, like the POST matched on the next line.
        assertEquals(1, server.count("GET https://s.r.ads.example/?as=slot-banner&at=1&"));
        // The first recorded request must be the POST, sent before any ad loaded. The regex
        // requires the slot, the app key and a t=0 field in its body.
        assertTrue(server.requests().get(0).matches("POST https://ga.a.ads.example/ as=slot-banner&at=1&.*&pid=demo-app-key&.*&t=0"));
        assertTrue(events.contains("show"));
        // the pager scrolls on its own at the response's interval ("il": 30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 simulated seconds the pager has moved from page 0 to page 1.
        assertEquals(1, banner.getViewPager().getCurrentItem());
        // The b2 show report is awaited only after the pager reaches page 1, which shows that
        // reports follow the page the user sees and are not all sent on load.
        await(() -> server.count("GET http://t.ads.example/show/b2") == 1);
    }

    @Test
    public void bannerRefreshPutsTheNewSecondPageInThePager() throws Exception {
        AdBanner banner = showBanner();
        // Keeps the current page-1 view so the wait below can tell when the adapter holds a
        // different object.
        View old = pages(banner).get(1);
        // reaching the last page asks for the next batch, which replaces both pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> pages(banner).get(1) != old);
        // A new view in the list is not enough: its parent must be the pager, which proves the
        // adapter attached the replacement and did not just swap list entries.
        assertEquals(banner.getViewPager(), pages(banner).get(1).getParent());
    }

    @Test
    public void clickFollowsTheAdActionAndReportsTheClickOnce() throws Exception {
        AdBanner banner = showBanner();
        // Clicks need both pages in the adapter, because page 1 holds the download ad.
        await(() -> pages(banner) != null && pages(banner).size() == 2);
        pages(banner).get(0).performClick();
        // A second click on the same ad. The click-monitor count below stays at one, while the
        // landing page may still open each time.
        pages(banner).get(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.ads.example/landing/b1", page.getStringExtra(AdActivity.URL));
        Activity landing = Robolectric.buildActivity(AdActivity.class, page).setup().get();
        // In the landing activity's layout, child 1 of the root view is the WebView.
        // landingPageShowsProgressForTheNextPage reads the same position.
        View web = ((ViewGroup) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("http://www.ads.example/landing/b1", ((ShadowWebView) shadowOf(web)).getLastLoadedUrl());

        pages(banner).get(1).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownUtil.class.getName(), download.getComponent().getClassName());
        // The download service receives the whole ad model as a Parcelable under the key "AL", and
        // the apk address travels in its cu field.
        assertEquals("http://dl.ads.example/bannerdemo.apk", ((ADModel) download.getParcelableExtra("AL")).getCu());
        fence();
        // The click report fires twice, once for b1 and once for b2, while b1's click monitor
        // fires once despite two clicks: each ad reports its click once.
        assertEquals(2, server.count("GET https://c.r.ads.example/?as=slot-banner"));
        assertEquals(1, server.count("GET http://t.ads.example/click/b1"));
        assertEquals(1, server.count("GET http://t.ads.example/dl/start/b2"));
        // The action numbers of the two ads come through in onClick: 1 for the landing page and 5
        // for the download.
        assertTrue(events.contains("click:1") && events.contains("click:5"));
    }

    @Test
    public void bannerFromALayoutShowsAndDismisses() {
        // An empty attribute set builds the banner the way layout inflation would, without a
        // manager.
        AdBanner banner = new AdBanner(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(banner);
        banner.setVisibility(View.VISIBLE);
        // Runs the posted work that showing the banner queues, before dimiss is called.
        shadowOf(Looper.getMainLooper()).idle();
        banner.dimiss();
        assertEquals(View.GONE, banner.getViewPager().getVisibility());
    }

    @Test
    public void newPagerDataReplacesEveryOldPage() {
        // A bare pager checks the adapter alone, with no banner or server involved.
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        pager.setAdapter(adapter);
        View a = new View(activity), b = new View(activity), c = new View(activity);
        adapter.setData(Arrays.asList(a));
        // A second setData replaces the first list; it does not append to it. The list afterwards
        // is exactly b and c.
        adapter.setData(Arrays.asList(b, c));
        assertEquals(Arrays.asList(b, c), adapter.getList());
        adapter.setData(null);
        pager.requestLayout();
        // measure(0, 0) passes UNSPECIFIED specs, which is enough to make the pager populate from
        // the adapter. A child count of 0 means every view from earlier data sets was taken out.
        pager.measure(0, 0);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void bannerClickSendsEachTapsViewCoordinatesSkipsAMissingClickLinkAndDialsACall() throws Exception {
        AdBanner banner = showBanner();
        View page = pages(banner).get(0);
        // Replaces page 0's ad directly through its tag. The first monitor has only a show link,
        // so the click report has to pass over it and use the second monitor's click link.
        page.setTag(R.id.btn_tag, ad("{'a':1,'s':1,'cu':'http://www.ads.example/landing/m?x=[down_x_int]&y=[up_y_int]',"
                + "'mo':[{'s':'http://t.ads.example/show/x'},{'c':'http://t.ads.example/click/x?x=[down_x_int]&y=[up_y_int]'}]}"));
        // Touch at local (40, 30). The landing URL receives x=40 from the down event and y=30 from
        // the up event.
        tap(page, 40, 30);
        // On ACTION_UP a View posts its click, not running it at once, so the looper must idle
        // before the click reaches the SDK.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.ads.example/landing/m?x=40&y=30", shadowOf(app).getNextStartedActivity().getDataString());
        tap(page, 20, 10);
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap's own coordinates, 20 and 10, appear, not the first tap's. Coordinates
        // are taken again for each tap.
        assertEquals("http://www.ads.example/landing/m?x=20&y=10", shadowOf(app).getNextStartedActivity().getDataString());
        page.setTag(R.id.btn_tag, ad("{'a':2,'ph':'10086'}"));
        page.performClick();
        // Action 2 with a phone number opens the dialer and needs no monitors.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        fence();
        // Only the first tap's coordinates, x=40&y=30, reach the click monitor, which fires once
        // for the ad.
        assertEquals(1, server.count("GET http://t.ads.example/click/x?x=40&y=30"));
    }

    @Test
    public void bannerPanelsEachDrawTheirOwnBackground() {
        BannerView panels = new BannerView(activity);
        for (View panel : new View[] {panels.getImageView(), panels.getDiankaiRelativeLayout(), panels.getCancelRelativeLayout()}) {
            // Android points a drawable's callback at the last view that took it as background. A
            // callback equal to the panel itself shows that no drawable instance is shared with
            // another panel.
            assertEquals(panel, panel.getBackground().getCallback());
        }
    }

    @Test
    public void bannerKeepsShowingAfterAnUnreadableReload() throws Exception {
        AdBannerManager manager = new AdBannerManager(activity, "slot-banner");
        AdBanner banner = showBanner(manager);
        // Feeds an unreadable reply straight into the manager that already shows the banner.
        manager.onRequestComplete("not json");
        banner.getViewPager().setCurrentItem(1);
        // The old pages keep working: moving to page 1 still reports b2's show.
        await(() -> server.count("GET http://t.ads.example/show/b2") == 1);
    }

    @Test
    public void bannerCornerIconsComeFromTheFirstPagesAd() throws Exception {
        AdBannerManager manager = new AdBannerManager(activity, "slot-banner");
        AdBanner banner = showBanner(manager);
        Drawable before = banner.getAdIcon().getDrawable();
        // Single quotes are accepted because the reply goes through the same org.json parsing as
        // the ad helper. atext holds each ad's corner-icon image.
        manager.onRequestComplete("{'il':30,'al':[{'id':'c1','pi':'http://img.ads.example/c1.png','atext':'http://img.ads.example/corner1.png'},"
                + "{'id':'c2','pi':'http://img.ads.example/c2.png','atext':'http://img.ads.example/corner2.png'}]}");
        // The icon must change to a new drawable, not merely exist, since the banner already had
        // one before the reload.
        await(() -> banner.getAdIcon().getDrawable() != null && banner.getAdIcon().getDrawable() != before);
        // The second ad's corner image is never fetched: only page 0's atext supplies the icon.
        assertEquals(0, server.count("GET http://img.ads.example/corner2.png"));
    }

    @Test
    public void splashShowsCountsDownAndClosesWithAClickThroughTheInjectedScript() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAd splash = new SplashAd(activity, container, "slot-splash");
        splash.setOnAdListener(listener);
        // The splash view is added to the container only after the ad has loaded.
        await(() -> container.getChildCount() == 1);
        SplashAdView view = splash.getSplashAdView();
        MyADWebView web = (MyADWebView) view.getChildAt(0);
        ShadowWebView engine = shadowOf(web);
        // The web view gets an HTML page with an img element of id "ad" pointing at the ad image,
        // loaded as data.
        assertTrue(engine.getLastLoadDataWithBaseURL().data.contains("id=\"ad\" src=\"http://img.adserver.example/splash1.png\""));
        // The view stays invisible until the page has loaded, so a half-drawn splash is never
        // seen.
        assertEquals(View.INVISIBLE, view.getVisibility());

        // The progress callback alone is not enough; the page-finished callback must also arrive
        // before the view turns visible.
        engine.getWebChromeClient().onProgressChanged(web, 100);
        engine.getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals(View.VISIBLE, view.getVisibility());
        // After loading, the view injects a javascript: URL that takes the "ad" element and routes
        // its click to the Java bridge named adClickListener.
        assertTrue(engine.getLastLoadedUrl().contains("document.getElementById(\"ad\")"));
        assertTrue(engine.getLastLoadedUrl().contains("window.adClickListener.onAdClick()"));
        ((SplashAdView.JavaScriptInterface) engine.getJavascriptInterface("adClickListener")).onAdClick();
        assertEquals("http://www.adserver.example/landing/s1", shadowOf(app).getNextStartedActivity().getStringExtra(AdActivity.URL));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Seven simulated seconds bring the countdown label, child 1 of the splash view, to its
        // zero text.
        assertEquals("0 | 关闭", ((android.widget.TextView) view.getChildAt(1)).getText().toString());
        fence();
        assertEquals(1, server.count("GET https://s.r.adserver.example/?as=slot-splash&at=6&"));
        assertEquals(1, server.count("GET https://c.r.adserver.example/?as=slot-splash&at=6&"));
        // A click through the script has no touch event, so both coordinate macros come out as
        // -999.
        assertEquals(1, server.count("GET http://t.adserver.example/click/s1?x=-999&y=-999"));
        // The exact list pins the order: load success, then show, the action-1 click, and close
        // when the countdown ends.
        assertEquals("[success, show, click:1, close]", events.toString());
    }

    @Test
    public void interstitialLoadsShowsInItsDialogReportsAndCloses() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "slot-interstitial");
        manager.setOnAdListener(listener);
        manager.loadAd();
        await(() -> events.contains("success"));
        manager.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content root holds the interstitial view as its only child.
        InterstitialAdView view = (InterstitialAdView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> view.getAdimageView().getDrawable() != null && server.count("GET http://t.adnetwork.example/show/i1") == 1);
        // at=2 marks the interstitial in the show report, where banners send at=1, splashes at=6
        // and natives at=7.
        assertEquals(1, server.count("GET https://s.r.adnetwork.example/?as=slot-interstitial&at=2&"));

        view.getCloseButton().performClick();
        // The close button dismisses the dialog synchronously, and close is the last callback.
        assertFalse(dialog.isShowing());
        assertTrue(events.contains("show") && events.toString().endsWith("close]"));
    }

    @Test
    public void splashTouchStaysInTheViewCallsOpenTheDialerAndDeepLinksNeedNoMonitors() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAd splash = new SplashAd(activity, container, "slot-splash");
        await(() -> container.getChildCount() == 1);
        SplashAdView view = splash.getSplashAdView();
        // The one-argument tap touches at (50, 60). The splash view stores the up position in its
        // locations, and the assertions need it to match exactly.
        tap(view.getChildAt(0));
        assertEquals(50, view.getLocations().up_x, 0);
        assertEquals(60, view.getLocations().up_y, 0);
        // The splash view keeps its ad model under key_view_data. Changing the model in place
        // alters what the next onAdClick does without any new request.
        ADModel model = (ADModel) view.getTag(R.id.key_view_data);
        model.setA(2);
        model.setPh("10086");
        splash.onAdClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        // Rewrites the same model from a dial ad into a deep link, so the second onAdClick opens
        // the link instead of dialing.
        deepLinkWithoutMonitors(model);
        splash.onAdClick();
        assertEquals("deeplinkdemo://open", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialClicksTapsDialsDeepLinksAndSurvivesAGdtReplyThatIsNoJson() throws Exception {
        InterstitialAdManager manager = loadInterstitial();
        manager.showAd();
        // Dialog content child 0 is the InterstitialAdView, and its image view carries the ad
        // model under R.id.tag.
        ImageView ad = ((InterstitialAdView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getAdimageView();
        ADModel model = (ADModel) ad.getTag(R.id.tag);
        model.setS(1);
        // The link takes down and up coordinates apart, so the expected report,
        // x=50&y=60&ux=50&uy=60, shows that both events of the tap were recorded.
        model.getMo().get(0).setC("http://t.adnetwork.example/click/i1?x=[down_x_int]&y=[down_y_int]&ux=[up_x_int]&uy=[up_y_int]");
        tap(ad);
        model.setA(2);
        model.setPh("10086");
        ad.performClick();
        deepLinkWithoutMonitors(model);
        ad.performClick();
        model.setA(5);
        model.setUnion("gdt");
        model.setPn("com.example.gdtdemo");
        model.setCu("http://gdt.adnetwork.example/click");
        // Action 5 with union "gdt" makes the click fetch cu first. AdServer's reply to that
        // address is not JSON, and the click must end without crashing.
        ad.performClick();
        await(() -> server.count("GET http://gdt.adnetwork.example/click") == 1);
        fence();
        shadowOf(Looper.getMainLooper()).idle();
        // fence and idle come first so the click report and any posted activity starts exist
        // before the counts are read.
        assertEquals(1, server.count("GET http://t.adnetwork.example/click/i1?x=50&y=60&ux=50&uy=60"));
        // Started activities come back newest first: the deep link, then the dialer, then the
        // landing page opened by the first tap.
        assertEquals("deeplinkdemo://open", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("http://www.adnetwork.example/landing/i1", shadowOf(app).getNextStartedActivity().getDataString());
        // No download service starts for a gdt click whose reply cannot be read.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void interstitialTextSpansTheViewWhenShown() {
        InterstitialAdView view = new InterstitialAdView(activity);
        view.getTextView().setVisibility(View.VISIBLE);
        // An exact width of 480 with at most 800 in height. A visible text view must take the full
        // width.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(480, view.getTextView().getMeasuredWidth());
    }

    @Test
    public void downloadReportsGoOnPastAMonitorWithoutDownloadLinks() throws Exception {
        InterstitialAdManager manager = loadInterstitial();
        // One pass with the plain union "" and one with "gdt". Each model has a first monitor
        // holding only a d link and a second holding only a dl JSON.
        for (String union : new String[] {"", "gdt"}) {
            MoModel plain = new MoModel();
            plain.setD("http://t.adnetwork.example/d/" + union);
            MoModel links = new MoModel();
            links.setDl("{\"download_complete\": \"http://t.adnetwork.example/dl/complete/" + union + "\"}");
            ADModel model = new ADModel();
            model.setUnion(union);
            model.setGdtclickid("c1");
            model.setType(1);
            model.setMo(Arrays.asList(plain, links));
            // downSuccess is called directly, with no download behind it, to check just the
            // reporting step.
            manager.downSuccess(model);
        }
        fence();
        // The d link is hit once, by the plain pass. The gdt pass does not send it.
        assertEquals(1, server.count("GET http://t.adnetwork.example/d/"));
        // Two hits on the completion prefix, one for each pass, so a monitor without dl does not
        // stop the loop from reaching the next one. The gdt pass's own URL is checked on the next
        // line.
        assertEquals(2, server.count("GET http://t.adnetwork.example/dl/complete/"));
        assertEquals(1, server.count("GET http://t.adnetwork.example/dl/complete/gdt"));
    }

    @Test
    public void landingPageShowsProgressForTheNextPage() {
        Intent page = new Intent(app, AdActivity.class).putExtra(AdActivity.URL, "http://www.ads.example/landing/b1");
        ViewGroup body = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(AdActivity.class, page).setup().get().findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) body.getChildAt(1);
        // Child 0 of the landing layout is a bar whose child 3 is the progress indicator.
        View progress = ((ViewGroup) body.getChildAt(0)).getChildAt(3);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // Progress going back below 100 shows the indicator again, as when a link inside the page
        // starts loading the next page.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    @Config(shadows = MissingWebView.class)
    public void landingPageClosesWhenTheSystemHasNoWebView() {
        Intent page = new Intent(app, AdActivity.class).putExtra(AdActivity.URL, "http://www.ads.example/landing/b1");
        // When the WebView cannot be created, the activity finishes during setup instead of
        // crashing.
        assertTrue(Robolectric.buildActivity(AdActivity.class, page).setup().get().isFinishing());
    }

    /** A device whose system web view is missing or being updated: making a WebView throws, as there. */
    @Implements(WebView.class)
    public static class MissingWebView extends ShadowWebView {
        /**
         * __constructor__ is Robolectric's hook for replacing a constructor, so every WebView
         * built while this shadow is active throws.
         */
        @Implementation
        protected void __constructor__(Context context) {
            throw new AndroidRuntimeException("No WebView installed");
        }
    }

    @Test
    public void nativeAdsComeBackAndReportImpressionAndClickOnce() throws Exception {
        loadNatives();
        DKNativeResponse ad = natives.get(0);
        // The native response exposes the ad's title, image and icon as the server sent them.
        assertEquals("Native news", ad.getTitle());
        assertEquals("http://img.adhost.example/native1.png", ad.getImageUrl());
        assertEquals("http://img.adhost.example/icon1.png", ad.getIconUrl());
        // The second native ad is a download ad;
        // downloadWritesTheApkAndReportsDownloadInstallAndOpen clicks it.
        assertTrue(natives.get(1).isDownloadApp());
        View view = new View(activity);
        ad.recordImpression(view);
        // Repeated impressions and clicks on one response must each be reported once, as the
        // counts below require.
        ad.recordImpression(view);
        ad.handleClick(view);
        ad.handleClick(view);
        fence();
        assertEquals(1, server.count("GET https://s.r.adhost.example/?as=slot-native&at=7&"));
        assertEquals(1, server.count("GET https://c.r.adhost.example/?as=slot-native&at=7&"));
        assertEquals(1, server.count("GET http://t.adhost.example/show/n1"));
        assertEquals(1, server.count("GET http://t.adhost.example/click/n1"));
        assertEquals("http://www.adhost.example/landing/n1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadWritesTheApkAndReportsDownloadInstallAndOpen() throws Exception {
        loadNatives();
        natives.get(1).handleClick(new View(activity));
        Intent service = shadowOf(app).getNextStartedService();
        // Starts the service with the intent the click produced. startCommand(0, 1) means no flags
        // and start id 1.
        Robolectric.buildService(DownUtil.class, service).create().startCommand(0, 1);
        // The apk is written to the SDK's disk cache directory under the file name from the
        // download URL.
        File apk = new File(StorageUtils.getDiskCacheDir(app), "nativedemo.apk");
        await(() -> apk.isFile() && server.count("GET http://t.adhost.example/dl/complete/n2") == 1);
        assertTrue(apk.length() > 0);
        // d.r.example receives the download-flow reports. They must carry type 1, 2 and 3 in that
        // order, as the regex further down checks.
        assertEquals(1, server.count("GET https://d.r.example/?as=slot-native&at=7&"));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the apk MIME type, and its data URI comes from a
        // FileProvider.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // read through the manifest's FileProvider, which the resolver creates from its declaration as a device does
        try (ZipInputStream zip = new ZipInputStream(app.getContentResolver().openInputStream(install.getData()))) {
            zip.getNextEntry();
            // The single zip entry holds exactly the text AdServer serves for that path, so the
            // file on disk is the whole response body.
            assertEquals("Stand-in package served for /nativedemo.apk\n", new String(AdServer.readAll(zip), "UTF-8"));
        }

        // The package name matches the downloaded ad's package, so the receiver treats it as this
        // ad's install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.nativedemo")));
        await(() -> server.count("GET http://t.adhost.example/dl/installed/n2") == 1);
        // The install report comes once, before the installed report that the wait above tracked.
        assertEquals(1, server.count("GET http://t.adhost.example/dl/install/n2"));
        List<String> reports = server.requests();
        assertTrue(reports.toString().matches(".*d\\.r\\.example/\\?.*type=1.*d\\.r\\.example/\\?.*type=2.*d\\.r\\.example/\\?.*type=3.*"));
    }

    @Test
    public void nativeClickSendsEachTapsViewCoordinatesAndSkipsAMissingClickLink() throws Exception {
        // A hand-built ad attached to the manager loadNatives returns, in the same shape as the
        // banner coordinate test.
        DKNativeResponse ad = new AdNativesResponse(ad("{'a':1,'s':1,'cu':'http://www.adhost.example/landing/m?x=[down_x_int]&y=[up_y_int]',"
                + "'mo':[{'s':'http://t.adhost.example/show/m'},{'c':'http://t.adhost.example/click/m?x=[down_x_int]&y=[up_y_int]'}]}"), loadNatives());
        View view = new View(activity);
        ad.recordImpression(view);
        tap(view, 10, 20);
        // handleClick uses the coordinates that tap just recorded on this view; it has no event of
        // its own.
        ad.handleClick(view);
        assertEquals("http://www.adhost.example/landing/m?x=10&y=20", shadowOf(app).getNextStartedActivity().getDataString());
        tap(view, 30, 40);
        ad.handleClick(view);
        assertEquals("http://www.adhost.example/landing/m?x=30&y=40", shadowOf(app).getNextStartedActivity().getDataString());
        fence();
        // Only the first click reaches the click monitor, with that click's coordinates.
        assertEquals(1, server.count("GET http://t.adhost.example/click/m?x=10&y=20"));
    }

    @Test
    public void nativeDeepLinkWithoutTrackingOpensAndACallAdDials() throws Exception {
        NativeAdManager manager = loadNatives();
        ResolveInfo opener = new ResolveInfo();
        opener.activityInfo = new ActivityInfo();
        opener.activityInfo.applicationInfo = app.getApplicationInfo();
        opener.activityInfo.name = "Opener";
        // Registers an activity for the deep link so the SDK can find an app that opens it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("nativedemo://open")), opener);
        View view = new View(activity);
        // Action 9 with only dplurl and no monitor list, so a missing mo must not stop the link
        // from opening.
        new AdNativesResponse(ad("{'a':9,'dplurl':'nativedemo://open'}"), manager).handleClick(view);
        assertEquals("nativedemo://open", shadowOf(app).getNextStartedActivity().getDataString());
        new AdNativesResponse(ad("{'a':2,'ph':'10086'}"), manager).handleClick(view);
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void nativeAdsOutliveAnUnreadableReloadAndLoadsPastTheLimitFailEachTime() throws Exception {
        NativeAdManager manager = loadNatives();
        // An unreadable reply counts as one native failure but leaves the loaded responses usable,
        // as the impression on the next line shows.
        manager.onRequestComplete("not json");
        natives.get(0).recordImpression(new View(activity));
        // Sets the public failure counter to 10, which the two loads below must treat as past the
        // limit.
        manager.requestFailCnt = 10;
        manager.loadAd();
        manager.loadAd();
        // Three failures: one from the unreadable reply and one from each load past the limit.
        assertEquals(3, Collections.frequency(events, "native failure"));
        fence();
        // The old response still reports its show once after the bad reply.
        assertEquals(1, server.count("GET http://t.adhost.example/show/n1"));
    }

    @Test
    public void aGdtClickWhoseLinkAnswersNoDataStartsNoDownload() throws Exception {
        String gdt = "{'a':5,'union':'gdt','pn':'com.example.gdtdemo','cu':'http://t.adhost.example/gdt/click'}";
        AdBanner banner = showBanner();
        pages(banner).get(0).setTag(R.id.btn_tag, ad(gdt));
        pages(banner).get(0).performClick();
        DKNativeResponse ad = new AdNativesResponse(ad(gdt), loadNatives());
        // Never confirming the download removes the dialog, so any download would start at once
        // and be seen.
        ad.setDownAPPConfirmPolicy(NativeAdManager.DOWNLOAD_APP_CONFIRM_NEVER);
        ad.handleClick(new View(activity));
        // Both the banner click and the native click fetch cu, which makes two hits.
        await(() -> server.count("GET http://t.adhost.example/gdt/click") == 2);
        fence();
        // Lets any posted work run, so a service started late would still be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void installOfAnotherAppLeavesAPendingDownloadWithAClickId() throws Exception {
        // Creating the service registers the receivers the download flow uses.
        Robolectric.buildService(DownUtil.class).create();
        ADModel model = new ADModel();
        model.setPn("com.example.gdtdemo");
        model.setCu("http://dl.adhost.example/gdtdemo.apk");
        model.setGdtclickid("click-1");
        DownloadTask task = new DownloadTask();
        task.setAdModel(model);
        // The pending download is keyed by its cu, the same key the receiver would look up after
        // an install.
        DownUtil.map_downloadsuccess.put(model.getCu(), task);
        DownLoadInterface.setDownloadListener(ad -> events.add("reported:" + ad.getType()));
        // The added package differs from the model's pn, so nothing is reported and the entry
        // stays.
        new AppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertEquals("[]", events.toString());
        assertTrue(DownUtil.map_downloadsuccess.containsKey(model.getCu()));
        // Clears the static listener so later tests' download events do not go to this test's
        // list.
        DownLoadInterface.setDownloadListener(null);
    }

    @Test
    public void downloadCutShortIsReportedAndMayStartAgain() throws Exception {
        // Port 0 picks a free port, and the backlog of 1 with the loopback address serves one
        // local client.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (ServerSocket s = socket; Socket client = s.accept()) {
                // The header promises 100 bytes but only five follow before the socket closes,
                // which cuts the download short.
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nshort".getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        ADModel model = new ADModel();
        model.setAn("cutdemo");
        model.setCu("http://127.0.0.1:" + socket.getLocalPort() + "/cutdemo.apk");
        // The model goes under "AL", as a click would put it.
        ServiceController<DownUtil> service = Robolectric.buildService(DownUtil.class, new Intent().putExtra("AL", model)).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The task leaves map_downloadtask once the download has failed.
            await(() -> !DownUtil.map_downloadtask.containsKey(model.getCu()));
            // The failure text appears in notification 1, and the partial apk is deleted.
            assertEquals("下载失败", shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
            assertFalse(new File(StorageUtils.getDiskCacheDir(app), "cutdemo.apk").exists());
            // A second start of the same model must begin again, as its toast shows.
            service.startCommand(0, 2);
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        } finally {
            service.destroy(); // unregisters its AppReceiver, which later tests' services register anew
        }
    }

    @Test
    public void getWithAnEmptyParameterMapSendsNoQuery() throws Exception {
        // An empty parameter map must not add a "?" to the URL.
        HttpUtils.doGetAsyn("http://t.ads.example/empty", new HashMap<>(), null);
        await(() -> server.count("GET http://t.ads.example/empty") == 1);
        // The exact string, not just leading text, must be among the requests.
        assertTrue(server.requests().contains("GET http://t.ads.example/empty"));
    }

    @Test
    public void missingAssetGivesNoBitmap() {
        assertNull(AssetsUtil.getInstance(app).getBitmap("missing.png"));
    }

    @Test
    public void errorBodyReachesOnFailure() throws Exception {
        AdManager.setAppKey(null);
        InterstitialAdManager manager = new InterstitialAdManager(activity, "slot-interstitial");
        manager.setOnAdListener(listener);
        manager.loadAd();
        // A null app key makes the server answer with an error body, whose text reaches onFailure
        // unchanged.
        await(() -> events.contains("failure:error code 1"));
    }

    private AdBanner showBanner() throws Exception {
        return showBanner(new AdBannerManager(activity, "slot-banner"));
    }

    private AdBanner showBanner(AdBannerManager manager) throws Exception {
        manager.setOnAdListener(listener);
        // The manager makes the banner view, and setting it as content attaches it so it can load
        // and lay out.
        AdBanner banner = (AdBanner) manager.getBannerView();
        activity.setContentView(banner);
        // A non-null page list means the adapter has received its first batch.
        await(() -> pages(banner) != null);
        return banner;
    }

    private InterstitialAdManager loadInterstitial() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "slot-interstitial");
        manager.setOnAdListener(listener);
        manager.loadAd();
        // showAd must come only after success, so this helper waits for it.
        await(() -> events.contains("success"));
        return manager;
    }

    /** A tap at (50, 60) in the view; a clickable view's click follows. */
    private static void tap(View view) {
        // Calls the two-argument tap with fixed coordinates (50, 60), then idles the looper to run
        // the click that the up event posted.
        tap(view, 50, 60);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad becomes a deep link (action 9) to an app that is installed, and has no monitor list. */
    private void deepLinkWithoutMonitors(ADModel model) {
        // The handler gives the package manager an app that answers the link, so the SDK finds it
        // installed.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.deeplinkdemo";
        handler.activityInfo.name = "com.example.deeplinkdemo.OpenActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("deeplinkdemo://open")), handler);
        model.setA(9);
        model.setDplurl("deeplinkdemo://open");
        // A null mo covers ads that come without a monitor list.
        model.setMo(null);
    }

    private static List<View> pages(AdBanner banner) {
        // The adapter's list holds the pager pages in order; it stays null until data arrives.
        return ((ViewPagerAdapter) banner.getViewPager().getAdapter()).getList();
    }

    private NativeAdManager loadNatives() throws Exception {
        // The request asks for 2 ads, and both listener methods feed the test's shared state.
        NativeAdManager manager = new NativeAdManager(activity, "slot-native", 2, new NativeAdLoadListener() {
            public void onNativeLoad(List<DKNativeResponse> list) { natives = list; }
            public void onNativeFail() { events.add("native failure"); }
        });
        // Never confirming lets a click on a download ad start the service directly.
        manager.setDownAPPConfirmPolicy(NativeAdManager.DOWNLOAD_APP_CONFIRM_NEVER);
        manager.loadAd();
        await(() -> natives != null);
        return manager;
    }

    /** One ad as the server words it (org.json reads single quotes as double). */
    private static ADModel ad(String json) {
        // Example: ad("{'a':2,'ph':'10086'}") parses {'al':[{'a':2,'ph':'10086'}]} and returns
        // that single model.
        return JSONUtils.getModelByJson("{'al':[" + json + "]}").getAl().get(0);
    }

    /** A tap at (x, y) in view, the view standing 100, 200 into the screen. */
    private static void tap(View view, float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The event starts at raw screen position (x+100, y+200). offsetLocation then shifts
            // only the view-relative position back to (x, y). For tap(page, 40, 30) that gives raw
            // (140, 230) and local (40, 30), and the expected URLs show the SDK uses the local
            // values.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x + 100, y + 200, 0);
            event.offsetLocation(-100, -200);
            view.dispatchTouchEvent(event);
        }
    }

    /** HttpUtils sends one request at a time, so once this one arrives every earlier one has. */
    private void fence() throws Exception {
        // A null parameter map sends the bare URL, which gives one fixed string to wait for.
        HttpUtils.doGetAsyn("http://fence.example/", null, null);
        await(() -> server.count("GET http://fence.example/") == 1);
    }

    private static void await(BooleanSupplier condition) {
        // Fails with "timed out" unless StartApp.runLooper reports that the condition held within
        // its 15000 limit.
        assertTrue("timed out", StartApp.runLooper(15000, condition));
    }
}
