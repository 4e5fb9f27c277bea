/*
 * Sends one ad bid request as JSON to a primary or fallback host and turns the reply into a single
 * success or failure callback on the listener. loadAd resets the per-request fields and posts, and
 * HttpUtil later calls onSuccess or onFailure on the main thread. A network failure reposts once
 * with the same pvid, and a second failure falls back to AdCache. A reply with non-zero status
 * also falls back to the cache, while a status-0 reply is cached and then checked by notifyResult.
 * The fields hold only the latest loadAd call, so a new call replaces the request, listener and
 * response of the previous one.
 */
package com.evrovan.feedads.data.net;

import android.app.Activity;
import android.content.Context;

import com.evrovan.feedads.config.ServerConfig;
import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdOuterListener;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.log.LogException;
import com.evrovan.feedads.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader implements NetCallback {
    private Context context;
    private AdResponse response;
    private AdRequest request;
    private AdOuterListener listener;
    private String pvid;
    public boolean succeeded;
    /**
     * True until the first network failure of a request; it is set back to true on success and
     * after the cache fallback, so the next request gets its own retry.
     */
    private boolean firstAttempt;
    /**
     * 0 selects the primary hosts, and any other value selects the fallback hosts.
     */
    private int hostType = 0;

    public AdLoader(Activity activity){
        this.context = activity;
        this.succeeded = false;
        this.firstAttempt = true;
    }

    /** 与base同context、同host的新loader，供一次请求独用 */
    AdLoader(AdLoader base){
        this.context = base.context;
        this.succeeded = false;
        this.firstAttempt = true;
        // Only the context and host choice are copied; request, listener and response are set
        // later by loadAd.
        this.hostType = base.hostType;
    }

    public void loadAd(AdRequest request, AdOuterListener listener){
        try {
            this.succeeded = false;
            this.request = request;
            this.listener = listener;
            this.response = null;
            // A new pvid for each loadAd; the retry in onFailure goes through postRequest again
            // and reuses this value.
            this.pvid = AdRequest.buildPvid();
            postRequest(request.getDspsrc(), request.isUseHttps());
        } catch (Exception e){
            Logger.logException(e);
            // Errors thrown while building or posting, such as a null request, reach the listener
            // synchronously here instead of through a network callback.
            listener.onGetAdFailed(e);
        }
    }

    /**
     * Runs three checks in order: null response, non-zero status, then null adInfo. Only a
     * response that passes all three sets succeeded to true. Cached responses go through the same
     * checks.
     */
    private void notifyResult(){
        if (this.response==null){
            String log = "loadAd failed. AdResponse is null.";
            Logger.error(log);
            this.succeeded = false;
            this.listener.onGetAdFailed(new LogException(log));
        } else {
            int adStatus = this.response.getStatus();
            if (adStatus!=0){
                String log = String.format("loadAd failed. AdResponse is no ad. status[%d]", adStatus);
                Logger.error(log);
                this.succeeded = false;
                this.listener.onGetAdFailed(new LogException(log));
            } else {
                if (this.response.getAdInfo()==null){
                    String log = "adinfo is null";
                    Logger.error(log);
                    this.succeeded = false;
                    this.listener.onGetAdFailed(new LogException(log));
                } else {
                    this.succeeded = true;
                    this.listener.onGetAdSucc();
                }
            }
        }
    }

    private void postRequest(String dspsrc, boolean useHttps) {

        String host = "";
        if(hostType == 0){
            host = useHttps ? "https://ads.primary.example" : "http://bid.primary.example";

        }else {
            host = useHttps ? "https://ads.fallback.example" : "http://bid.fallback.example";
        }
        String url = String.format("%s%s?dspsrc=%s",host,ServerConfig.BID_PATH,dspsrc);

        request.setPvid(pvid);//重试时也带本次请求的pvid，request为并行的请求共用
        HttpUtil.post(url, request.toJson().toString(), this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        Logger.info("ad post success");
        firstAttempt = true;
        try {
            // A body that is not valid JSON is reported as a failure at once, with no cache
            // fallback.
            this.response = new AdResponse(new JSONObject(result));
        } catch (JSONException e) {
            this.succeeded = false;
            this.listener.onGetAdFailed(e);
            Logger.error(result);
            Logger.logException(e);
            return;
        }

        if (this.response==null || this.response.getStatus()!=0){
            // A non-zero status swaps the reply for a cached ad matching the request's templates.
            this.response = AdCache.getInstance(this.context).getCachedAd(this.request.getTemplates());
            if (this.response!=null){
                Logger.info("adResponse from cache success, response is " + result);
                notifyResult();
            } else {
                this.succeeded = false;
                String log = "adResponse from cache failed, response is " + result;
                Logger.error(log);
                this.listener.onGetAdFailed(new LogException(log));
            }
        } else {
            // Every status-0 reply is cached before adInfo is checked, so a reply without adInfo
            // is still added to the cache.
            AdCache.getInstance(this.context).addResponse(this.response);
            notifyResult();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
        Logger.info("post failed");
        // the first failure retries once, the second falls back to the cache
        if (this.firstAttempt){
            this.firstAttempt = false;
            // The retry uses the same host, dspsrc and pvid as the failed attempt.
            postRequest(this.request.getDspsrc(), this.request.isUseHttps());
        } else {
            firstAttempt = true;
            this.response = AdCache.getInstance(this.context).getCachedAd(this.request.getTemplates());
            if (this.response!=null){
                Logger.info("adResponse from cache success");
                notifyResult();
            } else {
                Logger.info("adResponse from cache failed");
                this.succeeded = false;
                this.listener.onGetAdFailed(new LogException("adResponse is null"));
            }
        }
    }

    protected void setHostType(int hostType){
        this.hostType = hostType;
    }

    public AdResponse getAdResponse(){
        return this.response;
    }

}
