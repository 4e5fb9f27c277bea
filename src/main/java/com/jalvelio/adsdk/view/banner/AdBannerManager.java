/*
 * Shows a paged banner of ads that is fed by repeated network requests and sends show and click
 * reports. The constructor builds a hidden banner, wires the pager and adapter, then calls
 * requestBanner. The response handler turns the ad list into image pages and sets the auto-scroll
 * interval. Reaching the last page, or a timer when there is only one page, starts the next
 * request. Touch coordinates recorded on each page are filled into the report and landing URLs
 * when that page is clicked, and the ad's action type picks the intent, download or deep link to
 * run.
 */
package com.jalvelio.adsdk.view.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvelio.adsdk.R;
import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.imageload.ImageLoader;
import com.jalvelio.adsdk.listener.OnAdListener;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;
import com.jalvelio.adsdk.model.ADResponseModel;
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
import com.jalvelio.adsdk.view.banner.adapter.ViewPagerAdapter;
import com.jalvelio.adsdk.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements HttpUtils.CallBack so the banner POST in requestBanner reports back to
 * onRequestComplete.
 */
public class AdBannerManager extends AdManager implements HttpUtils.CallBack {

    /**
     * Seconds between auto-scroll steps and before the single-page re-request; starts at 30 and is
     * replaced by each usable response's il value.
     */
    private int intervalSeconds = 30;
    private AdBanner adBanner;

    /**
     * Count of non-empty responses, sent as the last argument of the INIT_AD request parameters.
     */
    private int loadCount;
    /**
     * Count of empty or unusable responses; once it reaches 10, requestBanner sends nothing more.
     */
    private int failCount;

    /**
     * Per-page show reporting and loading of the next batch; it relies on every page being a view
     * tagged with its ADModel by createViews.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only acts while the pager is visible, so page changes while it is hidden send no
            // reports or requests.
            if (viewPager.getVisibility() == View.VISIBLE) {
                // Each page view carries its ADModel under R.id.btn_tag, set in createViews.
                ADModel adModel = (ADModel) adapter.getList().get(position).getTag(R.id.btn_tag);
                ImageLoader.getInstance().loadImage(adModel.getAtext(), adBanner.getAdIcon(), true);
                ImageLoader.getInstance().loadImage(adModel.getAlogo(), adBanner.getIvIcon(), true);
                // The model's show flag makes the show report and the mo show URLs go out once per
                // model, however often the page comes back.
                if (!adModel.isShow()) {
                    adModel.setShow(true);
                    // responseModel is always set before any pages exist, because
                    // onRequestComplete assigns it before calling createViews.
                    HttpUtils.doGetAsyn("https://s.r.ads.example/", RequestParamUtils.getParams(getRequestModel(), adModel, Constant.REQUEST_TYPE.SHOW_REPORT_AD, responseModel.getT()), null);
                    if (adModel.getMo() != null && adModel.getMo().size() > 0) {
                        for (MoModel mo:adModel.getMo()) {
                            if (!TextUtils.isEmpty(mo.getS())) {
                                HttpUtils.doGetAsyn(mo.getS(), null, null);
                            }
                        }
                    }
                }
                // reaching the last page loads the next batch
                if (adapter.getCount() - 1 == position) {
                    requestBanner();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Shared by all pages: the touch listener on each page writes it and the click listener reads
     * it, so it holds the most recent down and up points on any page.
     */
    private Location touchLocation = new Location();

    /**
     * The pager and adapter must be set up before requestBanner, because the response handler
     * writes to both.
     */
    public AdBannerManager(Context context, String adverId) {
        super(context);
        this.mContext = context;
        this.adverId = adverId;

        adBanner = new AdBanner(context);
        // The banner stays GONE until the first usable response makes it visible.
        adBanner.setVisibility(View.GONE);
        initViewPager();

        requestBanner();
    }

    public View getBannerView() {
        return adBanner;
    }

    @Override
    protected ADRequestModel getRequestModel() {
        // Built on first use and then reused by the banner request and by every report.
        if (requestModel == null) {
            requestModel = new ADRequestModel(mContext, adverId, getPid(), 1, 0);
        }
        return requestModel;
    }

    private void requestBanner() {
        try {
            // isLoad guards against overlapping requests: it is set here and cleared only in
            // onRequestComplete.
            if (!isLoad) {
                isLoad = true;
                // stop retrying after too many failed requests
                if (failCount >= 10) {
                    // isLoad was already set to true above and is not reset, so after 10 failures
                    // no later call gets past the first check.
                    return;
                }
                // The INIT_AD parameters carry loadCount, so each request tells the server how
                // many batches have already loaded.
                Map<String, Object> map = RequestParamUtils.getParams(getRequestModel(), null, Constant.REQUEST_TYPE.INIT_AD, loadCount);
                if (onAdListener != null) {
                    onAdListener.onRequest();
                }
                LogUtils.i(map);
                // Asynchronous; the result comes back through onRequestComplete on this object.
                HttpUtils.doPostAsyn("https://ga.a.ads.example/", map, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestComplete(String result) {
        // Cleared first so that every branch below, including the retries, can call requestBanner
        // again.
        isLoad = false;
        LogUtils.i("请求返回参数===="+result);
        // A body of exactly "1" to "4" is treated as an error code: the listener gets onFailure,
        // failCount does not change and no retry is scheduled here.
        if("1".equals(result) || "2".equals(result) || "3".equals(result) || "4".equals(result)){
            if (onAdListener != null) {
                onAdListener.onFailure("error code " + result);
            }
            return;
        }
        // An empty body counts as a failure and is retried at once; for example, on the tenth
        // empty body failCount becomes 10, isLoad is set, and the call below returns at its first
        // check without sending.
        if (TextUtils.isEmpty(result)) {
            failCount++;
            if (failCount >= 10) {
                isLoad = true;
            }
            requestBanner();
        } else {
            // Counted as soon as any non-empty body arrives, even if parsing fails below.
            loadCount++;
            ADResponseModel model = JSONUtils.getModelByJson(result);

            // An unparsed or empty ad list counts as a failure and is reported, but no retry is
            // started from here.
            if (adapter == null || model == null || model.getAl() == null || model.getAl().size() == 0) {
                failCount++;
                if (onAdListener != null) {
                    onAdListener.onFailure("banner ad is null");
                }
            } else {
                // Must be stored before createViews, which reads responseModel.getT() for the
                // first model's show report.
                responseModel = model;
                // For example, il = 5 gives a 5000 ms auto-scroll interval and a 5000 ms delay for
                // the single-page re-request.
                intervalSeconds = responseModel.getIl();
                viewPager.setInterval(toMillis(intervalSeconds));
                // Hands the newly built pages to the adapter; onPageSelected reads them back
                // through adapter.getList().
                adapter.setData(createViews(responseModel.getAl()));
                if (adBanner.getVisibility() != View.VISIBLE) {
                    adBanner.setVisibility(View.VISIBLE);
                }
                // a single page never scrolls, so schedule the next request
                if (adapter.getCount() == 1) {
                    // Posted on the pager, so it runs on the UI thread after the interval; with
                    // the default of 30 it waits 30000 ms.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestBanner();
                        }
                    }, toMillis(intervalSeconds));
                }
            }
        }
    }

    private AutoScrollViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Takes the pager from the AdBanner view and attaches a fresh adapter and the page listener
     * defined above.
     */
    private void initViewPager() {
        viewPager = adBanner.getViewPager();
        adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Builds one full-width ImageView per ad that has an image URL, sends the first ad's show
     * report, and returns the pages in list order.
     */
    private List<View> createViews(List<ADModel> list) {
        List<View> views = new ArrayList<>();
        for (ADModel model : list) {
            // Null models and models with an empty pi are skipped, so the page count can be lower
            // than the list size.
            if (model == null || TextUtils.isEmpty(model.getPi())) {
                continue;
            }
            ImageView iv = new ImageView(mContext);
            // The tag is how the page listener and click listener find the ad behind a view.
            iv.setTag(R.id.btn_tag, model);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstance().loadImage(model.getPi(), iv, true);
            LogUtils.i(model.getPi());
            // Only the first kept model sets the two banner icons; onPageSelected updates them for
            // later pages.
            if (views.isEmpty()) {
                ImageLoader.getInstance().loadImage(model.getAtext(), adBanner.getAdIcon(), true);
                ImageLoader.getInstance().loadImage(model.getAlogo(), adBanner.getIvIcon(), true);
            }
            iv.setOnClickListener(clickListener);
            // Records the down and up coordinates, relative to the view, for the macro replacement
            // done in the click listener.
            iv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchLocation.down_x = event.getX();
                            touchLocation.down_y = event.getY();
                            break;

                        case MotionEvent.ACTION_UP:
                            touchLocation.up_x = event.getX();
                            touchLocation.up_y = event.getY();
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires.
                    return false;
                }
            });
            views.add(iv);
        }
        // ViewPager does not call onPageSelected for the first page shown, so the show report and
        // onShow for the first entry are sent here instead.
        if (list != null && list.size() > 0) {
            ADModel adModel = list.get(0);
            if (adModel != null) {
                // The same show flag as in onPageSelected, so the first ad is not reported twice.
                if (!adModel.isShow()) {
                    adModel.setShow(true);
                    if (onAdListener != null) {
                        onAdListener.onShow();
                    }
                    HttpUtils.doGetAsyn("https://s.r.ads.example/", RequestParamUtils.getParams(getRequestModel(), adModel, Constant.REQUEST_TYPE.SHOW_REPORT_AD, responseModel.getT()), null);
                    if (adModel.getMo() != null && adModel.getMo().size() > 0) {
                        for (MoModel mo:adModel.getMo()) {
                            if (!TextUtils.isEmpty(mo.getS())) {
                                HttpUtils.doGetAsyn(mo.getS(), null, null);
                            }
                        }
                    }
                }
            }
        }
        return views;
    }

    /**
     * Reports the click once per ad, tells the listener, then carries out the ad's action
     * according to getA().
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view tag is the ADModel set in createViews.
            final ADModel adModel = (ADModel) v.getTag(R.id.btn_tag);

            // Click reports are sent only on the first click of an ad, but the action below runs
            // on every click.
            if (!adModel.isClick()) {
                adModel.setClick(true);
                HttpUtils.doGetAsyn("https://c.r.ads.example/", RequestParamUtils.getParams(getRequestModel(), adModel, Constant.REQUEST_TYPE.CLICK_REPORT_AD, responseModel.getT()), null);
                if (adModel.getMo() != null && adModel.getMo().size() > 0) {
                    for (MoModel mo:adModel.getMo()) {
                        // fill touch coordinate placeholders, -999 when unknown
                        if (adModel.getS() == 1 && !TextUtils.isEmpty(mo.getC())) {
                            // The filled URL is written back into the mo entry. A coordinate of
                            // exactly 0 counts as unknown, so a touch at 0 also becomes -999; for
                            // example, down_x 12.5 gives "12.5" for [down_x] and "12" for
                            // [down_x_int].
                            mo.setC(mo.getC().replace("[down_x]", String.valueOf(touchLocation.down_x == 0 ? -999 : touchLocation.down_x))
                                    .replace("[down_x_int]", String.valueOf(touchLocation.down_x == 0 ? -999 : (int)touchLocation.down_x))
                                    .replace("[down_y]", String.valueOf(touchLocation.down_y == 0 ? -999 : touchLocation.down_y))
                                    .replace("[down_y_int]", String.valueOf(touchLocation.down_y == 0 ? -999 : (int)touchLocation.down_y))
                                    .replace("[up_x]", String.valueOf(touchLocation.up_x == 0 ? -999 : touchLocation.up_x))
                                    .replace("[up_x_int]", String.valueOf(touchLocation.up_x == 0 ? -999 : (int)touchLocation.up_x))
                                    .replace("[up_y]", String.valueOf(touchLocation.up_y == 0 ? -999 : touchLocation.up_y))
                                    .replace("[up_y_int]", String.valueOf(touchLocation.up_y == 0 ? -999 : (int)touchLocation.up_y)));
                        }
                        // The click URL is sent whether or not macros were replaced, as long as it
                        // is non-empty.
                        if (!TextUtils.isEmpty(mo.getC())) {
                            HttpUtils.doGetAsyn(mo.getC(), null, null);
                        }
                    }
                }
            }
            // Types 1 to 6 and 9 are handled below; any other value only reaches the listener and
            // starts nothing.
            int type = adModel.getA();
            if (onAdListener != null) {
                onAdListener.onClick(type);
            }
            // Stays null for branches that start a service or open an app themselves, which skips
            // the startActivity step at the end.
            Intent intent = null;
            switch (type) {
                case 1:
                    String cu = adModel.getCu();
                    if (adModel.getS() == 1) {
                        // Replaces macros in a local copy only, so the model's cu stays untouched;
                        // here [down_x] also gets the integer form.
                        cu = cu.replace("[down_x]", String.valueOf(touchLocation.down_x == 0 ? -999 : (int)touchLocation.down_x))
                                .replace("[down_x_int]", String.valueOf(touchLocation.down_x == 0 ? -999 : (int)touchLocation.down_x))
                                .replace("[down_y]", String.valueOf(touchLocation.down_y == 0 ? -999 : touchLocation.down_y))
                                .replace("[down_y_int]", String.valueOf(touchLocation.down_y == 0 ? -999 : (int)touchLocation.down_y))
                                .replace("[up_x]", String.valueOf(touchLocation.up_x == 0 ? -999 : touchLocation.up_x))
                                .replace("[up_x_int]", String.valueOf(touchLocation.up_x == 0 ? -999 : (int)touchLocation.up_x))
                                .replace("[up_y]", String.valueOf(touchLocation.up_y == 0 ? -999 : touchLocation.up_y))
                                .replace("[up_y_int]", String.valueOf(touchLocation.up_y == 0 ? -999 : (int)touchLocation.up_y));
                    }
                    // wb == 1 opens the URL in the SDK's own AdActivity; otherwise a browser view
                    // intent is used.
                    if (adModel.getWb() == 1) {
                        intent = new Intent(mContext, AdActivity.class);
                        intent.putExtra(AdActivity.URL, cu);

                    } else if(!cu.startsWith("http://") && !cu.startsWith("https://")){
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + cu));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cu));
                    }
                    break;
                case 2:
                    // The phone number from getPh() is put in a tel: URI for the dialer.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adModel.getPh()));
                    break;
                case 3:
                    // Opens an SMS to getPh() with getMe() as the message body.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + adModel.getPh()));
                    intent.putExtra("sms_body", adModel.getMe());
                    break;
                case 4:
                    intent = new Intent(Intent.ACTION_SENDTO);
                    // getEm() is used as the full data URI, with no scheme added, and getMe()
                    // becomes the message text.
                    intent.setData(Uri.parse(adModel.getEm()));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, adModel.getMe());
                    break;
                case 5:
                    // If the package from getPn() is already installed it is opened; if not, the
                    // download service is started.
                    if (!DeviceUtils.isInstalled(mContext, adModel.getPn())) {
                        // For the "gdt" union with no click id yet, the click URL must first be
                        // resolved into the real download link and click id before the download
                        // starts.
                        if ("gdt".equals(adModel.getUnion())) {
                            if (TextUtils.isEmpty(adModel.getGdtclickid())) {
                                // Unlike the other download branch, macros here are filled in no
                                // matter what getS() returns.
                                adModel.setCu(adModel.getCu().replace("[down_x]", String.valueOf(touchLocation.down_x == 0 ? -999 : touchLocation.down_x))
                                        .replace("[down_x_int]", String.valueOf(touchLocation.down_x == 0 ? -999 : (int)touchLocation.down_x))
                                        .replace("[down_y]", String.valueOf(touchLocation.down_y == 0 ? -999 : touchLocation.down_y))
                                        .replace("[down_y_int]", String.valueOf(touchLocation.down_y == 0 ? -999 : (int)touchLocation.down_y))
                                        .replace("[up_x]", String.valueOf(touchLocation.up_x == 0 ? -999 : touchLocation.up_x))
                                        .replace("[up_x_int]", String.valueOf(touchLocation.up_x == 0 ? -999 : (int)touchLocation.up_x))
                                        .replace("[up_y]", String.valueOf(touchLocation.up_y == 0 ? -999 : touchLocation.up_y))
                                        .replace("[up_y_int]", String.valueOf(touchLocation.up_y == 0 ? -999 : (int)touchLocation.up_y)));
                                // resolve the real download link and click id before downloading
                                HttpUtils.doGetAsyn(adModel.getCu(), null, new HttpUtils.CallBack() {
                                    @Override
                                    public void onRequestComplete(String result) {
                                        // If the reply cannot be parsed or ret is not 0, nothing
                                        // else happens and no download starts.
                                        GdtModel gdtModel = JSONUtils.getGdtModel(result);
                                        if (gdtModel != null && gdtModel.ret == 0) {
                                            adModel.setCu(gdtModel.data.dstlink);
                                            adModel.setGdtclickid(gdtModel.data.clickid);
                                            if (adModel.getMo() != null && adModel.getMo().size() > 0) {
                                                for (MoModel mo:adModel.getMo()) {
                                                    if (!TextUtils.isEmpty(mo.getDl())) {
                                                        // The [clickid] macro in each download_start URL is
                                                        // filled with the click id just received.
                                                        HttpUtils.doGetAsyn(JSONUtils.getDownLink(mo.getDl()).download_start.replace("[clickid]", adModel.getGdtclickid()), null, null);
                                                    }
                                                }
                                            }
                                            // The model, now holding the resolved link, is passed
                                            // to the DownUtil service under the key "AL".
                                            Intent downloadIntent = new Intent(mContext, DownUtil.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("AL", adModel);
                                            downloadIntent.putExtras(bundle);
                                            mContext.startService(downloadIntent);
                                        }
                                    }
                                });
                                // The download starts from the callback above, so returning here
                                // skips the direct download below and the intent step.
                                return;
                            }
                        } else {
                            // Non-"gdt" ads get macros filled only when getS() is 1, and their
                            // download_start URLs are sent without click id replacement.
                            if (adModel.getS() == 1) {
                                adModel.setCu(adModel.getCu().replace("[down_x]", String.valueOf(touchLocation.down_x == 0 ? -999 : touchLocation.down_x))
                                        .replace("[down_x_int]", String.valueOf(touchLocation.down_x == 0 ? -999 : (int)touchLocation.down_x))
                                        .replace("[down_y]", String.valueOf(touchLocation.down_y == 0 ? -999 : touchLocation.down_y))
                                        .replace("[down_y_int]", String.valueOf(touchLocation.down_y == 0 ? -999 : (int)touchLocation.down_y))
                                        .replace("[up_x]", String.valueOf(touchLocation.up_x == 0 ? -999 : touchLocation.up_x))
                                        .replace("[up_x_int]", String.valueOf(touchLocation.up_x == 0 ? -999 : (int)touchLocation.up_x))
                                        .replace("[up_y]", String.valueOf(touchLocation.up_y == 0 ? -999 : touchLocation.up_y))
                                        .replace("[up_y_int]", String.valueOf(touchLocation.up_y == 0 ? -999 : (int)touchLocation.up_y)));
                            }
                            if (adModel.getMo() != null && adModel.getMo().size() > 0) {
                                for (MoModel mo:adModel.getMo()) {
                                    if (!TextUtils.isEmpty(mo.getDl())) {
                                        HttpUtils.doGetAsyn(JSONUtils.getDownLink(mo.getDl()).download_start, null, null);
                                    }
                                }
                            }
                        }
                        // Also reached by a "gdt" ad whose click id is already set, which
                        // downloads straight from its stored cu without sending any download_start
                        // reports.
                        Intent downloadIntent = new Intent(mContext, DownUtil.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("AL", adModel);
                        downloadIntent.putExtras(bundle);
                        mContext.startService(downloadIntent);
                    } else {
                        // Installed apps are opened by Utils.openApp instead of being downloaded
                        // again.
                        Utils.openApp(mContext, adModel.getPn());
                    }
                    break;
                case 6:
                    // cu is used as it stands, with no scheme check and no macro replacement.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getCu()));
                    break;
                case 9:
                    // An empty getDplurl() leaves intent null, so type 9 then does nothing beyond
                    // the listener call.
                    if (!TextUtils.isEmpty(adModel.getDplurl())) {
                        // When dealDeepLink returns true, only the macro-filled cd URLs are sent;
                        // when it returns false, cu opens the same way as type 1, but without
                        // macro replacement.
                        if (dealDeepLink(adModel.getDplurl(), mContext)) {
                            if (adModel.getMo() != null) {
                                for (MoModel mo : adModel.getMo()) {
                                    if (!TextUtils.isEmpty(mo.getCd())) {
                                        HttpUtils.doGetAsyn(mo.getCd().replace("[down_x]", String.valueOf(touchLocation.down_x == 0 ? -999 : touchLocation.down_x))
                                                .replace("[down_x_int]", String.valueOf(touchLocation.down_x == 0 ? -999 : (int) touchLocation.down_x))
                                                .replace("[down_y]", String.valueOf(touchLocation.down_y == 0 ? -999 : touchLocation.down_y))
                                                .replace("[down_y_int]", String.valueOf(touchLocation.down_y == 0 ? -999 : (int) touchLocation.down_y))
                                                .replace("[up_x]", String.valueOf(touchLocation.up_x == 0 ? -999 : touchLocation.up_x))
                                                .replace("[up_x_int]", String.valueOf(touchLocation.up_x == 0 ? -999 : (int) touchLocation.up_x))
                                                .replace("[up_y]", String.valueOf(touchLocation.up_y == 0 ? -999 : touchLocation.up_y))
                                                .replace("[up_y_int]", String.valueOf(touchLocation.up_y == 0 ? -999 : (int) touchLocation.up_y)), null, null);
                                    }
                                }
                            }
                        } else if (adModel.getWb() == 1) {
                            intent = new Intent(mContext, AdActivity.class);
                            intent.putExtra(AdActivity.URL, adModel.getCu());
                        } else if(!adModel.getCu().startsWith("http://") && !adModel.getCu().startsWith("https://")){
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + adModel.getCu()));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adModel.getCu()));
                        }
                    }
                    break;
            }
            // Started with FLAG_ACTIVITY_NEW_TASK, which Android requires when mContext is not an
            // Activity.
            if (intent != null) {
                try {
                    // If no app can handle the intent, startActivity throws and the catch below
                    // logs the error instead of crashing.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Stored for this manager's request and report callbacks and also handed to the banner view.
     */
    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
        if (adBanner != null) {
            adBanner.setOnAdListener(onAdListener);
        }
    }

    /**
     * Calls the base class cleanup and then stops the pager's auto-scrolling.
     */
    public void onDestory() {
        super.destory();
        if (viewPager != null)
            viewPager.stopAutoScroll();
    }

    /**
     * Multiplies by a long literal so large values cannot overflow int; for example, 3,000,000
     * seconds gives 3,000,000,000 ms, which is above Integer.MAX_VALUE.
     */
    private long toMillis(int seconds) {
        return seconds * 1000L;
    }
}
