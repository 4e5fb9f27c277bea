package com.evrovan.feedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;

import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.log.LogCache;
import com.evrovan.feedads.stub.BidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<Activity>> activities = new ArrayList<>();
    private BidServer server;

    @Before
    public void startServer() throws IOException {
        server = new BidServer();
        server.useAsProxy();
    }

    @After
    public void stop() {
        for (ActivityController<Activity> activity : activities) {
            if (!activity.get().isDestroyed()) activity.destroy();
        }
        server.stop();
    }

    private AdClient client(int template) {
        return AdClient.newClient(app).pid("p1").mid("feed").addAdTemplate(template, 640, 320).create();
    }

    private Activity activity() {
        activities.add(Robolectric.buildActivity(Activity.class).setup());
        return activities.get(activities.size() - 1).get();
    }

    @Test
    public void nAdsComeBackThroughOnCompleteAndOnAllSuccess() {
        AdsRecorder ads = AdsRecorder.get(client(101).with(activity()), 3);

        assertEquals(3, ads.complete.size());
        assertSame(ads.complete, ads.allSuccess);
        assertNull(ads.partSuccess);
        assertEquals(3, server.received("/ldsbid").size());
        assertTrue(ads.complete.get(2).getImglist()[0].endsWith("640x320.png"));
    }

    @Test
    public void failingServerIsAskedTwiceThenTheCacheAnswers() {
        AdClient client = client(202);
        AdData served = AdsRecorder.get(client.with(activity()), 1).complete.get(0);
        activities.get(0).destroy(); // the last activity going writes the recent ads to the disk cache
        server.setFailing(true);

        AdsRecorder ads = AdsRecorder.get(client.with(activity()), 1);

        assertEquals(1 + 2, server.received("/ldsbid").size());
        assertEquals(served.getTitle(), ads.allSuccess.get(0).getTitle());
    }

    @Test
    public void nothingCachedGivesOnFail() {
        server.setFailing(true);

        AdsRecorder ads = AdsRecorder.get(client(303).with(activity()), 1);

        assertNotNull(ads.fail);
        assertTrue(ads.complete.isEmpty());
    }

    @Test
    public void clickAndImpressionReachTheirTargets() {
        AdClient client = client(404);
        Activity activity = activity();
        AdData ad = AdsRecorder.get(client.with(activity), 1).complete.get(0);

        ad.onAdImpression(activity);
        client.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        client.onTouch(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 13, 35, 0));
        ad.onAdClick(activity);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://bid.primary.example/page/"));
        AdsRecorder.until(() -> server.received("/imp").size() == 1 && server.received("/clk").size() == 1);
        assertTrue(server.received("/clk").get(0).contains("down=12,34&up=13,35"));
    }

    @Test
    public void logSubmittedOfflineIsKeptOnDiskAndSentWhenTheNetworkReturns() {
        AdClient.newClient(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LogEntity entity = new LogEntity();
        entity.type = "offline.Entry";

        LogCache.getInstance().submitLog(entity, true);
        assertTrue(new File(app.getFilesDir(), "SogouCache/CacheLog").isFile());
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        AdsRecorder.until(() -> server.received("/tracer/sdk").size() == 1);
        assertTrue(server.received("/tracer/sdk").get(0).contains("type=offline.Entry"));
    }

    @Test
    public void onlyTheLibrarysCrashIsLoggedAndEveryCrashIsHandedToThePreviousHandler() throws InterruptedException {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handed = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        try {
            AdClient.newClient(app);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null); // offline a log to upload goes to disk at once
            Thread host = new Thread(Collections.emptyIterator()::next); // the host's crash: no frame in com.evrovan.feedads
            host.start();
            host.join();
            assertTrue(handed.get(0) instanceof NoSuchElementException);
            assertFalse(new File(app.getFilesDir(), "SogouCache/CacheLog").exists());

            shadowOf(cm).setActiveNetworkInfo(network);
            Thread crashing = new Thread(() -> new AdData(null).getTitle());
            crashing.start();
            crashing.join();

            assertTrue(handed.get(1) instanceof NullPointerException);
            AdsRecorder.until(() -> server.received("/tracer/sdk").size() == 1);
            String log = server.received("/tracer/sdk").get(0);
            assertTrue(log.contains("code=CrashException") && log.contains("api.AdData.getTitle"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
