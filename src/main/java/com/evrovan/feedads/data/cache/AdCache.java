/*
 * Keeps a small disk cache of ad responses and a queue of feedback keys. Responses passed to
 * addResponse are held in memory, at most five of them. They are written into a ring of five files
 * named 0 to 4 when the last lifecycle dispatcher ends, and getCachedAd later reads those files
 * back to find a matching template. Feedback keys are persisted to one file and sent whenever a
 * Wi-Fi or mobile data connection is reported.
 */
package com.evrovan.feedads.data.cache;

import android.content.Context;

import com.evrovan.feedads.config.ServerConfig;
import com.evrovan.feedads.data.entity.request.TplInfo;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.HttpUtil;
import com.evrovan.feedads.data.net.netstatelistener.NetStateListener;
import com.evrovan.feedads.lifecycle.LifecycleManager;
import com.evrovan.feedads.lifecycle.OnEmptyListener;
import com.evrovan.feedads.util.FileStore;
import com.evrovan.feedads.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdCache implements OnEmptyListener,NetStateListener {
    /**
     * Size of both the in-memory list and the ring of slot files; slot file names are the indices
     * 0 to 4.
     */
    private static final int MAX_CACHE_SIZE = 5;
    private static AdCache INSTANCE;
    private String cacheDirPath;
    /**
     * Passed to FileStore.isNotExpired as the age limit for the feedback file and for each slot
     * file; 43200 seconds is 12 hours.
     */
    public static final int CACHE_TTL_SECONDS = 43200;//缓存时间

    /**
     * Slot of the most recently written ad file. It is persisted as the latestCacheIndex
     * preference, so the ring continues across restarts.
     */
    private int latestIndex;
    private HashSet<String> feedbackKeys;//反馈表，用于key去重。
    /**
     * Responses not yet flushed to disk, oldest first.
     */
    private List<AdResponse> recentResponses = new ArrayList<>();
    private Context appContext;
    /**
     * Keeps only the application context, so the singleton never references an Activity.
     * Registering as an empty listener ties flushing to the end of all tracked screens.
     */
    private AdCache(Context context){
        appContext = context.getApplicationContext();
        cacheDirPath = appContext.getFilesDir().getAbsolutePath()+ServerConfig.CACHE_PATH;
        final String feedbackFile = String.format("%s%s%s",cacheDirPath,File.separator,ServerConfig.FEEDBACK_CACHE_FILE);
        if(FileStore.isNotExpired(feedbackFile,CACHE_TTL_SECONDS)){
            try {
                // A feedback file that is expired, unreadable or of another type leaves the field
                // null, and an empty set replaces it below.
                feedbackKeys = (HashSet) FileStore.readObject(feedbackFile);
            }catch (Exception e){
                feedbackKeys = null;
            }
        }
        if(feedbackKeys==null){
            feedbackKeys = new HashSet<>();
        }
        LifecycleManager.getInstance().addEmptyListener(this);
        try {
            // A non-numeric stored index falls back to slot 0.
            latestIndex = Integer.parseInt(FileStore.readPreference(context, "latestCacheIndex"));
        }catch (NumberFormatException e){
            latestIndex = 0;
        }
    }

    /**
     * Builds the singleton lazily under a class lock; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static AdCache getInstance(Context context){
        if(INSTANCE == null){
            synchronized (AdCache.class){
                if(INSTANCE == null){
                    INSTANCE = new AdCache(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The set drops duplicate keys, so a key queued twice is sent once.
     */
    public void addFeedback(String feedbackKey){
        feedbackKeys.add(feedbackKey);
    }
    /**
     * Overwrites the feedback file with the current set. Write errors are swallowed, so the
     * in-memory set then remains the only copy.
     */
    public void saveFeedback(){
        if(feedbackKeys == null) return;
        try {
            FileStore.writeObject(feedbackKeys,cacheDirPath,ServerConfig.FEEDBACK_CACHE_FILE);
        }catch (Exception e){

        }
    }


    /**
     * Keeps the five newest responses: when five are held, adding a sixth first drops the oldest,
     * at index 0.
     */
    public void addResponse(AdResponse response){
        if(recentResponses.size() >= MAX_CACHE_SIZE){
            recentResponses.remove(0);
        }
        recentResponses.add(response);
    }
    /**
     * Writes each pending response's AdInfo into the slot after latestIndex, wrapping modulo five:
     * with latestIndex 4 the next file is 0, and latestIndex becomes 0. The index and its
     * preference advance only when the write returns 0, so after a failed write the next response
     * retries the same slot. The list is cleared even if some writes failed; an exception skips
     * the clear and keeps the list.
     */
    public void writeResponsesToCache() {
        try {
            for(AdResponse res : recentResponses){
                int ret = FileStore.writeObject(res.getAdInfo(), cacheDirPath,
                        Integer.toString((latestIndex + 1) % MAX_CACHE_SIZE));
                if (ret == 0) {
                    //成功写入到缓存文件中
                    latestIndex = (latestIndex + 1) % MAX_CACHE_SIZE;
                    FileStore.savePreference(appContext, "latestCacheIndex", Integer.toString(latestIndex));
                } else {
                    Logger.log("writeAdToCache Failed.ret=" + ret);
                }
            }
            recentResponses.clear();//已写入，下次只写之后取到的
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    //取缓存广告
    public AdResponse getCachedAd(List<TplInfo> tpls) {
        // Collects the requested template ids, then probes the five slot files starting from a
        // random one and wrapping, e.g. start 3 gives the order 3, 4, 0, 1, 2. Expired or
        // unreadable slots are skipped. The first ad whose template id was requested is wrapped in
        // a response with status 0; null is returned when nothing matches or on any exception.
        Logger.log("get ad from cache");
        List<Integer> templates = new ArrayList<>(tpls.size());
        for(TplInfo item : tpls){
            templates.add(item.getTpl_id());
        }
        AdResponse result = null;
        try {
            int i,order;
            int start = new Random().nextInt(MAX_CACHE_SIZE);
            for (i = 0; i < MAX_CACHE_SIZE; ++i) {
                order = (start + i) % MAX_CACHE_SIZE;
                final String path = String.format("%s%s%d",cacheDirPath,File.separator,order);
                if (FileStore.isNotExpired(path, CACHE_TTL_SECONDS) == false){
                    continue;
                }
                AdInfo info = (AdInfo) FileStore.readObject(path);
                if (info == null){
                    continue;
                }
                //1.找到有效未过期的
                if(templates.contains(info.getTemplateid())){
                    //2找到模板类型相同的
                    result = new AdResponse();
                    result.setAdInfo(info);
                    result.setStatus(0);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return result;
    }

    @Override
    public void onWifiState() {
        Logger.log("onWifiState");
        // Sending empties the set before it is saved, so the feedback file is overwritten with
        // whatever keys remain.
        sendPendingFeedback();
        saveFeedback();
    }

    @Override
    public void onDataNetState() {
        Logger.log("onDataNetState");
        sendPendingFeedback();
        saveFeedback();
    }

    /**
     * Hands each key to HttpUtil.prefetch and removes it through the iterator, which avoids
     * ConcurrentModificationException. The removal does not wait on any result of the prefetch.
     */
    private void sendPendingFeedback(){
        Iterator<String> ite = feedbackKeys.iterator();
        while(ite.hasNext()){
            HttpUtil.prefetch(ite.next());
            ite.remove();
        }
    }
    @Override
    public void onNoNetworkState() {
        // Offline, the keys stay queued in memory until the next connected state.
        Logger.log("onNoNetworkState");
    }

    @Override
    public void onEmpty() {
        // Runs when the last tracked dispatcher is unregistered: feedback is persisted first, then
        // pending responses are flushed to the ring.
        saveFeedback();
        writeResponsesToCache();
    }
}
