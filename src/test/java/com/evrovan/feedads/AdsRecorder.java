package com.evrovan.feedads;

import static org.junit.Assert.assertTrue;

import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.data.net.AdRequester;
import com.garbelix.spreadnews.StartApp;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Records what a request for ads hands back; runs the main looper while waiting for the network. */
public class AdsRecorder implements AdMutiRequestListener {
    public List<AdData> complete;
    public List<AdData> allSuccess;
    public List<AdData> partSuccess;
    public Exception fail;

    /** Asks the requester for n ads and waits for onComplete. */
    public static AdsRecorder get(AdRequester requester, int n) {
        final AdsRecorder recorder = new AdsRecorder();
        requester.getAd(n, recorder);
        until(() -> recorder.complete != null);
        return recorder;
    }

    public static void until(BooleanSupplier done) {
        assertTrue("timed out", StartApp.runLooper(10000, done));
    }

    @Override
    public void onComplete(List<AdData> list) {
        complete = list;
    }

    @Override
    public void onAllSuccess(List<AdData> list) {
        allSuccess = list;
    }

    @Override
    public void onPartSuccess(List<AdData> list) {
        partSuccess = list;
    }

    @Override
    public void onFail(Exception e) {
        fail = e;
    }
}
