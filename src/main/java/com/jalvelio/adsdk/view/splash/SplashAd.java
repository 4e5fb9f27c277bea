/*
 * Loads one splash ad from the ad server, shows it in a container supplied by the caller, and
 * turns the user's taps into tracking requests and a follow-up action. The constructor calls
 * loadAd, and the asynchronous reply arrives in onRequestComplete. That method parses the reply,
 * fills the SplashAdView, tags it with the first ADModel and adds it to the container while it is
 * still invisible. The view then calls back through SplashAdCloseListener: onAdDisplay when its
 * page is fully loaded (making it visible, starting the six-second countdown and sending show
 * reports), onAdClick for taps, and onAdClose for the skip label. The closed flag is shared by
 * onAdClose and the timer, so the listener's onClose fires at most once.
 */
package com.jalvelio.adsdk.view.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalvelio.adsdk.R;
import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.imageload.ImageLoader;
import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;
import com.jalvelio.adsdk.model.GdtModel;
import com.jalvelio.adsdk.model.Location;
import com.jalvelio.adsdk.model.MoModel;
import com.jalvelio.adsdk.utils.DeviceUtils;
import com.jalvelio.adsdk.utils.DownUtil;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.JSONUtils;
import com.jalvelio.adsdk.utils.LogUtils;
import com.jalvelio.adsdk.utils.RequestParamUtils;
import com.jalvelio.adsdk.utils.Utils;
import com.jalvelio.adsdk.view.AdActivity;
import com.jalvelio.adsdk.view.AdManager;

import java.util.Map;

/**
 * Acts as both the HTTP callback for the ad request and the listener for its own SplashAdView.
 */
public class SplashAd extends AdManager implements HttpUtils.CallBack,SplashAdView.SplashAdCloseListener {
    private ViewGroup container;
    private SplashAdView splashAdView;
    private CloseCountDownTimer countDownTimer;
    /**
     * Set the first time onClose is delivered, whether by the skip label or by the countdown
     * ending, so the later path is ignored.
     */
    private boolean closed=false;
    public SplashAd(Context context, ViewGroup container, String adverId) {
        super(context);
        this.splashAdView=new SplashAdView(context);
        this.splashAdView.setSplashAdCloseListener(this);
        this.adverId=adverId;
        this.container=container;
        // loadAd only sends the request. The view is added later from onRequestComplete, and the
        // timer created next is started only in onAdDisplay.
        loadAd();
        // 6000 ms in total with 1000 ms ticks drives the seconds shown on the skip label.
        countDownTimer=new CloseCountDownTimer(6000,1000);
        // Stays invisible until the page first reports 100% progress and onAdDisplay runs.
        this.splashAdView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected ADRequestModel getRequestModel() {
        // Built once on first use and reused for the load, show and click requests.
        if(requestModel==null){
            requestModel=new ADRequestModel(mContext,adverId,getPid(),6,0);
        }
        return requestModel;
    }


    private void loadAd(){
        try {
            // isLoad blocks a second request while one is in flight. onRequestComplete clears it.
            if(!isLoad){
                isLoad=true;
            }else{
                return;
            }
            // After ten counted failures no more requests are sent, and the listener is told at
            // once.
            if(requestFailCnt >= 10){
                if(onAdListener!=null)
                    onAdListener.onFailure("splash ad is null");
                return;
            }
            // cnt goes up on each reply that is not a bare error code, and it is passed in the
            // request parameters.
            Map<String, Object> map=RequestParamUtils.getParams(getRequestModel(),null, Constant.REQUEST_TYPE.INIT_AD,cnt);
            if(onAdListener!=null)
                onAdListener.onRequest();
            LogUtils.i(map);
            // Asynchronous POST. The reply comes back through onRequestComplete on this object.
            HttpUtils.doPostAsyn("https://ga.a.adserver.example/",map,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestComplete(String result) {
        try {
            // Cleared first, so a new loadAd is allowed whatever the outcome.
            isLoad=false;
            // A bare reply of 1, 2, 3 or 4 is treated as an error code: it counts toward the
            // ten-failure limit and goes to onFailure without parsing. Any other text increments
            // cnt before parsing, even if parsing then fails.
            if("1".equals(result)||"2".equals(result)||"3".equals(result)||"4".equals(result)){
                requestFailCnt++;
                if(onAdListener!=null)
                    onAdListener.onFailure("error code "+result);
                return;
            }else
                cnt++;
            LogUtils.i("reslut======="+result);
            responseModel=JSONUtils.getModelByJson(result);
            // A null model, an empty ad list, or a first ad with an empty getPi() value each count
            // as one failure.
            if(responseModel==null){
                requestFailCnt++;
                if(onAdListener!=null)
                    onAdListener.onFailure("splash ad is null");
                return;
            }else if(responseModel.getAl()==null||responseModel.getAl().size()==0||
                    TextUtils.isEmpty(responseModel.getAl().get(0).getPi())){
                requestFailCnt++;
                if(onAdListener!=null)
                    onAdListener.onFailure("splash ad is null");
                return;
            }
            // Only the first ad in the list is used.
            ADModel adModel=responseModel.getAl().get(0);
            // Hands getPi() to the web view. The page finishing at 100% later triggers
            // onAdDisplay.
            splashAdView.setAdContent(adModel.getPi());
            //加载logo
            ImageLoader.getInstance().loadImage(adModel.getAlogo(),splashAdView.getLogo(),true);
            //加载应用详情
            ImageLoader.getInstance().loadImage(adModel.getAtext(),splashAdView.getIvAd(),true);
            //成功回调
            if(onAdListener!=null)
                onAdListener.onSuccess();
            // Kept as a view tag so onAdDisplay and onAdClick can read the ad back. Both skip
            // their reports when the tag is absent.
            splashAdView.setTag(R.id.key_view_data,adModel);
            ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Added at the full size of the container, still invisible.
            container.addView(splashAdView,params);
        } catch (Exception e) {
            // Any exception during parsing or view setup also counts as one failure and forwards
            // the exception message.
            requestFailCnt++;
            if(onAdListener!=null)
                onAdListener.onFailure(e.getMessage());
        }
    }


    @Override
    public void onAdClose() {
        // Needs a listener. With none set, closed stays false.
        if(onAdListener!=null&&!closed) {
            closed=true;
            onAdListener.onClose();
        }
    }

    @Override
    public void onAdDisplay() {
        // Runs once per view, since SplashAdView only calls it on the first 100% progress event.
        splashAdView.setVisibility(View.VISIBLE);
        countDownTimer.start();
        if(onAdListener!=null)
            onAdListener.onShow();
        ADModel adModel=(ADModel)splashAdView.getTag(R.id.key_view_data);
        // Without a tagged ad the view is still shown and the timer runs, but no show report is
        // sent.
        if(adModel==null){
            return;
        }
        // isShow is set before sending, so the show report and each tracker request fire only once
        // per ad model.
        if(!adModel.isShow()){
            adModel.setShow(true);
            Map<String,Object> showMap=RequestParamUtils.getParams(getRequestModel(),adModel,Constant.REQUEST_TYPE.SHOW_REPORT_AD,responseModel.getT());
            // Fire-and-forget GET with no callback.
            HttpUtils.doGetAsyn("https://s.r.adserver.example/",showMap,null);
            if(adModel.getMo()!=null&&adModel.getMo().size()>0){
                for (MoModel moModel:adModel.getMo()){
                    // Each MoModel with a non-empty getS() string gets its own GET, sent
                    // unchanged.
                    if(!TextUtils.isEmpty(moModel.getS())){
                        HttpUtils.doGetAsyn(moModel.getS(),null,null);
                    }
                }
            }
        }
    }
    @Override
    public void onAdClick() {
        final ADModel adModel=(ADModel)splashAdView.getTag(R.id.key_view_data);
        if(adModel==null){
            return;
        }
        // isClick limits the click report and tracker requests to the first tap. The action below
        // still runs on every tap.
        if(!adModel.isClick()){
            adModel.setClick(true);
            Map<String,Object> clickMap=RequestParamUtils.getParams(getRequestModel(),adModel,Constant.REQUEST_TYPE.CLICK_REPORT_AD,responseModel.getT());
            HttpUtils.doGetAsyn("https://c.r.adserver.example/",clickMap,null);
            if(adModel.getMo()!=null&&adModel.getMo().size()>0){
                for (MoModel moModel:adModel.getMo()){
                    if(!TextUtils.isEmpty(moModel.getC())){
                        // When the ad's getS() is 1, touch coordinates from the view are written
                        // into the tracker string before it is sent.
                        if(adModel.getS()==1){
                            Location locations=getSplashAdView().getLocations();
                            String replace_c=moModel.getC();
                            // Each bracketed token is replaced literally. A coordinate of exactly
                            // 0 becomes -999. Otherwise the float form fills the plain token and
                            // the truncated int fills the _int token, e.g. down_x 123.7 gives
                            // "123.7" and "123". The closing bracket keeps [down_x] from matching
                            // inside [down_x_int].
                            replace_c=replace_c.replace("[down_x]",String.valueOf(locations.down_x==0?-999:locations.down_x))
                                    .replace("[down_x_int]",String.valueOf(locations.down_x==0?-999:(int)locations.down_x))
                                    .replace("[down_y]",String.valueOf(locations.down_y==0?-999:locations.down_y))
                                    .replace("[down_y_int]",String.valueOf(locations.down_y==0?-999:(int) locations.down_y))
                                    .replace("[up_x]",String.valueOf(locations.up_x==0?-999:locations.up_x))
                                    .replace("[up_x_int]",String.valueOf(locations.up_x==0?-999:(int)locations.up_x))
                                    .replace("[up_y]",String.valueOf(locations.up_y==0?-999:locations.up_y))
                                    .replace("[up_y_int]",String.valueOf(locations.up_y==0?-999:(int)locations.up_y));
                            // Stored back on the MoModel, so the substituted string replaces the
                            // template.
                            moModel.setC(replace_c);
                        }
                        HttpUtils.doGetAsyn(moModel.getC(),null,null);
                    }
                }
            }
        }
        //用户定义动作
        int action=adModel.getA();
        // The listener hears every tap with its action code, even taps that launch nothing.
        if(onAdListener!=null)
            onAdListener.onClick(action);
        Intent intent = null;
        // Action codes without a case leave intent null, so nothing is launched.
        switch (action){
            case 1:
                // Same coordinate substitution as for the trackers, applied to getCu() and saved
                // on the model before it is opened.
                if(adModel.getS()==1){
                    Location locations=getSplashAdView().getLocations();
                    String replace_cu=adModel.getCu();
                    replace_cu=replace_cu.replace("[down_x]",String.valueOf(locations.down_x==0?-999:locations.down_x))
                            .replace("[down_x_int]",String.valueOf(locations.down_x==0?-999:(int)locations.down_x))
                            .replace("[down_y]",String.valueOf(locations.down_y==0?-999:locations.down_y))
                            .replace("[down_y_int]",String.valueOf(locations.down_y==0?-999:(int)locations.down_y))
                            .replace("[up_x]",String.valueOf(locations.up_x==0?-999:locations.up_x))
                            .replace("[up_x_int]",String.valueOf(locations.up_x==0?-999:(int)locations.up_x))
                            .replace("[up_y]",String.valueOf(locations.up_y==0?-999:locations.up_y))
                            .replace("[up_y_int]",String.valueOf(locations.up_y==0?-999:(int)locations.up_y));
                    adModel.setCu(replace_cu);
                }
                if(adModel.getWb()==1){
                    intent = new Intent(mContext,AdActivity.class);
                    intent.putExtra(AdActivity.URL,adModel.getCu());
                }else{
                    if(!adModel.getCu().startsWith("http://")&&!adModel.getCu().startsWith("https://")){
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://"+adModel.getCu()));
                    }else{
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(adModel.getCu()));
                    }
                }
                break;
            case 2:
                // Opens the dialer with the number filled in, without placing the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adModel.getPh()));
                break;
            case 5:
                // Every path in this case returns, so it never falls through into case 3.
                if(DeviceUtils.isInstalled(mContext,adModel.getPn())){
                    //如果安装直接启动
                    Utils.openApp(mContext,adModel.getPn());
                    return;
                }else{
                    // For the gdt union with no click id yet, the substituted value is requested
                    // first, and the download starts only after a successful reply. With a click
                    // id already present, control drops to the shared download start below.
                    if("gdt".equals(adModel.getUnion())){
                        if (TextUtils.isEmpty(adModel.getGdtclickid())) {
                            Location locations = getSplashAdView().getLocations();
                            String replace_cu = adModel.getCu();
                            replace_cu = replace_cu.replace("[down_x]", String.valueOf(locations.down_x == 0 ? -999 : locations.down_x))
                                    .replace("[down_x_int]", String.valueOf(locations.down_x == 0 ? -999 : (int) locations.down_x))
                                    .replace("[down_y]", String.valueOf(locations.down_y == 0 ? -999 : locations.down_y))
                                    .replace("[down_y_int]", String.valueOf(locations.down_y == 0 ? -999 : (int) locations.down_y))
                                    .replace("[up_x]", String.valueOf(locations.up_x == 0 ? -999 : locations.up_x))
                                    .replace("[up_x_int]", String.valueOf(locations.up_x == 0 ? -999 : (int) locations.up_x))
                                    .replace("[up_y]", String.valueOf(locations.up_y == 0 ? -999 : locations.up_y))
                                    .replace("[up_y_int]", String.valueOf(locations.up_y == 0 ? -999 : (int) locations.up_y));
                            adModel.setCu(replace_cu);
                            // On ret 0 the reply supplies the new value and click id, each
                            // download-start tracker gets [clickid] filled in, and the DownUtil
                            // service is started with the updated model. An empty, unparseable or
                            // non-zero reply starts nothing.
                            HttpUtils.doGetAsyn(adModel.getCu(), null, new HttpUtils.CallBack() {
                                @Override
                                public void onRequestComplete(String result) {
                                    if (TextUtils.isEmpty(result)) return;
                                    GdtModel gdtModel = JSONUtils.getGdtModel(result);
                                    if (gdtModel == null) return;
                                    if (gdtModel.ret == 0) {
                                        adModel.setCu(gdtModel.data.dstlink);
                                        adModel.setGdtclickid(gdtModel.data.clickid);
                                        if (adModel.getMo() != null && adModel.getMo().size() > 0) {
                                            for (MoModel moModel : adModel.getMo()) {
                                                if (!TextUtils.isEmpty(moModel.getDl())) {
                                                    String down_start = JSONUtils.getDownLink(moModel.getDl()).download_start;
                                                    down_start = down_start.replace("[clickid]", adModel.getGdtclickid());
                                                    HttpUtils.doGetAsyn(down_start, null, null);
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(mContext, DownUtil.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("AL", adModel);
                                        intent.putExtras(bundle);
                                        mContext.startService(intent);
                                    }
                                }
                            });
                            // Returns now, because the download is started inside the callback.
                            return;
                        }
                    }else{
                        // Other unions substitute coordinates only when getS() is 1, and they send
                        // each download-start tracker without changes.
                        if(adModel.getS()==1){
                            Location locations=getSplashAdView().getLocations();
                            String replace_cu=adModel.getCu();
                            replace_cu=replace_cu.replace("[down_x]",String.valueOf(locations.down_x==0?-999:locations.down_x))
                                    .replace("[down_x_int]",String.valueOf(locations.down_x==0?-999:(int)locations.down_x))
                                    .replace("[down_y]",String.valueOf(locations.down_y==0?-999:locations.down_y))
                                    .replace("[down_y_int]",String.valueOf(locations.down_y==0?-999:(int)locations.down_y))
                                    .replace("[up_x]",String.valueOf(locations.up_x==0?-999:locations.up_x))
                                    .replace("[up_x_int]",String.valueOf(locations.up_x==0?-999:(int)locations.up_x))
                                    .replace("[up_y]",String.valueOf(locations.up_y==0?-999:locations.up_y))
                                    .replace("[up_y_int]",String.valueOf(locations.up_y==0?-999:(int)locations.up_y));
                            adModel.setCu(replace_cu);
                        }
                        if(adModel.getMo()!=null&&adModel.getMo().size()>0){
                            for (MoModel moModel:adModel.getMo()){
                                if(!TextUtils.isEmpty(moModel.getDl())){
                                    HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).download_start,null,null);
                                }
                            }
                        }
                    }
                    // Reached for non-gdt ads and for gdt ads that already have a click id. The
                    // model is passed to the DownUtil service under the key AL.
                    Intent downIntent = new Intent(mContext, DownUtil.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("AL", adModel);
                    downIntent.putExtras(bundle);
                    mContext.startService(downIntent);
                    return;
                }
            case 3:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + adModel.getPh()));
                intent.putExtra("sms_body", adModel.getMe());
                break;
            case 4:
                // getEm() is parsed directly as the data URI, so it must already carry its scheme.
                // The subject is left empty.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(adModel.getEm()));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, adModel.getMe());
                break;
            case 6:
                // Unlike case 1, no scheme prefix is added and there is no AdActivity option.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getCu()));
                break;
            case 9:
                // With an empty deep link value nothing is launched. When dealDeepLink succeeds,
                // only the getCd() trackers are sent, with coordinates always substituted.
                // Otherwise it falls back to the same opening logic as case 1.
                if(!TextUtils.isEmpty(adModel.getDplurl())){
                    if(dealDeepLink(adModel.getDplurl(),mContext)){
                        if(adModel.getMo()!=null){
                            for (MoModel moModel:adModel.getMo()){
                                if(!TextUtils.isEmpty(moModel.getCd())){

                                    Location locations=getSplashAdView().getLocations();
                                    String replace_cd=moModel.getCd();
                                    replace_cd=replace_cd.replace("[down_x]",String.valueOf(locations.down_x==0?-999:locations.down_x))
                                            .replace("[down_x_int]",String.valueOf(locations.down_x==0?-999:(int)locations.down_x))
                                            .replace("[down_y]",String.valueOf(locations.down_y==0?-999:locations.down_y))
                                            .replace("[down_y_int]",String.valueOf(locations.down_y==0?-999:(int)locations.down_y))
                                            .replace("[up_x]",String.valueOf(locations.up_x==0?-999:locations.up_x))
                                            .replace("[up_x_int]",String.valueOf(locations.up_x==0?-999:(int)locations.up_x))
                                            .replace("[up_y]",String.valueOf(locations.up_y==0?-999:locations.up_y))
                                            .replace("[up_y_int]",String.valueOf(locations.up_y==0?-999:(int)locations.up_y));
                                    moModel.setCd(replace_cd);

                                    HttpUtils.doGetAsyn(moModel.getCd(),null,null);
                                }
                            }
                        }
                    }else{
                        if(adModel.getWb()==1){
                            intent = new Intent(mContext,AdActivity.class);
                            intent.putExtra(AdActivity.URL,adModel.getCu());
                        }else{
                            if(!adModel.getCu().startsWith("http://")&&!adModel.getCu().startsWith("https://")){
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://"+adModel.getCu()));
                            }else{
                                intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(adModel.getCu()));
                            }
                        }
                    }
                }
        }
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context.
        // Launch failures are only logged.
        if(intent!=null){
            try{
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }

    public SplashAdView getSplashAdView() {
        return splashAdView;
    }
    @Override
    public void destory() {
        if(splashAdView!=null){
            splashAdView=null;
        }
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }

    //倒计时器
    class CloseCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public CloseCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the time left, e.g. 4980 ms shows 4.
            splashAdView.setTvDownTimer(String.valueOf(millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            splashAdView.setTvDownTimer(String.valueOf(0));
            // Shares the closed flag with onAdClose, so a skip tap and the countdown end together
            // produce one onClose.
            if(onAdListener!=null&&!closed) {
                closed=true;
                onAdListener.onClose();
            }
        }
    }
}
