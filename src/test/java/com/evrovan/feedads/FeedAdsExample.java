package com.evrovan.feedads;

import android.app.Activity;

import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.stub.BidServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/** The README's feed-ads example: mvn -B -q test -Dtest=FeedAdsExample */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsExample {
    @Test
    public void run() throws IOException {
        BidServer server = new BidServer();
        server.useAsProxy();
        AdClient client = AdClient.newClient(RuntimeEnvironment.getApplication())
                .pid("demo").mid("news-feed").addAdTemplate(101, 640, 320).create();

        ActivityController<Activity> feed = Robolectric.buildActivity(Activity.class).setup();
        print("from the server", AdsRecorder.get(client.with(feed.get()), 3));
        feed.destroy(); // the last activity that asked for ads is gone: the recent ads go to the disk cache
        server.stop();

        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        print("server stopped", AdsRecorder.get(client.with(next.get()), 1));
        next.destroy(); // the SDK counts live activities across tests
    }

    private static void print(String when, AdsRecorder ads) {
        for (AdData ad : ads.complete) {
            System.out.println(when + ": " + ad.getTitle() + " | " + ad.getClient() + " | " + ad.getImglist()[0]);
        }
    }
}
