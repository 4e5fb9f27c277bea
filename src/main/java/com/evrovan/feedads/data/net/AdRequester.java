/*
 * Serves ads to callers by running each request on its own AdLoader, copied from the configured
 * loader, and wrapping the result as AdData that carries the shared AdDataListener. It registers
 * with a LifecycleDispatcher on construction and unregisters when a request finishes. setLoader
 * and setRequest must be called before getAd: the copy constructor reads the base loader, and
 * loadAd reads the request, so a missing one ends in onFailed. The batch form sends up to 10
 * single requests and reports once all of them have answered.
 */
package com.evrovan.feedads.data.net;

import android.support.annotation.Keep;

import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.api.AdRequestListener;
import com.evrovan.feedads.api.SimpleAdRequestListener;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdOuterListener;
import com.evrovan.feedads.lifecycle.LifecycleCallback;
import com.evrovan.feedads.lifecycle.LifecycleDispatcher;
import com.evrovan.feedads.listener.AdDataListener;
import com.evrovan.feedads.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdRequester implements LifecycleCallback {
    private AdRequest request;
    private AdLoader loader;
    private AdDataListener adListener;
    @Override
    public void onStart() {

    }
    @Override
    public void onStop() {

    }

    @Override
    public void onEmpty() {
        reset();
    }
    private LifecycleDispatcher pool;
    private void reset() {

    }
    private AdRequester(){};
    public AdRequester(LifecycleDispatcher pool) {
        this.pool = pool;
        // Registers for lifecycle events until release removes it.
        this.pool.addListener(this);
    }

    @Keep
    public void getAd(final AdRequestListener listener){
        try {
            final AdLoader loader = new AdLoader(this.loader);//每个请求用自己的loader，并行的请求互不覆盖
            loader.loadAd(request, new AdOuterListener() {
                @Override
                public void onGetAdSucc() {
                    // Every completion calls release, so in a batch the requester leaves the pool
                    // when the first answer arrives.
                    release();
                    // adInfo is non-null here, because onGetAdSucc only fires after notifyResult
                    // has checked it.
                    AdData ret = new AdData(loader.getAdResponse().getAdInfo());
                    ret.setAdListener(adListener);
                    listener.onSuccess(ret);
                }

                @Override
                public void onGetAdFailed(Exception exception) {
                    release();
                    listener.onFailed(exception);
                }
            });
        }catch (Exception e){
            Logger.info(e.getMessage());
            listener.onFailed(e);
        }
    }

    private void release() {
        if(pool!=null) pool.removeListener(this);
    }

    @Keep
    public void getAd(final int cnt, final AdMutiRequestListener listener){
        // Caps the batch at 10, so cnt 15 runs 10 requests; with cnt 0 or less the loop never runs
        // and the listener is never called.
        final int count = cnt > 10 ? 10 : cnt;
        final List<AdData> results = new ArrayList<>();
        // A one-element array lets every anonymous callback update the same answer count.
        final int[] counter = {0};
        for(int i=0;i<count;i++){
            getAd(new SimpleAdRequestListener() {
                @Override
                public void onSuccess(AdData data) {
                    counter[0]++;
                    results.add(data);
                    // The answer that brings the count to the total reports the batch. For
                    // example, with count 3 and three successes, results holds 3 entries, so
                    // onComplete is followed by onAllSuccess.
                    if(counter[0] == count) {
                        listener.onComplete(results);
                        if(results.size() == count){
                            //全部取到
                            listener.onAllSuccess(results);
                        }else { //部分出错
                            listener.onPartSuccess(results);
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    counter[0]++;
                    // If every request failed, onFail gets the last exception and onComplete then
                    // gets the empty list. For example, with count 2 and two failures, the calls
                    // are onFail followed by onComplete([]).
                    if(counter[0] == count && results.size() == 0) {//全部都出错
                        listener.onFail(e);
                    }
                    if(counter[0] == count) {
                        listener.onComplete(results);
                        if(results.size() > 0){ //部分出错
                            listener.onPartSuccess(results);
                        }
                    }
                }
            });
        }
    }

    public void setLoader(AdLoader loader){
        this.loader = loader;
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }

    public void setAdListener(AdDataListener adListener) {
        this.adListener = adListener;
    }
}
