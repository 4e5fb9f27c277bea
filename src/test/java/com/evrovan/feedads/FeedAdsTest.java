/*
 * Drives the feed-ads SDK end to end under Robolectric, against a BidServer stub installed as the
 * JVM's proxy. The tests cover ad requests, partial and failed fills, the disk cache written when
 * the last activity goes, lifecycle dispatching, click and impression tracking, offline log
 * persistence and the crash handler. A fresh server starts before each test. After each test,
 * every activity built through activity() that is still alive is destroyed and the server is
 * stopped. Waits go through AdsRecorder.until, which runs the main looper for up to ten seconds
 * until its condition holds.
 */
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
import com.evrovan.feedads.api.SimpleAdRequestListener;
import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.data.net.AdRequester;
import com.evrovan.feedads.lifecycle.LifecycleCallback;
import com.evrovan.feedads.lifecycle.LifecycleDispatcher;
import com.evrovan.feedads.log.LogCache;
import com.evrovan.feedads.stub.BidServer;
import com.evrovan.feedads.util.FileStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity made by activity() is kept here so stop() can reach it; tests must build
     * activities through activity(), or a live one would outlast the test.
     */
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
            // Some tests destroy their activities themselves; the isDestroyed check keeps stop()
            // from destroying them a second time.
            if (!activity.get().isDestroyed()) activity.destroy();
        }
        server.stop();
    }

    private AdClient client(int template) {
        // Each test passes its own template id. The 640x320 size shows up in the returned image
        // URLs, as the first test checks.
        return AdClient.newClient(app).pid("p1").mid("feed").addAdTemplate(template, 640, 320).create();
    }

    private Activity activity() {
        activities.add(Robolectric.buildActivity(Activity.class).setup());
        return activities.get(activities.size() - 1).get();
    }

    private Collection<?> cachedLogs() {
        // Reads the serialized log collection from the same CacheLog file the log tests check for;
        // the cast assumes the stored object is a Collection.
        return (Collection<?>) FileStore.readObject(new File(app.getFilesDir(), "SogouCache/CacheLog").getPath());
    }

    @Test
    public void nAdsComeBackThroughOnCompleteAndOnAllSuccess() {
        AdsRecorder ads = AdsRecorder.get(client(101).with(activity()), 3);

        assertEquals(3, ads.complete.size());
        assertSame(ads.complete, ads.allSuccess);
        assertNull(ads.partSuccess);
        // One bid request per ad: asking for 3 ads makes 3 hits on /ldsbid.
        assertEquals(3, server.received("/ldsbid").size());
        assertTrue(ads.complete.get(2).getImglist()[0].endsWith("640x320.png"));
    }

    @Test
    public void aLastAdThatFailsStillHandsOnThePartThatCame() {
        // After one answer the server fails, so of the 2 ads requested only 1 arrives. That single
        // ad goes to onComplete and onPartSuccess, while onFail stays uncalled.
        server.failAfter(1);

        AdsRecorder ads = AdsRecorder.get(client(505).with(activity()), 2);

        assertEquals(1, ads.complete.size());
        assertSame(ads.complete, ads.partSuccess);
        assertNull(ads.allSuccess);
        assertNull(ads.fail);
    }

    @Test
    public void twoRequestsOnOneRequesterEachGetTheirOwnAd() {
        AdRequester requester = client(606).with(activity());
        final List<AdData> first = new ArrayList<>();
        final List<AdData> second = new ArrayList<>();
        // Two requests are made on one requester before either completes, each with its own
        // listener.
        requester.getAd(new SimpleAdRequestListener() {
            @Override
            public void onSuccess(AdData data) {
                first.add(data);
            }
        });
        requester.getAd(new SimpleAdRequestListener() {
            @Override
            public void onSuccess(AdData data) {
                second.add(data);
            }
        });

        // The wait covers both listeners together. Since first holds exactly one ad, second holds
        // the other, and the two titles must differ.
        AdsRecorder.until(() -> first.size() + second.size() == 2);
        assertEquals(1, first.size());
        assertFalse(first.get(0).getTitle().equals(second.get(0).getTitle()));
    }

    @Test
    public void theLastActivityGoingWritesOnlyTheAdsSinceTheTimeBefore() throws ReflectiveOperationException {
        AdClient client = client(707);
        // The cache directory is private to AdCache, so it is read by reflection from the
        // singleton.
        Field path = AdCache.class.getDeclaredField("cacheDirPath");
        path.setAccessible(true);
        File dir = new File((String) path.get(AdCache.getInstance(app)));
        // Cache slots are the files in that directory whose name is a single digit.
        FileFilter slots = file -> file.getName().matches("\\d");
        AdsRecorder.get(client.with(activity()), 1);
        activities.get(0).destroy();
        // The slots written when the first activity went are deleted. Any slot present after the
        // second activity goes must therefore come from that second round.
        for (File slot : dir.listFiles(slots)) {
            slot.delete();
        }

        AdsRecorder.get(client.with(activity()), 1);
        activities.get(1).destroy();

        // Only one slot is written, holding the single ad fetched since the previous write, not
        // the earlier ad again.
        assertEquals(1, dir.listFiles(slots).length);
    }

    @Test
    public void anAttachedDispatcherPassesTheActivitysStopAndEndOn() {
        final List<String> heard = new ArrayList<>();
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        dispatcher.addListener(new LifecycleCallback() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onStop() {
                heard.add("stop");
            }

            @Override
            public void onEmpty() {
                heard.add("empty");
            }
        });

        // The dispatcher is attached after setup, when the activity has already started, so no
        // "start" is heard. Pausing, stopping and destroying then yield "stop" followed by
        // "empty".
        dispatcher.attach(activity());
        activities.get(0).pause().stop().destroy();

        assertEquals(Arrays.asList("stop", "empty"), heard);
    }

    @Test
    public void failingServerIsAskedTwiceThenTheCacheAnswers() {
        AdClient client = client(202);
        AdData served = AdsRecorder.get(client.with(activity()), 1).complete.get(0);
        // This destroy writes the served ad to disk before the server starts failing.
        activities.get(0).destroy(); // the last activity going writes the recent ads to the disk cache
        server.setFailing(true);

        AdsRecorder ads = AdsRecorder.get(client.with(activity()), 1);

        // One bid request from the first round, plus two failed attempts in the second, make 3 in
        // total before the cache answers.
        assertEquals(1 + 2, server.received("/ldsbid").size());
        // The cached ad comes back through onAllSuccess with the title first served.
        assertEquals(served.getTitle(), ads.allSuccess.get(0).getTitle());
    }

    @Test
    public void nothingCachedGivesOnFail() {
        server.setFailing(true);

        AdsRecorder ads = AdsRecorder.get(client(303).with(activity()), 1);

        // With nothing to fall back on, onFail gets an exception and onComplete gets an empty
        // list, not null.
        assertNotNull(ads.fail);
        assertTrue(ads.complete.isEmpty());
    }

    @Test
    public void clickAndImpressionReachTheirTargets() {
        AdClient client = client(404);
        Activity activity = activity();
        AdData ad = AdsRecorder.get(client.with(activity), 1).complete.get(0);

        ad.onAdImpression(activity);
        // A touch down at (12,34) at time 0 and up at (13,35) at time 9 precede the click; their
        // coordinates must appear in the click report.
        client.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        client.onTouch(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 13, 35, 0));
        ad.onAdClick(activity);

        // The click opens the ad's page as an ACTION_VIEW intent from the activity.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://bid.primary.example/page/"));
        // The impression and click reports are sent asynchronously, so the test waits until each
        // path has had exactly one hit.
        AdsRecorder.until(() -> server.received("/imp").size() == 1 && server.received("/clk").size() == 1);
        assertTrue(server.received("/clk").get(0).contains("down=12,34&up=13,35"));
    }

    @Test
    public void logSubmittedOfflineIsKeptOnDiskAndSentWhenTheNetworkReturns() {
        // A client is created first, as in the other log tests; it is not used otherwise.
        AdClient.newClient(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline, so the log submitted next is
        // written to the CacheLog file.
        shadowOf(cm).setActiveNetworkInfo(null);
        LogEntity entity = new LogEntity();
        entity.type = "offline.Entry";

        LogCache.getInstance().submitLog(entity, true);
        assertTrue(new File(app.getFilesDir(), "SogouCache/CacheLog").isFile());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Restoring the network and broadcasting a connectivity change triggers the upload of the
        // stored log to /tracer/sdk.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        AdsRecorder.until(() -> server.received("/tracer/sdk").size() == 1);
        assertTrue(server.received("/tracer/sdk").get(0).contains("type=offline.Entry"));

        shadowOf(cm).setActiveNetworkInfo(null); // a log whose resend fails stays on disk for the next network
        LogEntity later = new LogEntity();
        later.type = "resent.Later";
        LogCache.getInstance().submitLog(later, true);
        server.setFailing(true);
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With the server failing, the resend counts as the second hit, and the log stays on disk
        // as the one stored entry.
        AdsRecorder.until(() -> server.received("/tracer/sdk").size() == 2 && cachedLogs().size() == 1);
        server.setFailing(false);
        // A further connectivity broadcast with the server healthy sends the kept log as the third
        // hit.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AdsRecorder.until(() -> server.received("/tracer/sdk").size() == 3);
        assertTrue(server.received("/tracer/sdk").get(2).contains("type=resent.Later"));
    }

    @Test
    public void aNewProcessKeepsTheLogsTheLastOneLeftOnDisk() throws ReflectiveOperationException {
        AdClient.newClient(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LogCache.getInstance().submitLog(new LogEntity(), true);
        // The count of logs already on disk is taken after one offline submit.
        int left = cachedLogs().size();
        // A second LogCache, built through its private constructor, starts with no memory of the
        // first one's logs, as a new process would.
        Constructor<LogCache> next = LogCache.class.getDeclaredConstructor();
        next.setAccessible(true);

        next.newInstance().submitLog(new LogEntity(), true);

        // The new instance adds to the file rather than replacing it, so the count grows by
        // exactly one.
        assertEquals(left + 1, cachedLogs().size());
    }

    @Test
    public void onlyTheLibrarysCrashIsLoggedAndEveryCrashIsHandedToThePreviousHandler() throws InterruptedException {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handed = new CopyOnWriteArrayList<>();
        // A recording handler is installed before the client is created, so the handler the client
        // installs has it as the previous one to pass crashes to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        try {
            AdClient.newClient(app);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            // The device is set offline here, so that a log to upload would be written to disk at
            // once.
            shadowOf(cm).setActiveNetworkInfo(null); // offline a log to upload goes to disk at once
            // This thread throws NoSuchElementException from an empty iterator, with no stack
            // frame inside the SDK.
            Thread host = new Thread(Collections.emptyIterator()::next); // the host's crash: no frame in com.evrovan.feedads
            host.start();
            host.join();
            assertTrue(handed.get(0) instanceof NoSuchElementException);
            // The host crash is handed on, but no log file appears, so it was not logged.
            assertFalse(new File(app.getFilesDir(), "SogouCache/CacheLog").exists());

            shadowOf(cm).setActiveNetworkInfo(network);
            // Building AdData from null and reading its title throws a NullPointerException from
            // inside the SDK package.
            Thread crashing = new Thread(() -> new AdData(null).getTitle());
            crashing.start();
            crashing.join();
            // Once the thread has ended, the crash log is already stored on disk.
            assertFalse(cachedLogs().isEmpty()); // the process dies next: the log is on disk already

            assertTrue(handed.get(1) instanceof NullPointerException);
            AdsRecorder.until(() -> server.received("/tracer/sdk").size() == 1);
            String log = server.received("/tracer/sdk").get(0);
            // The uploaded log names the crash kind and the frame in AdData.getTitle.
            assertTrue(log.contains("code=CrashException") && log.contains("api.AdData.getTitle"));
            AdsRecorder.until(() -> cachedLogs().isEmpty()); // sent, so no longer kept
        } finally {
            // The JVM-wide default handler is restored even when an assertion fails, so later
            // tests see the original one.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
