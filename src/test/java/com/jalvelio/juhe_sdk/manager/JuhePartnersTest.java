/*
 * Runs the aggregator against all three servers through a fresh StandIns per test, whose proxy
 * routes each request to the aggregator, adsdk or feedads server by host. setUp keeps an
 * ActivityController so tearDown can destroy the activity before the servers stop. One test checks
 * that a key whose platforms fail ends in onAdFailed, with getCnt() of the first entry at 10 and
 * the aggregator's logged request; the other requests an interstitial and native ads for partners,
 * shows the interstitial, checks that a native ad's origin and title come from feedads' AdData,
 * then asks a second Host for native ads under texts.
 */
package com.jalvelio.juhe_sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrovan.feedads.api.AdData;
import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.StandIns;
import com.jalvelio.juhe_sdk.model.natives.NativeAdModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The aggregator driving adsdk ("diankai") and feedads ("sogou") against their stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class JuhePartnersTest {

    private StandIns standIns;
    /**
     * Kept so tearDown can destroy the activity.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    private SDKConfiguration configuration;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns("src/test/resources/com/jalvelio/juhe_sdk/rations.json");
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        configuration = new SDKConfiguration.Builder(activity).setAppKey("app-1").setChannel("store").build();
    }

    @After
    public void tearDown() {
        controller.destroy(); // feedads keeps the activities it serves until they go
        // stop() closes the router first, then each server.
        standIns.stop();
    }

    @Test
    public void failuresRotateAndAfterTheCountedOnesReachTheHost() throws Exception {
        AdViewInterManager manager = AdViewInterManager.getInstance(activity);
        manager.init(configuration, "refused");
        Host.await(() -> manager.hasConfig("refused_instl"));
        manager.requestAd(activity, "refused", host);
        Host.await(() -> host.heard("onAdFailed refused"));
        // getCnt() of the first entry must be 10 once the failures have reached the host.
        assertEquals(10, manager.getAdRation("refused_instl").getRationList().get(0).getCnt());
        assertTrue(standIns.juhe.getReceived().contains(
                "GET srn.r.adserver.example/?pid=app-1&key=refused&suffix=_instl&aid=2.0&adp=gdt&channel=store"));
    }

    @Test
    public void adsdkAndFeedadsServeThroughTheAggregator() throws Exception {
        AdViewInterManager inter = AdViewInterManager.getInstance(activity);
        AdViewNativeManager natives = AdViewNativeManager.getInstance(activity);
        // A second Host keeps the texts results apart from host.nativeAds.
        Host texts = new Host(); // its ads come without images
        inter.init(configuration, "partners");
        natives.init(configuration, "partners");
        // The same native manager is init'ed for a second key; both configs must load before any
        // request.
        natives.init(configuration, "texts");
        Host.await(() -> inter.hasConfig("partners_instl") && natives.hasConfig("partners_native") && natives.hasConfig("texts_native"));
        inter.requestAd(activity, "partners", host);
        natives.requestAd(activity, "partners", 2, host);
        Host.await(() -> host.heard("onAdRecieved partners") && host.nativeAds != null);
        // Shown only after onAdRecieved partners was heard.
        inter.showAd(activity, "partners");
        Host.await(() -> host.heard("onAdDisplay partners"));
        NativeAdModel ad = (NativeAdModel) host.nativeAds.get(0);
        assertTrue(ad.getOrigin() instanceof AdData);
        // The aggregator's title must equal the one feedads' AdData carries.
        assertEquals(((AdData) ad.getOrigin()).getTitle(), ad.getTitle());
        natives.requestAd(activity, "texts", 2, texts);
        // Waits for exactly 2 ads, the count asked for.
        Host.await(() -> texts.nativeAds != null && texts.nativeAds.size() == 2);
    }
}
