/*
 * Posts log entries to the tracer endpoint and keeps unsent ones in one serialized set file under
 * the cache directory. submitLog flattens the stack and posts every field as a form. With no
 * network, or after a failed post when asked, the entry is added to the set and the whole set is
 * rewritten. A successful post removes a matching stored entry. When Wi-Fi or mobile data returns,
 * restoreFromDisk reloads the file and resubmits each entry.
 */
package com.evrovan.feedads.log;

import android.text.TextUtils;

import com.evrovan.feedads.config.ServerConfig;
import com.evrovan.feedads.data.AppContextProvider;
import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.data.net.HttpUtil;
import com.evrovan.feedads.data.net.NetCallbackAdapter;
import com.evrovan.feedads.data.net.netstatelistener.NetStateListener;
import com.evrovan.feedads.util.DeviceInfo;
import com.evrovan.feedads.util.FileStore;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.Request;

public class LogCache implements NetStateListener{
    /**
     * Created eagerly when the class loads, so AppContextProvider must already hold a context
     * before LogCache is first used.
     */
    private static LogCache INSTANCE = new LogCache();
    private HashSet<LogEntity> entries = new HashSet<>();
    private String cacheFileName = "CacheLog";
    private LogCache(){
        //先读回上次进程存盘未发的日志，免得本次写盘把它们覆盖掉
        Object saved = FileStore.readObject(AppContextProvider.getContext().getFilesDir().getAbsolutePath()+ ServerConfig.CACHE_PATH+File.separator+cacheFileName);
        if(saved!=null) entries = (HashSet<LogEntity>) saved;
    }
    public static LogCache getInstance(){
        return INSTANCE;
    }

    public void submitLog(final LogEntity entity, final boolean cacheOnFailure){
        if(!TextUtils.isEmpty(entity.stack)){
            // Newlines become the control character \03 and tabs are removed, so the stack fits in
            // one form value; this changes the entity itself.
            entity.stack = entity.stack.replaceAll("\n","\03");
            entity.stack = entity.stack.replaceAll("\t","");
        }
        // Each null field is sent as an empty string, so the form always carries every key.
        FormBody body = new FormBody.Builder()
                .add("pid",entity.pid==null?"":entity.pid)
                .add("mid",entity.mid==null?"":entity.mid)
                .add("sdkVersion",entity.sdkVersion==null?"":entity.sdkVersion)
                .add("imei",entity.imei==null?"":entity.imei)
                .add("androidId",entity.androidId==null?"":entity.androidId)
                .add("androidSDKInt",entity.androidSDKInt==null?"":entity.androidSDKInt)
                .add("androidSDKRelease",entity.androidSDKRelease==null?"":entity.androidSDKRelease)
                .add("mac",entity.mac==null?"":entity.mac)
                .add("packageName",entity.packageName==null?"":entity.packageName)
                .add("versionName",entity.versionName==null?"":entity.versionName)
                .add("versionCode",entity.versionCode==null?"":entity.versionCode)
                .add("manufacturer",entity.manufacturer==null?"":entity.manufacturer)
                .add("model",entity.model==null?"":entity.model)
                .add("ip",entity.ip==null?"":entity.ip)
                .add("network",entity.network==null?"":entity.network)
                .add("location",entity.location==null?"":entity.location)
                .add("time",entity.time==null?"":entity.time)
                .add("type",entity.type==null?"":entity.type)
                .add("code",entity.code==null?"":entity.code)
                .add("stack",entity.stack==null?"":entity.stack)
                .build();

        // The offline check comes after the form is built. Offline entries go straight to disk,
        // and no request is made.
        if(!DeviceInfo.isNetworkAvailable(AppContextProvider.getContext())){
            //没网络
            cacheLog(entity);
            return;
        }

        Request request = new Request.Builder()
                .url(ServerConfig.TRACER_URL)
                .post(body)
                .build();
        HttpUtil.enqueue(request, new NetCallbackAdapter(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // remove returns true only for an entry already in the set, matched by LogEntity's
                // equals and hashCode, e.g. a crash log stored before exit. Only then is the file
                // rewritten.
                if(entries==null) return;
                if(entries.remove(entity)){//存过盘的(崩溃日志)，从盘上删去
                    String cacheFilePath = AppContextProvider.getContext().getFilesDir().getAbsolutePath()+ ServerConfig.CACHE_PATH;
                    FileStore.writeObject(entries,cacheFilePath,cacheFileName);
                }
            }

            @Override
            public void onFailure() {
                // With false, the entry is dropped after a failed post.
                if(cacheOnFailure == false)return;
                cacheLog(entity);
            }
        });
    }

    /*存盘待补发；进程即将退出时也先存盘，上报成功后从盘上删去*/
    public void cacheLog(LogEntity entity){
        // entries may be null after restoreFromDisk found no file, so the set is recreated before
        // adding.
        if(entries==null) entries = new HashSet<>();
        entries.add(entity);
        String cacheFilePath = AppContextProvider.getContext().getFilesDir().getAbsolutePath()+ ServerConfig.CACHE_PATH;
        FileStore.writeObject(entries,cacheFilePath,cacheFileName);
    }

    @Override
    public void onWifiState() {
        restoreFromDisk();
    }

    /**
     * Replaces the in-memory set with the file's contents. Each entry is resubmitted with caching
     * on failure and removed from the set, and the file is then rewritten with what remains.
     * Entries whose later posts fail come back through cacheLog.
     */
    private void restoreFromDisk(){
        String cacheFilePath = AppContextProvider.getContext().getFilesDir().getAbsolutePath()+ ServerConfig.CACHE_PATH;
        entries = (HashSet<LogEntity>) FileStore.readObject(cacheFilePath+File.separator+cacheFileName);
        if(entries==null)return;
        Iterator<LogEntity> ite = entries.iterator();
        while(ite.hasNext()){
            LogEntity item = ite.next();
            submitLog(item,true);//补发失败的再存盘，不丢
            ite.remove();
        }
        FileStore.writeObject(entries,cacheFilePath,cacheFileName);
    }
    @Override
    public void onDataNetState() {
        restoreFromDisk();
    }

    /**
     * Nothing happens offline; stored entries wait for the next connected state.
     */
    @Override
    public void onNoNetworkState() {

    }
}
