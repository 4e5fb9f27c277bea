/*
 * Base for ad loaders: holds the listener, the request and response models and the app key, and
 * sends download and install reports over HTTP. The constructor keeps the application context,
 * sets the HTTP user agent from the device and registers the instance as the download listener.
 * The app key comes from setAppKey, which all instances share, or from the manifest meta-data the
 * first time getPid finds it empty. downSuccess sends a report built from getRequestModel and the
 * stored response, then requests the links of each MoModel that match the ad's type. dealDeepLink
 * opens a link in another app when one can handle it.
 */
package com.jalvelio.adsdk.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.listener.DownLoadInterface;
import com.jalvelio.adsdk.listener.DownloadListener;
import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;
import com.jalvelio.adsdk.model.ADResponseModel;
import com.jalvelio.adsdk.model.MoModel;
import com.jalvelio.adsdk.utils.DeviceUtils;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.JSONUtils;
import com.jalvelio.adsdk.utils.RequestParamUtils;

public abstract class AdManager implements DownloadListener {
	
	protected OnAdListener onAdListener;
	
	protected boolean isLoad = false;

    public int requestFailCnt;
	
	protected ADRequestModel requestModel;
	
	protected ADResponseModel responseModel;

	protected String adverId;
	/**
	 * Static, so one key, set by setAppKey or read from the manifest, serves every manager.
	 */
	protected static String pid;
    public int cnt = 1;

	
	protected Context mContext;
	
	/**
	 * Only the application context is kept, so a manager does not hold on to an Activity passed
	 * in.
	 */
	public AdManager(Context context) {
		mContext = context.getApplicationContext();
        HttpUtils.setUserAgent(DeviceUtils.getCurrentUserAgent(mContext));
		DownLoadInterface.setDownloadListener(this);
	}
	
	/**
	 * Subclasses supply the request model; downSuccess calls this to build the report parameters.
	 */
	protected abstract ADRequestModel getRequestModel();

	public static void setAppKey(String appKey){
		pid = appKey;
	}

	/**
	 * Reads the manifest only while pid is empty. If that read fails, pid stays null and the next
	 * call tries again.
	 */
	public String getPid(){
		if(TextUtils.isEmpty(pid)){
			pid = readAppKeyFromManifest(mContext);
		}
		return pid;
	}
	
	/**
	 * The missing-key IllegalArgumentException is caught by the surrounding catch, so callers get
	 * null after the listener is told. A manifest with no meta-data at all also ends in null
	 * through a caught exception, but without the listener call.
	 */
	private String readAppKeyFromManifest(Context context){
		try{
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String appKey = applicationInfo.metaData.getString("DIANKAI_APP_KEY");
			if(TextUtils.isEmpty(appKey)){
				String error = "DIANKAI_APP_KEY not found! Please in AndroidManifest.xml configuration";
				if(null != onAdListener)
					onAdListener.onFailure(error);
				throw new IllegalArgumentException(error);
			}
			return appKey;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;

	}

	@Override
	public void downSuccess(ADModel adModel) {
        String downUrl = "https://d.r.example/";
        // responseModel must already be set, because its getT value is part of the report.
        HttpUtils.doGetAsyn(downUrl, RequestParamUtils.getParams(getRequestModel(), adModel, Constant.REQUEST_TYPE.DOWNLOAD_REPORT_AD, responseModel.getT()), null);

        if (adModel.getMo() != null && adModel.getMo().size() > 0) {
            for (MoModel moModel : adModel.getMo()) {
                // For the "gdt" union, entries without dl are skipped. Type 1 requests the
                // download_complete link and type 2 the install link, each with [clickid] replaced
                // by the ad's gdt click id. Other types send nothing.
                if ("gdt".equals(adModel.getUnion())) {
                    if(TextUtils.isEmpty(moModel.getDl())){
                        continue;
                    }
                    if (adModel.getType() == 1) {
                        if (!TextUtils.isEmpty(moModel.getDl())) {
                            HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).download_complete.replace("[clickid]", adModel.getGdtclickid()),null, null);
                        }
                    } else if (adModel.getType() == 2) {
                        if (!TextUtils.isEmpty(moModel.getDl())) {
                            HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).install.replace("[clickid]", adModel.getGdtclickid()), null, null);
                        }
                    }
                }else{
                    // For other unions, an entry without dl falls back to its d link if present.
                    // Otherwise types 1, 2 and 3 map to download_complete, install and installed;
                    // for example, type 3 with a dl requests only its installed link.
                    if(TextUtils.isEmpty(moModel.getDl())){
                        if(!TextUtils.isEmpty(moModel.getD())){
                            HttpUtils.doGetAsyn(moModel.getD(), null, null);
                        }
                        continue;
                    }
                    if (adModel.getType() == 1) {
                        if (!TextUtils.isEmpty(moModel.getDl())) {
                            HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).download_complete,null, null);
                        }
                    } else if (adModel.getType() == 2) {
                        if (!TextUtils.isEmpty(moModel.getDl())) {
                            HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).install, null, null);
                        }
                    } else if (adModel.getType() == 3) {
                        if (!TextUtils.isEmpty(moModel.getDl())) {
                            HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).installed, null, null);
                        }
                    }
                }
            }
        }
	}

    /**
     * 处理deepLink，查找能够处理该地址的界面并打开
     */
	public static boolean dealDeepLink(String deepLink, Context context){
        if(context == null || TextUtils.isEmpty(deepLink)){
            return false;
        }
        try{

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            // NEW_TASK lets the link start from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Returns true only when some activity resolves the link and starts without throwing;
            // any exception gives false.
            if(intent.resolveActivity(context.getPackageManager())!=null){
                context.startActivity(intent);
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }
	
	public void destory(){
		
	}

}
