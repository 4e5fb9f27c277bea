/*
 * Wraps one ADModel as a native ad that the host app draws itself: it exposes the model's title,
 * description and image fields, records touch coordinates on the bound view, and turns a click
 * into a report plus an action chosen by the model's action code. Impression and click reports go
 * to the owning NativeAdManager, which sends each at most once per model. The Location object is
 * shared state: recordImpression must be called on the view first, because its touch listener
 * fills the coordinates that handleClick and downloadApp later put into tracking URLs. Download
 * ads go through an optional confirm dialog and end by starting the DownUtil service or opening
 * the installed app.
 */
package com.jalvelio.adsdk.view.natives;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.GdtModel;
import com.jalvelio.adsdk.model.Location;
import com.jalvelio.adsdk.model.MoModel;
import com.jalvelio.adsdk.utils.DownUtil;
import com.jalvelio.adsdk.utils.HttpUtils;
import com.jalvelio.adsdk.utils.JSONUtils;
import com.jalvelio.adsdk.utils.NetUtils;
import com.jalvelio.adsdk.utils.Utils;
import com.jalvelio.adsdk.view.AdActivity;
import com.jalvelio.adsdk.view.AdManager;

/**
 * 作用：原生广告的返回对象
 */

public class AdNativesResponse implements DKNativeResponse{

    /**
     * True when a click should download an app. The constructor sets it from action code 5, and
     * the manager clears it when the package is already installed, so a click opens the app
     * instead.
     */
    private boolean downloadApp = false;

    private ADModel model;

    private NativeAdManager adManager;

    /**
     * Touch coordinates of the last press and release on the bound view. Each field stays 0 until
     * a touch is seen, and a 0 is reported as -999 in tracking URLs.
     */
    private Location location=new Location();

    private Drawable icon;

    /**
     * Holds one of the NativeAdManager DOWNLOAD_APP_CONFIRM_* values, which the manager sets after
     * construction. Any other value, such as the default 0, makes a download click do nothing.
     */
    private int  downAPPConfirmPolicy;


    public AdNativesResponse(ADModel model, NativeAdManager adManager) {
        this.model = model;
        this.adManager = adManager;
        // Action code 5 is the download action handled in handleClick.
        if(model.getA()==5){
            downloadApp=true;
        }
    }

    /**
     * Must be called with the ad view when it is shown. It installs the coordinate-recording touch
     * listener and asks the manager to report the impression, which the manager ignores after the
     * first time for this model.
     */
    @Override
    public void recordImpression(View view) {
        //记录按下与抬起的坐标，用于替换监测地址中的占位符
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @Keep
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only down and up actions are kept, so a drag records where it started and where
                // it ended. A later touch overwrites the earlier values.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN: //对应开始触摸
                        location.down_x=motionEvent.getX();
                        location.down_y=motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP: //对应抬起
                        location.up_x=motionEvent.getX();
                        location.up_y=motionEvent.getY();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
        adManager.recordImpression(model);
    }

    /**
     * Reports the click first, then performs the ad's action, so the report is sent even when the
     * action fails or only opens a dialog. Actions 1, 2, 3, 4, 6 and 9 build an intent that is
     * launched at the end, action 5 starts the download flow and returns, and any other code
     * launches nothing.
     */
    @Override
    public void handleClick(View view) {
        final Context context=view.getContext();
        Intent intent=null;
        int action=model.getA();
        // The manager marks the model as clicked, so repeated clicks launch the action again but
        // are reported only once.
        adManager.handleClick(model,location);

            switch (action){
                case 1:
                    String cu=model.getCu();
                    // Flag s == 1 asks for touch coordinates in the landing URL. Each placeholder
                    // gets the float value, or -999.0 when the coordinate is 0, and the _int
                    // variants get the truncated int, or -999. Example: down_x 123.7 turns
                    // "[down_x]" into "123.7" and "[down_x_int]" into "123". "[down_x]" does not
                    // occur inside "[down_x_int]", so the order of the replace calls does not
                    // matter.
                    if(model.getS()==1){
                        cu=cu.replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0f : location.down_x))
                                .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                                .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0f : location.down_y))
                                .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                                .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0f : location.up_x))
                                .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                                .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0f : location.up_y))
                                .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y));
                    }
                    if(model.getWb()==1){
                        intent = new Intent(context, AdActivity.class);
                        intent.putExtra(AdActivity.URL, cu);
                    }else {
                        if(cu.startsWith("http://")||cu.startsWith("https://")){
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cu));
                        }else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + cu));
                        }
                    }
                    break;
                case 2:
                    // Opens the dialer prefilled with the model's phone number; the user still
                    // places the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPh()));
                    break;
                case 3:
                    // Opens a messaging app addressed to the phone number, with the model's text
                    // as the message body.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + model.getPh()));
                    intent.putExtra("sms_body", model.getMe());
                    break;
                case 4:
                    intent = new Intent(Intent.ACTION_SENDTO);
                    // The model's e-mail field is used as the whole URI, so it must carry its own
                    // scheme. The subject is left empty and the body is the model's text.
                    intent.setData(Uri.parse(model.getEm()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, model.getMe());
                    break;
                case 5:
                    // Policy ALWAYS shows the confirm dialog, NEVER downloads at once, and
                    // ONLY_MOBILE asks only when the network is not Wi‑Fi.
                    if(getDownAPPConfirmPolicy()==NativeAdManager.DOWNLOAD_APP_CONFIRM_ALWAYS){
                        //弹框操作
                        showDownloadConfirmDialog(view);
                    }else if(getDownAPPConfirmPolicy()==NativeAdManager.DOWNLOAD_APP_CONFIRM_NEVER){
                        downloadApp(context);
                    }else if(getDownAPPConfirmPolicy()==NativeAdManager.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE){
                        if(!NetUtils.isWifi(context)){
                            showDownloadConfirmDialog(view);
                        }else {
                            downloadApp(context);
                        }
                    }
                    // Returning skips the intent launch below, because the download path starts a
                    // service or an app itself.
                    return;
                case 6:
                    // Unlike action 1, the URL is used as given, with no coordinate substitution
                    // and no added scheme.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getCu()));
                    break;
                case 9:
                    //深度链接
                    if(!TextUtils.isEmpty(model.getDplurl())){
                        // dealDeepLink reports whether the deep link could be opened. If it could,
                        // each monitor's cd URL is fired with the coordinates filled in, as for
                        // action 1. If it could not, the landing URL cu is opened by the same wb
                        // rule as action 1, but without coordinate substitution. An empty deep
                        // link does nothing.
                        if(AdManager.dealDeepLink(model.getDplurl(),context)){
                            if(model.getMo()!=null){
                                for (MoModel moModel:model.getMo()){
                                    if(!TextUtils.isEmpty(moModel.getCd())){
                                        HttpUtils.doGetAsyn(moModel.getCd().replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0f : location.down_x))
                                                .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                                                .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0f : location.down_y))
                                                .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                                                .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0f : location.up_x))
                                                .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                                                .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0f : location.up_y))
                                                .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)), null, null);
                                    }
                                }
                            }
                        }else {
                            if(model.getWb()==1){
                                intent = new Intent(context, AdActivity.class);
                                intent.putExtra(AdActivity.URL, model.getCu());
                            }else {
                                if(model.getCu().startsWith("http://")||model.getCu().startsWith("https://")){
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getCu()));
                                }else {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + model.getCu()));
                                }
                            }
                        }
                    }
                    break;
            }
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context. Any failure,
        // such as no app handling the intent, is printed and the click is otherwise ignored.
        if(intent!=null){
            try{
                intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    @Override
    public String getTitle() {
        // Uses the app name, falling back to sk when the name is empty.
        return TextUtils.isEmpty(model.getAn())?model.getSk():model.getAn();
    }

    @Override
    public String getDesc() {
        return model.getDc();
    }

    @Override
    public String getIconUrl() {
        return model.getIcon();
    }

    @Override
    public String getImageUrl() {
        // Prefers pi and falls back to pic when pi is empty.
        return TextUtils.isEmpty(model.getPi())?model.getPic():model.getPi();
    }

    @Override
    public String getAdLogoUrl() {
        return model.getAlogo();
    }

    @Override
    public String getAdIcon() {
        return model.getAtext();
    }

    @Override
    public String getAppPackage() {
        return model.getPn();
    }

    @Override
    public boolean isDownloadApp() {
        return downloadApp;
    }

    /**
     * The manager copies its own policy here for each ad it builds, so later changes on the
     * manager do not reach ads already delivered.
     */
    @Override
    public void setDownAPPConfirmPolicy(int downAPPConfirmPolicy) {
        this.downAPPConfirmPolicy = downAPPConfirmPolicy;
    }

    @Override
    public int getDownAPPConfirmPolicy() {
        return downAPPConfirmPolicy;
    }

    /**
     * Used by the manager to turn a download ad into one that opens the installed app.
     */
    public void setDownloadApp(boolean downloadApp) {
        this.downloadApp = downloadApp;
    }

    /**
     * 按当前网络是否为wifi设置广告的仅wifi标记
     * @param context
     */
    private void applyWifiOnlyAction(Context context){
        // The flag records whether the download started on Wi‑Fi. It is stored on the model that
        // is later handed to the download service.
        if(!NetUtils.isWifi(context)){
            model.setActionOnlyWifi(false);
        }else {
            model.setActionOnlyWifi(true);
        }
    }

    /**
     * 弹出下载确认对话框
     */
    private void showDownloadConfirmDialog(View view){
        final Context context=view.getContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Falls back to the generic "应用详情" title when the ad has no title.
        builder.setTitle(TextUtils.isEmpty(getTitle()) ? "应用详情" : getTitle());

        final TextView textView = new TextView(context);
        // No icon is shown unless this field has been set.
        if (icon != null) {
            builder.setIcon(icon);
        }
        textView.setText(getDesc());
        textView.setTextColor(Color.BLACK);

        // The description sits in a ScrollView with side padding, so long text can scroll inside
        // the dialog.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setPadding(40, 0, 40, 0);
        scrollView.addView(textView);

        builder.setView(scrollView);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    // Confirming runs the same download as the NEVER policy; cancelling only
                    // closes the dialog.
                    downloadApp(context);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Starts the app download, or opens the app when isDownloadApp is false. For "gdt" ads, the
     * real download link and click id must first be fetched from cu, so the service starts from
     * the request callback; other ads start the service at once. The coordinate substitution
     * writes back into cu, so a later call sees the already filled URL.
     */
    private void downloadApp(final Context context){
        applyWifiOnlyAction(context);

        // Reports the click if it was not reported yet. After a normal click, handleClick has
        // already reported it and this call is ignored.
        adManager.handleClick(model,location);
        if(isDownloadApp()){
            //如果是广点通且还没有请求过,就先请求
            if("gdt".equals(model.getUnion())){
                // When a click id is already stored, the fetch is skipped and the service below
                // starts with the stored cu.
                if(TextUtils.isEmpty(model.getGdtclickid())){
                    // Unlike the other branches, this one fills in the coordinates whatever the s
                    // flag is.
                    model.setCu(model.getCu().replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0f : location.down_x))
                            .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                            .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0f : location.down_y))
                            .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                            .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0f : location.up_x))
                            .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                            .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0f : location.up_y))
                            .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                    HttpUtils.doGetAsyn(model.getCu(), null, new HttpUtils.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            // An empty response leaves the model unchanged and starts no download.
                            // A later click retries, because the click id is still empty.
                            if(TextUtils.isEmpty(result)){
                                return;
                            }
                            GdtModel gdtModel=JSONUtils.getGdtModel(result);
                            // ret == 0 marks success. The response's dstlink becomes the new cu,
                            // its clickid is stored, and each monitor's download_start URL is
                            // fired with "[clickid]" replaced by that id.
                            if(gdtModel!=null&&gdtModel.ret==0){
                                //请求成功,设置 cu ,gdtclickid, mo中的需要附带上监测地址
                                model.setCu(gdtModel.data.dstlink);
                                model.setGdtclickid(gdtModel.data.clickid);

                                if(model.getMo()!=null&&model.getMo().size()>0){
                                    for (MoModel moModel:model.getMo()){
                                        if(!TextUtils.isEmpty(moModel.getDl())){
                                            HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).download_start.replace("[clickid]",model.getGdtclickid()), null, null);
                                        }
                                    }
                                }
                                // The model goes to the download service as a Parcelable under
                                // "AL", the same key the non-"gdt" path uses.
                                Intent intent=new Intent(context,DownUtil.class);
                                Bundle bundle=new Bundle();
                                bundle.putParcelable("AL",model);
                                intent.putExtras(bundle);
                                context.startService(intent);
                            }
                        }
                    });
                    // Returning here keeps the service from starting a second time below; on the
                    // first "gdt" request it starts only from the callback.
                    return;
                }
            } else {
                //非广点通的
                if(model.getS()==1){
                    // Applied only when s == 1, with the same -999 rule for coordinates that were
                    // never recorded.
                    model.setCu(model.getCu().replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0f : location.down_x))
                            .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                            .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0f : location.down_y))
                            .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                            .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0f : location.up_x))
                            .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                            .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0f : location.up_y))
                            .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                }

                if(model.getMo()!=null&&model.getMo().size()>0){
                    for (MoModel moModel:model.getMo()){
                        if(!TextUtils.isEmpty(moModel.getDl())){
                            // These download_start monitors are fired as given, with no click id.
                            HttpUtils.doGetAsyn(JSONUtils.getDownLink(moModel.getDl()).download_start, null, null);
                        }
                    }
                }
            }
            //开启服务
            Intent intent=new Intent(context,DownUtil.class);
            // Reached by non-"gdt" ads and by "gdt" ads whose click id is already known.
            Bundle bundle=new Bundle();
            bundle.putParcelable("AL",model);
            intent.putExtras(bundle);
            context.startService(intent);
        } else {
            // The app is already installed, so the click opens it by package name instead of
            // downloading.
            Utils.openApp(context,model.getPn());
        }
    }
}
