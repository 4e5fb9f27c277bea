/*
 * Loads native ads from the ad server and reports their impressions and clicks. loadAd posts one
 * request at a time, with this object as the callback. onRequestComplete parses the answer,
 * filters download ads by package, wraps each kept model in an AdNativesResponse and hands the
 * list to the listener. The stored response model supplies the value sent with every later show
 * and click report, so reports need a successful load first. Flags on the model ensure that each
 * model's impression and click are reported at most once.
 */
package com.jalvelio.adsdk.view.natives;

import android.content.Context;
import android.text.TextUtils;

import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.listener.DownLoadInterface;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;
import com.jalvelio.adsdk.model.ADResponseModel;
import com.jalvelio.adsdk.model.Location;
import com.jalvelio.adsdk.model.MoModel;
import com.jalvelio.adsdk.utils.DeviceUtils;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.JSONUtils;
import com.jalvelio.adsdk.utils.LogUtils;
import com.jalvelio.adsdk.utils.RequestParamUtils;
import com.jalvelio.adsdk.view.AdManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 作用：原生广告的加载与上报
 */

public class NativeAdManager extends AdManager implements HttpUtils.CallBack {

    /**
     * These confirm policies are copied into each AdNativesResponse: always ask, ask only when off
     * Wi‑Fi, or never ask.
     */
    public static final int DOWNLOAD_APP_CONFIRM_ALWAYS=1;
    public static final int DOWNLOAD_APP_CONFIRM_ONLY_MOBILE=2;
    public static final int DOWNLOAD_APP_CONFIRM_NEVER=3;

    /**
     * The default asks before every download. Set the policy before loadAd, because responses copy
     * it when they are built.
     */
    private int downAPPConfirmPolicy = DOWNLOAD_APP_CONFIRM_ALWAYS;

    private NativeAdLoadListener loadListener;
    private int adStyle = 1;

    public NativeAdManager(final Context context,String adverId, int adStyle, final NativeAdLoadListener loadListener){
        super(context);
        this.adverId=adverId;
        this.mContext=context;
        this.adStyle = adStyle;
        this.loadListener = loadListener;

        // Registers this manager as the global download listener.
        DownLoadInterface.setDownloadListener(this);
    }

    /**
     * 设置下载应用时的对话框提示策略
     * @param downAPPConfirmPolicy
     */
    public void setDownAPPConfirmPolicy(int downAPPConfirmPolicy) {
        this.downAPPConfirmPolicy = downAPPConfirmPolicy;
    }

    @Override
    protected ADRequestModel getRequestModel() {
        // Built once and reused for every load and report.
        if(requestModel==null){
            requestModel=new ADRequestModel(mContext,adverId,getPid(),7,adStyle);
        }
        return requestModel;
    }

    /**
     * 加载广告
     */
    public void loadAd(){
        try {
            // isLoad stops a second loadAd from sending while a request is in flight;
            // onRequestComplete clears it.
            if(isLoad)return;
            isLoad=true;
            // Once requestFailCnt reaches 10, the listener gets a failure and no request is sent.
            if(requestFailCnt>=10){
                isLoad=false;
                if (loadListener != null) {
                    loadListener.onNativeFail();
                }
                return;
            }
            // cnt is sent with the request and grows by one after each successful load.
            Map<String,Object> params= RequestParamUtils.getParams(getRequestModel(),null, Constant.REQUEST_TYPE.INIT_AD,cnt);
            LogUtils.i(params);
            HttpUtils.doPostAsyn("https://ga.a.adhost.example/",params,this);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestComplete(String result) {
        isLoad=false;
        LogUtils.i("NativeAdManager", "result====" + result);
        // A bare answer of "1" to "4" is treated as a failure and is not parsed.
        if ("1".equals(result) || "2".equals(result) || "3".equals(result) || "4".equals(result)) {
            if (loadListener != null) {
                loadListener.onNativeFail();
            }
            return;
        }
        ADResponseModel model = JSONUtils.getModelByJson(result);

        if (model == null || model.getAl() == null || model.getAl().size() == 0) {
            if (loadListener != null) {
                loadListener.onNativeFail();
            }
        } else {
            // Kept for the value that later reports send, so reports after a new load use the
            // newest response.
            responseModel = model;
            cnt++;
            List<ADModel> adModels = responseModel.getAl();
            List<DKNativeResponse> responses = new ArrayList<>();

            //需要把原生的成品返回

            HashSet<String> seenPackages = new HashSet<>();
            for (ADModel adModel : adModels) {
                boolean skipAd = false;
                boolean installed = false;

                // Download ads from the "gdt" and "adeaz" unions skip the package check. For the
                // rest, ads with an empty, "null" or repeated package name are dropped, keeping
                // the first of each package: packages a, a, empty, b give two ads, the first a and
                // b.
                if (adModel.getA() == 5
                        && !"gdt".equals(adModel.getUnion())
                        && !"adeaz".equals(adModel.getUnion())) { // 下载类广告：包名为空或重复的跳过
                    if (TextUtils.isEmpty(adModel.getPn()) || "null".equals(adModel.getPn())
                            || seenPackages.contains(adModel.getPn())) {
                        skipAd = true;
                    } else {
                        seenPackages.add(adModel.getPn());
                        // An installed package turns the ad into one that opens the app.
                        if (DeviceUtils.isInstalled(mContext, adModel.getPn())) {
                            installed = true;
                        }
                    }
                }
                if (!skipAd) {
                    AdNativesResponse nativesResponse=new AdNativesResponse(adModel,this);

                    if (installed) {
                        nativesResponse.setDownloadApp(false);
                    }
                    nativesResponse.setDownAPPConfirmPolicy(this.downAPPConfirmPolicy);
                    responses.add(nativesResponse);
                }
            }

            // The list may be empty when every ad was dropped; that still counts as a load, not a
            // failure.
            if (loadListener != null) {
                loadListener.onNativeLoad(responses);
            }
        }
    }

    /**
     * 这个方法需要在视图显示时候调用
     * @param adModel
     */
    // 上报展示
    protected void recordImpression(final ADModel adModel) {
        // Call this when the ad view is shown; the show flag stops repeat reports.
        if(adModel.isShow())return;
        adModel.setShow(true);
        // Needs responseModel, which is set only by a successful load.
        Map<String,Object> infoMaps=RequestParamUtils.getParams(getRequestModel(),adModel, Constant.REQUEST_TYPE.SHOW_REPORT_AD,responseModel.getT());
        HttpUtils.doGetAsyn("https://s.r.adhost.example/",infoMaps,null);

        //最终发送
        if(adModel.getMo()!=null&&adModel.getMo().size()>0){
            for (MoModel moModel:adModel.getMo()){
                // Each monitor's show URL is fired as given.
                if(!TextUtils.isEmpty(moModel.getS())){
                    HttpUtils.doGetAsyn(moModel.getS(), null, null);
                }
            }
        }
    }

    /**
     * 上报广告点击，并把触摸坐标填入点击监测地址
     * @param adModel 当前的原生广告模型类
     * @param location 触摸坐标
     */
    // 上报点击
    protected void handleClick(ADModel adModel,Location location) {
        // The click flag lets only the first click report; later calls return at once.
        if (adModel.isClick())return;

        adModel.setClick(true);

        Map<String,Object> infoMaps=RequestParamUtils.getParams(getRequestModel(),adModel, Constant.REQUEST_TYPE.CLICK_REPORT_AD,responseModel.getT());
        HttpUtils.doGetAsyn("https://c.r.adhost.example/",infoMaps,null);

        if(adModel.getMo()!=null&&adModel.getMo().size()>0){
            for (MoModel moModel:adModel.getMo()){
                // When s == 1, the coordinates are written back into each monitor's click URL
                // before it is fired, with -999 used for any coordinate still at 0.
                if(adModel.getS()==1&&!TextUtils.isEmpty(moModel.getC())){
                    moModel.setC(moModel.getC().replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0f : location.down_x))
                            .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                            .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0f : location.down_y))
                            .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                            .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0f : location.up_x))
                            .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                            .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0f : location.up_y))
                            .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                }
                if(!TextUtils.isEmpty(moModel.getC())){
                    HttpUtils.doGetAsyn(moModel.getC(), null, null);
                }
            }
        }
    }

    /**
     * Only delegates to the base cleanup.
     */
    @Override
    public void destory() {
        super.destory();
    }
}
