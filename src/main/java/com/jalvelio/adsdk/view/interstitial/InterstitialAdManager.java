/*
 * Loads interstitial ads over HTTP, keeps a queue of ready ad views, and shows them one at a time
 * in a dialog, sending show and click reports. loadAd posts a request, and onRequestComplete turns
 * the JSON reply into one InterstitialAdView per ad with a non-empty image address. showAd takes
 * the oldest view, refilling the queue when one or none remains, and shows it in a dialog that is
 * made once and reused. A touch listener records press and release points into the shared
 * location, and clickListener later writes them into placeholder tokens before sending click
 * reports and acting on the ad's type. isLoad blocks overlapping requests, and requestFailCnt
 * stops loading after ten failures.
 */
package com.jalvelio.adsdk.view.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插屏广告位
 */
public class InterstitialAdManager extends AdManager implements HttpUtils.CallBack {

    /**
     * Ready ad views in arrival order: onRequestComplete appends to the end and pollAdView takes
     * from the front.
     */
    private List<InterstitialAdView> adViews = new ArrayList<>();

    /**
     * Created on first use by getDialog and reused by every showAd call, which replaces its
     * content view.
     */
    private Dialog dialog;
    /**
     * Last press and release coordinates on the shown ad image, written by the touch listener in
     * showAd and read by clickListener; any coordinate still 0 is sent as -999.
     */
    private Location location = new Location();

    /**
     * Touching outside the dialog does not dismiss it; showAd wires the close button to dismiss
     * it.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(mContext, android.R.style.Theme_Holo_Dialog_NoActionBar);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * 请求model
     */
    @Override
    protected ADRequestModel getRequestModel() {
        // Built once and cached in the inherited field, then reused for the load request and for
        // every show and click report.
        if (null == requestModel) {
            requestModel = new ADRequestModel(mContext, adverId, getPid(), 2, 0);
        }
        return requestModel;
    }


    /**
     * Only stores the context and ad id; nothing is requested until loadAd or showAd runs.
     */
    public InterstitialAdManager(Context context, String adverId) {
        super(context);
        this.mContext = context;
        this.adverId = adverId;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // isLoad is set before anything else, so calls made while a request is in flight do
        // nothing; onRequestComplete clears it. Once requestFailCnt reaches ten, the listener gets
        // onFailure, no request is sent and isLoad stays true. Any exception is printed and
        // swallowed.
        try {
            if (!isLoad) {
                isLoad = true;
                if (requestFailCnt >= 10) {
                    if (null != onAdListener) {
                        onAdListener.onFailure("interstitial ad load fail");
                    }
                    return;
                }
                // cnt counts the non-empty, non-error replies so far and is sent with each load
                // request.
                Map<String, Object> params = RequestParamUtils.getParams(getRequestModel(), null, Constant.REQUEST_TYPE.INIT_AD, cnt);
                if (null != onAdListener) {
                    onAdListener.onRequest();
                }
                LogUtils.i(params);
                // The reply comes back later through this object's onRequestComplete.
                HttpUtils.doPostAsyn("https://ga.a.adnetwork.example/", params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills when at most one view remains, so the next batch can arrive before the queue runs
     * out. For example, with one view queued, loadAd fires and that view is still returned. With
     * none queued, the new request cannot help this call, so null is returned.
     */
    private InterstitialAdView pollAdView() {
        if (adViews.size() <= 1) {
            loadAd();
        }
        if (adViews.size() == 0)
            return null;
        InterstitialAdView adView = adViews.get(0);
        adViews.remove(adView);
        return adView;
    }

    /**
     * Clears isLoad first so that later loads can proceed. The replies "1" to "4" go to onFailure
     * as error codes without counting as failures. An empty reply counts as a failure and retries
     * at once. At the tenth failure isLoad is set again, so that retry and all later loadAd calls
     * do nothing, and no further onFailure is sent.
     */
    @Override
    public void onRequestComplete(String result) {
        isLoad = false;
        LogUtils.i("请求返回参数====" + result);
        if (!"1".equals(result) && !"2".equals(result) && !"3".equals(result) && !"4".equals(result)) {
            if (TextUtils.isEmpty(result)) {
                requestFailCnt++;
                if (requestFailCnt >= 10) {
                    isLoad = true;
                }
                loadAd();
                return;
            }
            // Counted for every reply that gets past the error-code and empty checks, whether or
            // not it parses into ads.
            cnt++;
            responseModel = JSONUtils.getModelByJson(result);
            // 处理广告图片
            if (null != responseModel && null != responseModel.getAl() && responseModel.getAl().size() > 0) {
                for (ADModel model : responseModel.getAl()) {
                    // The view is built and tagged before the image check, so an ad with an empty
                    // getPi() is dropped and never queued; onSuccess still fires even if every ad
                    // was dropped.
                    InterstitialAdView adView = new InterstitialAdView(mContext);
                    ImageView imageView = adView.getAdimageView();
                    // This tag is how showAd and clickListener find the ad behind the image view.
                    imageView.setTag(R.id.tag, model);
                    if (TextUtils.isEmpty(model.getPi()))
                        continue;
                    ImageLoader.getInstance().loadImage(model.getPi(), imageView, true);
                    adViews.add(adView);
                }
                if (null != onAdListener) {
                    onAdListener.onSuccess();
                }
            } else {
                // An unparsable reply or an empty ad list counts toward the ten-failure limit but
                // is not retried.
                requestFailCnt++;
                if (null != onAdListener) {
                    onAdListener.onFailure("interstitial ad is null");
                }
            }
        } else {
            // Error-code replies leave requestFailCnt unchanged.
            if (null != onAdListener) {
                onAdListener.onFailure("error code " + result);
            }
        }
    }

    /**
     * Shows nothing if the queue is empty, though pollAdView may have started a load. Setting the
     * view as the dialog's content replaces any earlier ad.
     */
    public void showAd() {

        final InterstitialAdView adView = pollAdView();
        if (adView == null)
            return;
        getDialog().setContentView(adView);
        final ImageView adImageView = adView.getAdimageView();
        adImageView.setOnClickListener(clickListener);
        // Returning false lets the event continue to the click listener. Only the latest press and
        // release positions are kept, relative to the image view.
        adImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        location.down_x = event.getX();
                        location.down_y = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        location.up_x = event.getX();
                        location.up_y = event.getY();
                        break;
                }
                return false;
            }
        });
        // Dismisses the dialog and reports onClose only while it is showing, so a second tap after
        // dismissal does nothing.
        adView.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getDialog() != null && getDialog().isShowing()) {
                        getDialog().dismiss();
                        if (null != onAdListener) {
                            onAdListener.onClose();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            getDialog().show();
            // 展示上报
            ADModel model = (ADModel) adImageView.getTag(R.id.tag);
            // The show report carries the ad from the image's tag and getT() from the latest
            // parsed reply.
            Map<String, Object> params = RequestParamUtils.getParams(getRequestModel(), model, Constant.REQUEST_TYPE.SHOW_REPORT_AD, responseModel.getT());
            LogUtils.i("logo========" + model.getAlogo());
            // getAtext() is loaded into the top-left adIcon and getAlogo() into the icon beside
            // it; both views are created by these getter calls.
            ImageLoader.getInstance().loadImage(model.getAtext(), adView.getAdIcon(), true);
            ImageLoader.getInstance().loadImage(model.getAlogo(), adView.getIcon(), true);
            // No callback is passed, so the result of the report is ignored.
            HttpUtils.doGetAsyn("https://s.r.adnetwork.example/", params, null);
            // Each tracking entry with a non-empty getS() address is requested as a plain GET.
            if (model.getMo() != null && model.getMo().size() > 0) {
                for (MoModel m : model.getMo()) {
                    if (!TextUtils.isEmpty(m.getS())) {
                        HttpUtils.doGetAsyn(m.getS(), null, null);
                    }
                }
            }
            // Reached only if nothing above threw; an exception is printed and onShow is skipped.
            if (null != onAdListener) {
                onAdListener.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click report and trackers are sent only on the first click of each ad, guarded by
     * isClick/setClick, but the action below runs on every tap. When getS() returns 1, tokens such
     * as [down_x] and [up_y_int] are replaced with recorded coordinates. For example, a press at x
     * 123.7 gives [down_x]=123.7 and [down_x_int]=123, while an unrecorded x of 0 gives -999.0 and
     * -999.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Keep
        public void onClick(View v) {
            ADModel aModel = (ADModel) v.getTag(R.id.tag);
            if (!aModel.isClick()) {
                aModel.setClick(true);
                HttpUtils.doGetAsyn("https://c.r.adnetwork.example/", RequestParamUtils.getParams(getRequestModel(), aModel, Constant.REQUEST_TYPE.CLICK_REPORT_AD, responseModel.getT()), null);
                if (aModel.getMo() != null && aModel.getMo().size() > 0) {
                    for (MoModel m : aModel.getMo()) {
                        if (!TextUtils.isEmpty(m.getC())) {
                            if (aModel.getS() == 1) {
                                // The filled address is written back into the tracking entry, then
                                // requested.
                                m.setC(m.getC()
                                        .replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0F : location.down_x))
                                        .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                                        .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0F : location.down_y))
                                        .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                                        .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0F : location.up_x))
                                        .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                                        .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0F : location.up_y))
                                        .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                            }
                            HttpUtils.doGetAsyn(m.getC(), null, null);
                        }
                    }
                }
            }

            // Stays null for actions that start work themselves (downloads, app launch, deep
            // link), so nothing is started at the end for them.
            Intent intent = null;
            //  1、打开xx页面,2、平台拨打电话,3、发短信,4、发邮件,5、下载apk,6、其他页面,9打开xx页面
            int type = aModel.getA();
            // The listener hears the type before the action runs.
            if (null != onAdListener) {
                onAdListener.onClick(type);
            }
            LogUtils.i(">>>>>>>>>>>>>>type===" + type);
            switch (type) {
                case 1:
                    // The landing address is filled with coordinates only when getS() returns 1,
                    // the same rule used for the click trackers.
                    if (aModel.getS() == 1) {
                        aModel.setCu(aModel.getCu()
                                .replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0F : location.down_x))
                                .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                                .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0F : location.down_y))
                                .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                                .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0F : location.up_x))
                                .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                                .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0F : location.up_y))
                                .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                    }
                    if (aModel.getWb() == 1) {
                        intent = new Intent(mContext, AdActivity.class);
                        intent.putExtra(AdActivity.URL, aModel.getCu());
                    } else {
                        if (aModel.getCu().startsWith("http://") || aModel.getCu().startsWith("https://")) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aModel.getCu()));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + aModel.getCu()));
                        }
                    }
                    break;
                case 2:
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + aModel.getPh()));
                    break;
                case 3:
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + aModel.getPh()));
                    intent.putExtra("sms_body", aModel.getMe());
                    break;
                case 4:
                    // getEm() is parsed as the whole data URI, so it must carry its own scheme.
                    intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(aModel.getEm()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, aModel.getMe());
                    break;
                case 5:
                    // If the package from getPn() is installed, it is opened instead of
                    // downloaded. For the "gdt" union with no click id yet, the filled address is
                    // fetched, and its JSON reply supplies the download address and click id
                    // before the download starts. That branch breaks without downloading right
                    // away. If a click id is already set, the download starts from the stored
                    // address.
                    if (!DeviceUtils.isInstalled(mContext, aModel.getPn())) {
                        if ("gdt".equals(aModel.getUnion())) {
                            if (TextUtils.isEmpty(aModel.getGdtclickid())) {
                                // In this branch the coordinates are filled in whatever getS()
                                // returns.
                                aModel.setCu(aModel.getCu()
                                        .replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0F : location.down_x))
                                        .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                                        .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0F : location.down_y))
                                        .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                                        .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0F : location.up_x))
                                        .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                                        .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0F : location.up_y))
                                        .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                                HttpUtils.doGetAsyn(aModel.getCu(), null, new HttpUtils.CallBack() {
                                    @Override
                                    public void onRequestComplete(String result) {
                                        LogUtils.i("DownUtils", "result====" + result);
                                        GdtModel gdtModel = JSONUtils.getGdtModel(result);
                                        // Only a reply with ret 0 is used; any other reply, or one
                                        // that fails to parse, means nothing is downloaded and no
                                        // download-start tracker is sent.
                                        if (gdtModel != null && gdtModel.ret == 0) {
                                            LogUtils.i("DownUtils", "dstlink===" + gdtModel.data.dstlink);
                                            aModel.setCu(gdtModel.data.dstlink);
                                            aModel.setGdtclickid(gdtModel.data.clickid);
                                            if (aModel.getMo() != null && aModel.getMo().size() > 0) {
                                                for (MoModel m : aModel.getMo()) {
                                                    if (!TextUtils.isEmpty(m.getDl())) {
                                                        // The click id from the reply replaces [clickid] in
                                                        // each download-start tracker.
                                                        HttpUtils.doGetAsyn(JSONUtils.getDownLink(m.getDl()).download_start.replace("[clickid]", aModel.getGdtclickid()), null, null);
                                                    }
                                                }
                                            }
                                            startDownService(aModel);
                                        }
                                    }
                                });
                                break;
                            }
                        } else {
                            // For other unions, coordinates are filled only when getS() returns 1,
                            // and download-start trackers are sent without click id substitution.
                            if (aModel.getS() == 1) {
                                aModel.setCu(aModel.getCu()
                                        .replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0F : location.down_x))
                                        .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                                        .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0F : location.down_y))
                                        .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                                        .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0F : location.up_x))
                                        .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                                        .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0F : location.up_y))
                                        .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                            }
                            if (aModel.getMo() != null && aModel.getMo().size() > 0) {
                                for (MoModel m : aModel.getMo()) {
                                    if (!TextUtils.isEmpty(m.getDl())) {
                                        HttpUtils.doGetAsyn(JSONUtils.getDownLink(m.getDl()).download_start, null, null);
                                    }
                                }
                            }
                            startDownService(aModel);
                            break;
                        }
                        startDownService(aModel);
                        break;
                    } else {
                        Utils.openApp(mContext, aModel.getPn());
                        break;
                    }
                case 6:
                    // Parsed exactly as given, with no scheme added.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aModel.getCu()));
                    break;
                case 9:
                    // With an empty getDplurl() nothing happens. When dealDeepLink returns true,
                    // each tracker with a non-empty getCd() is filled with coordinates, whatever
                    // getS() returns, and then requested. Otherwise the click falls back to the
                    // same landing-page choice as case 1, but without the coordinate fill.
                    if (!TextUtils.isEmpty(aModel.getDplurl())) {
                        if (dealDeepLink(aModel.getDplurl(), mContext)) {
                            if (aModel.getMo() != null) {
                                for (MoModel m : aModel.getMo()) {
                                    if (!TextUtils.isEmpty(m.getCd())) {
                                        m.setCd(m.getCd()
                                                .replace("[down_x]", String.valueOf(location.down_x == 0 ? -999.0F : location.down_x))
                                                .replace("[down_x_int]", String.valueOf(location.down_x == 0 ? -999 : (int) location.down_x))
                                                .replace("[down_y]", String.valueOf(location.down_y == 0 ? -999.0F : location.down_y))
                                                .replace("[down_y_int]", String.valueOf(location.down_y == 0 ? -999 : (int) location.down_y))
                                                .replace("[up_x]", String.valueOf(location.up_x == 0 ? -999.0F : location.up_x))
                                                .replace("[up_x_int]", String.valueOf(location.up_x == 0 ? -999 : (int) location.up_x))
                                                .replace("[up_y]", String.valueOf(location.up_y == 0 ? -999.0F : location.up_y))
                                                .replace("[up_y_int]", String.valueOf(location.up_y == 0 ? -999 : (int) location.up_y)));
                                        HttpUtils.doGetAsyn(m.getCd(), null, null);
                                    }
                                }
                            }
                        } else {
                            if (aModel.getWb() == 1) {
                                intent = new Intent(mContext, AdActivity.class);
                                intent.putExtra(AdActivity.URL, aModel.getCu());
                            } else {
                                if (aModel.getCu().startsWith("http://") || aModel.getCu().startsWith("https://")) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aModel.getCu()));
                                } else {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + aModel.getCu()));
                                }
                            }
                        }
                    }
                    break;
            }

            // FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an Activity. A
            // failed start, such as when no app handles the intent, is printed and ignored.
            if (null != intent) {
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Passes the ad to the DownUtil service inside a Bundle under the key "AL", so ADModel must be
     * Parcelable.
     */
    private void startDownService(ADModel aModel) {
        Intent service = new Intent(mContext, DownUtil.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("AL", aModel);
        service.putExtras(bundle);
        mContext.startService(service);
    }

    /**
     * Set this before loadAd or showAd to receive its callbacks; every call site checks it for
     * null, so leaving it unset only silences them.
     */
    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }
}
