/*
 * Loads and serves ads for five formats: banner, interstitial, native, splash and native template.
 * All managers share static maps keyed by an ad key plus a format suffix such as "_banner". init
 * requests the remote config asynchronously, and AdRequestListener stores each returned AdRation
 * under its own key. A LoadAdRunnable then checks that the config exists, picks an AdModel
 * weighted by its pr value, marks it active and posts a RequestPlatformAd to the main thread,
 * which calls the subclass's handle. Platform results come back through AdInnerCallBack, which
 * calls the app's listener by reflection and queues report requests on the HttpRequest scheduler.
 */
package com.jalvelio.juhe_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvelio.juhe_sdk.SDKConfiguration;
import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.interfaces.AdViewBannerListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewInterListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewNativeTempListener;
import com.jalvelio.juhe_sdk.interfaces.AdViewSplashListener;
import com.jalvelio.juhe_sdk.interfaces.InnerCallback;
import com.jalvelio.juhe_sdk.interfaces.RequestListener;
import com.jalvelio.juhe_sdk.model.AdModel;
import com.jalvelio.juhe_sdk.model.AdRation;
import com.jalvelio.juhe_sdk.utils.HttpRequest;
import com.jalvelio.juhe_sdk.utils.LogUtils;
import com.jalvelio.juhe_sdk.utils.ScreenUtils;
import com.jalvelio.juhe_sdk.view.AdViewLayout;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 事件处理（总）管理
 */
public abstract class AdViewManager {

    /**
     * Starts null in every instance, so the constructor always creates it. It is bound to the main
     * looper, so any RequestPlatformAd posted here runs on the UI thread.
     */
    protected Handler handler = null;

    /**
     * Holds configs keyed by key plus suffix, e.g. "abc_banner". Only AdRequestListener.onSuccess
     * fills it. It stays null until the first init, and getAcitveAd, getAdRationContext and
     * getAdRation read it without a null check, so init must run first.
     */
    private static HashMap<String, AdRation> adRationList;

    //广告平台适配器 管理
    private static HashMap adAdapterList = new HashMap();

    //广告展示布局 管理
    private static HashMap adLayoutList = new HashMap();

    //广告监听 管理
    private static HashMap bannerListenerList, instlListenerList, nativeListenerList, splashListenerList, nativeTempListenerList;

    /**
     * Returns the configuration passed to the most recent init of any manager, because the field
     * is static. Returns null before any init.
     */
    public static SDKConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Shared by every subclass instance; each init call replaces it.
     */
    private static SDKConfiguration configuration;

    /**
     * Always the application context, so the manager does not keep an Activity alive.
     */
    protected Context mContext;

    public AdViewManager(Context mContext) {
        // The argument must be non-null, since getApplicationContext is called on it directly.
        this.mContext = mContext.getApplicationContext();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Creates any static map that is still null and stores the configuration before posting the
     * request, because the response handler writes into adRationList. The request is asynchronous,
     * so a LoadAdRunnable that runs before the response arrives finds no config and reports
     * onAdFailed.
     */
    protected void init(SDKConfiguration configuration, String key, String suffix) {
        //suffix  "_banner"、"_instl"、"_native"、"_spread"、"_nativetemp"
        this.configuration = configuration;

        if (null == adAdapterList) {
            adAdapterList = new HashMap();
        }

        if (null == adRationList) {
            adRationList = new HashMap<>();
        }

        if (null == adLayoutList) {
            adLayoutList = new HashMap();
        }

        if (null == bannerListenerList) {
            bannerListenerList = new HashMap();
        }

        if (null == instlListenerList) {
            instlListenerList = new HashMap();
        }

        if (null == nativeListenerList) {
            nativeListenerList = new HashMap();
        }

        if (null == nativeTempListenerList) {
            nativeTempListenerList = new HashMap();
        }

        if (null == splashListenerList) {
            splashListenerList = new HashMap();
        }
        // The response reaches AdRequestListener, which stores the ration under ration.getKey().
        // LoadAdRunnable later looks that config up as key + suffix.
        HttpRequest.getHttpRequest(getContext()).
                doPostAsyn("http://s.a.adserver.example/", configuration.appKey, key, suffix,
                        configuration.channel, new AdRequestListener());
    }

    public AdViewAdapter getAdViewAdapter(String name) {
        // Returns null both for an unknown name and for an adapter whose SoftReference the GC has
        // cleared under memory pressure.
        return (null == adAdapterList.get(name)) ? null : (AdViewAdapter) ((SoftReference) adAdapterList.get(name)).get();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Storing under an existing key replaces the previous adapter reference.
     */
    protected void storeAdapter(String key, AdViewAdapter adapter) {
        LogUtils.i("adapter add key=" + key + " adapter =" + adapter);
        adAdapterList.put(key, new SoftReference(adapter));
        LogUtils.i("adapter size is : " + adAdapterList.size());
    }

    /**
     * 获取接口实现
     *
     * @param key
     * @return
     */
    public Object getAdInteface(String key, String suffix) {
        // suffix must be non-null, because suffix.equals is called below even when the append step
        // is skipped.
        LogUtils.i(key + "  :  " + suffix);
        // Normalises the key: the suffix is appended unless the key already ends in one of the
        // five suffixes. So "abc" and "abc_banner" both resolve to "abc_banner". An empty suffix
        // matches no branch below and returns null.
        if (!TextUtils.isEmpty(suffix)) {
            if (!key.endsWith("_banner") && !key.endsWith("_instl") &&
                    !key.endsWith("_native") && !key.endsWith("_spread") && !key.endsWith("_nativetemp")) {
                key = key + suffix;
            }
        }
        // The casts only check the stored type. The caller still receives an Object and gets null
        // when nothing is registered under the key.
        if (suffix.equals("_banner")) {
            return null == bannerListenerList.get(key) ? null : (AdViewBannerListener) bannerListenerList.get(key);
        } else if (suffix.equals("_instl")) {
            return null == instlListenerList.get(key) ? null : (AdViewInterListener) instlListenerList.get(key);
        } else if (suffix.equals("_native")) {
            return null == nativeListenerList.get(key) ? null : (AdViewNativeListener) nativeListenerList.get(key);
        } else if (suffix.equals("_spread")) {
            return null == splashListenerList.get(key) ? null : (AdViewSplashListener) splashListenerList.get(key);
        } else if (suffix.equals("_nativetemp")) {
            return null == nativeTempListenerList.get(key) ? null : (AdViewNativeTempListener) nativeTempListenerList.get(key);
        }
        LogUtils.i("error suffix");
        return null;
    }

    /**
     * 绑定接口实现
     *
     * @param key
     * @param suffix
     * @param adInterface
     */
    protected void setAdListener(String key, String suffix, Object adInterface) {
        // A null listener is ignored, and any listener already registered for the key is kept.
        if (adInterface == null)
            return;
        // A listener of the wrong type throws ClassCastException; it is caught and printed, and
        // nothing is stored.
        try {
            // The suffix is always appended here, so callers pass the bare key, e.g. "abc" +
            // "_instl" gives "abc_instl". That matches what getAdInteface looks up.
            key = key + suffix;
            if (suffix.equals("_banner")) {
                AdViewBannerListener bannerListener = (AdViewBannerListener) adInterface;
                bannerListenerList.put(key, bannerListener);
            } else if (suffix.equals("_instl")) {
                AdViewInterListener instlListener = (AdViewInterListener) adInterface;
                instlListenerList.put(key, instlListener);
            } else if (suffix.equals("_native")) {
                AdViewNativeListener nativeListener = (AdViewNativeListener) adInterface;
                nativeListenerList.put(key, nativeListener);
            } else if (suffix.equals("_spread")) {
                AdViewSplashListener splashListener = (AdViewSplashListener) adInterface;
                splashListenerList.put(key, splashListener);
            } else if (suffix.equals("_nativetemp")) {
                AdViewNativeTempListener tempListener = (AdViewNativeTempListener) adInterface;
                nativeTempListenerList.put(key, tempListener);
            } else {
                LogUtils.i("error suffix");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the scheduler owned by the HttpRequest instance rather than creating one per manager.
     */
    protected ScheduledExecutorService getScheduler() {
        return HttpRequest.getHttpRequest(getContext()).getScheduler();
    }

    /**
     * False until the config for this key plus suffix has arrived through AdRequestListener.
     */
    protected boolean hasConfig(String key) {
        return (null != adRationList && 0 != adRationList.size() && null != adRationList.get(key));
    }

    /**
     * Uses the context last saved for the key by LoadAdRunnable. That context is null if no run
     * has stored one yet.
     */
    public synchronized AdViewLayout getView(AdViewManager adViewManager, String key) {
        return getView(getAdRationContext(key), adViewManager, key);
    }

    /**
     * 构造并返回实例化的广告内容视图
     *
     * @return 广告视图实例
     */
    protected synchronized AdViewLayout getView(Context context, AdViewManager adViewManager, String key) {
        AdViewLayout adViewLayout = null;
        try {
            if (null == adLayoutList) {
                adLayoutList = new HashMap();
            }
            // A cached layout is reused unless its SoftReference has been cleared, in which case a
            // new one is built and cached again.
            if (null != adLayoutList.get(key)) {
                adViewLayout = (AdViewLayout) ((SoftReference) adLayoutList.get(key)).get();
            }
            if (adViewLayout == null) {
                adViewLayout = new AdViewLayout(context, adViewManager);
                // The close-button setting is applied only when a layout is created, so a cached
                // layout keeps whatever it was built with.
                if (configuration.bannerSwitcher == SDKConfiguration.BannerSwitcher.CANCLOSED) {
                    adViewLayout.setCloceBtn(true);
                } else {
                    adViewLayout.setCloceBtn(false);
                }
                adLayoutList.put(key, new SoftReference(adViewLayout));
            }
            // The active ad is set by LoadAdRunnable. When it is null, the layout is returned
            // without updateRation.
            AdModel adModel = getAcitveAd(key);
            if (null != adModel) {
                adViewLayout.updateRation(adModel); // have a AdModel
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adViewLayout;
    }

    /**
     * 获取当前显示
     *
     * @param key
     * @return
     */
    protected synchronized AdModel getAcitveAd(String key) {
        // Returns null when the key has no config or no ad has been made active yet.
        return (null == adRationList.get(key)) ? null : adRationList.get(key).getActiveAd();
    }

    /**
     * 获取InterfaceClass 类型
     *
     * @param suffix
     * @return
     */
    protected Class getClassType(String suffix) {
        // Maps a format suffix to the listener interface used for reflection. Any other suffix
        // gives null, which makes notifyInterface do nothing.
        return suffix.equals("_banner")
                ? AdViewBannerListener.class : suffix.equals("_instl")
                ? AdViewInterListener.class : suffix.equals("_native")
                ? AdViewNativeListener.class : suffix.equals("_spread")
                ? AdViewSplashListener.class : suffix.equals("_nativetemp")
                ? AdViewNativeTempListener.class : null;
    }

    //移除key 的后缀（"_nativetemp" 须先于 "_native" 移除）
    protected String removeSuffix(String key) {
        // replace removes every occurrence, not only a trailing one. For example, "abc_nativetemp"
        // becomes "abc", and "a_banner_b_instl" becomes "a_b".
        return key.replace("_nativetemp", "").replace("_banner", "").replace("_instl", "").replace("_native", "")
                .replace("_spread", "");
    }

    /**
     * 动态方法调用
     *
     * @param className
     * @param methodName
     * @param obj
     * @param args
     */
    protected void invokeInterface(Class className, String methodName, Object obj, Object[] args) {
        // Builds the parameter types from each argument's runtime class, because getMethod needs
        // an exact signature match. Any failure is only printed and the listener is not called: no
        // such method, a null argument in getClass, a null args array, or an exception inside the
        // listener.
        Method method;
        try {
            if (null == obj) {

                LogUtils.i("interface is null");

            } else {
                Class[] paramTypes = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    // 接口中的 int 参数以 Integer 传入，须按 int 查找方法
                    paramTypes[i] = args[i] instanceof Integer ? int.class : args[i].getClass();
                }
                LogUtils.i("  Class Name  " + className.getName() + "     methodName== " + methodName);
                method = className.getMethod(methodName, paramTypes);
                method.invoke(obj, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //回调接口
    protected void notifyInterface(AdViewManager adViewManager, String key, String suffix, String methodName, Object[] args) {
        // A suffix outside the five known ones yields no interface class, so no listener is
        // called.
        Class interfaceClass = getClassType(suffix);
        if (null != interfaceClass) {
            // The listener is looked up through the given manager; its listener maps are static,
            // so all managers share them.
            invokeInterface(interfaceClass, methodName, adViewManager.getAdInteface(key, suffix), args);
        }
    }

    /**
     * 填充视图
     *
     * @param adView
     * @param view
     * @param adModel
     */
    public void pushSubView(AdViewLayout adView, View view, AdModel adModel) {
        // Sizes the view from configuration.adSize. Examples: BANNER_SMART on a 1080 px wide
        // screen gives 1080 x 168 (1080 / 6.4 = 168.75, truncated). BANNER_480X75 at density 2.0
        // gives 960 x 150. BANNER_728X90 at density 2.0 gives 1458 x 180. Any other size keeps
        // MATCH_PARENT x WRAP_CONTENT.
        if (adView == null || view == null || adModel == null)
            return;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            switch (configuration.adSize) {
                case BANNER_SMART:
                    width = ScreenUtils.getScreenWidth(getContext());
                    height = (int) (width / 6.4);
                    break;
                case BANNER_480X75:
                    width = (int) (480.0 * ScreenUtils.getScreenDensity(getContext()));
                    height = (int) (75.0 * ScreenUtils.getScreenDensity(getContext()));
                    break;
                case BANNER_728X90:
                    width = (int) (729.0 * ScreenUtils.getScreenDensity(getContext()));
                    height = (int) (90.0 * ScreenUtils.getScreenDensity(getContext()));
                    break;
                default:
                    break;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); // 设置到父标签整体居中
            // 为了避免出现多个subView，先将全部的subViews删除再添加
            adView.removeAllViews();
            adView.removeAllViewsInLayout();
            adView.addView(view, 0, layoutParams);
            // Records the model on the layout after the view is added, then requests a redraw.
            adView.updateRation(adModel);
            adView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充视图
     *
     * @param adView
     * @param view
     * @param key
     */
    public void addSubView(AdViewLayout adView, View view, String key) {
        // The layout is cleared before the active ad is checked. If no ad is active, the method
        // returns and leaves the layout empty.
        if (adView == null || view == null)
            return;
        // 为了避免出现多个subView，先清空再添加
        adView.removeAllViews();

        //---1 将当前的banner 显示出来
        if (!key.endsWith("_banner")) {
            // Banner state is always read from the "_banner" entry, e.g. "abc" is read as
            // "abc_banner".
            key = key + "_banner";
        }
        AdModel adModel = getAcitveAd(key);
        if (adModel == null) {
            LogUtils.i("activaAd is null");
            return;
        }
        //---2 显示banner广告
        RelativeLayout.LayoutParams layoutParams;
        // Only a model whose getNa() equals "gdt", with BANNER_SMALL configured, gets a fixed 50
        // dp height, e.g. 150 px at density 3.0. Every other case wraps the content.
        if ("gdt".equals(adModel.getNa())) {
            if (configuration.adGdtSize == SDKConfiguration.AdGdtSize.BANNER_SMALL) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50.0 * ScreenUtils.getScreenDensity(getContext())));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); // 设置到父标签整体居中
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); // 设置到父标签整体居中
            }
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); // 设置到父标签整体居中
        }
        adView.addView(view, 0, layoutParams);
        adView.updateRation(adModel);
    }

    //保存当前key对应的上下文
    private void setAdRationContext(String key, Context context) {
        // Does nothing when no config exists for the key, so a context given before the config
        // arrives is not kept.
        if (null == adRationList || 0 == adRationList.size() || null == adRationList.get(key)) {
            return;
        }
        // The saved context is read back by getAdRationContext for getView and for report
        // requests.
        adRationList.get(key).setContextReference(context);
    }

    /**
     * 由key 取出最新保存的Context
     *
     * @param key
     * @return
     */
    public Context getAdRationContext(String key) {
        LogUtils.i("key=============getAdRationContext" + key);
        // Returns null for an unknown key. adRationList must already exist, because init creates
        // it.
        return (null == adRationList.get(key)) ? null : adRationList.get(key).getContextReference();

    }

    /**
     * 拿到后缀
     *
     * @param adModel
     */
    private static String getSuffix(AdModel adModel) {
        // Strips the key from the combined key, e.g. key "abc" with keySuffix "abc_spread" gives
        // "_spread". The result is used to pick the listener map and for reports.
        return (adModel == null) ? null : adModel.getKeySuffix().replace(adModel.getKey(), "");
    }

    /**
     * Returns null until the config for the key has arrived.
     */
    protected synchronized AdRation getAdRation(String key) {
        return adRationList.get(key);
    }

    /**
     * 获取AdModel
     *
     * @param ration
     * @return
     */
    protected synchronized AdModel getAdModel(AdRation ration) {
        if (null == ration || null == ration.getRationList() || 0 == ration.getRationList().size()) {
            LogUtils.i("getAdModel is null");
            return null;
        }

        // A single candidate is returned whatever its pr is.
        if (1 == ration.getRationList().size()) {
            return ration.getRationList().get(0);
        } else {
            // Weighted draw: with pr values 30, 50, 20 the total is 100. A draw of 65 passes 30,
            // then reaches 80 >= 65, so the second model is chosen.
            int totalProbability = 0;
            for (AdModel tmpAdModel : ration.getRationList()) {
                totalProbability += tmpAdModel.getPr();
            }
            if (0 == totalProbability) {
                //后端没配置概率时，返回列表中的第一个
                return ration.getRationList().get(0);
            }
            int randomInt = 0;
            // nextInt needs a positive bound. If the total is negative, randomInt stays 0.
            if (totalProbability > 0) {
                randomInt = new Random().nextInt(totalProbability) + 1;
            }
            int currentPr = 0;
            AdModel adModel = null;
            for (Iterator it = ration.getRationList().iterator(); it.hasNext(); ) {
                adModel = (AdModel) it.next();
                currentPr += adModel.getPr();

                // randomInt is at least 1 in the weighted case, so a model with pr 0 can never be
                // the first to reach it and is never picked.
                if (currentPr >= randomInt) {
                    break;
                }
            }
            LogUtils.i(adModel.getNa() + ";pr" + adModel.getPr());
            //按概率随机选出的
            return adModel;
        }
    }

    /**
     * 监听主接口是否请求成功
     */
    class AdRequestListener implements RequestListener {

        /**
         * Replaces any ration already stored under the same key, including the ad it had marked
         * active.
         */
        @Override
        public void onSuccess(AdRation ration) {
            //----存储config 配置数据
            adRationList.put(ration.getKey(), ration);
        }

        @Override
        public void onError(String msg) {
            // Nothing is stored, so hasConfig stays false for this key.
            LogUtils.e("onError " + msg);
        }
    }

    //产生一个新的AdRequest请求
    public class LoadAdRunnable implements Runnable {

        /**
         * Weak, so a queued runnable does not keep its manager alive.
         */
        private WeakReference<AdViewManager> adViewManagerWeakReference;

        private String key, suffix;

        /**
         * width, height and count stay 0 when a shorter constructor is used.
         */
        private int count, width, height;

        private String keySuffix;

        private Context context;

        /**
         * count is applied only for "_native" and "_nativetemp" requests.
         */
        public LoadAdRunnable(Context context, AdViewManager adViewManager, String key, String suffix, int count) {
            adViewManagerWeakReference = new WeakReference<>(adViewManager);
            this.context = context;
            this.key = key;
            this.suffix = suffix;
            this.count = count;
        }

        public LoadAdRunnable(Context context, AdViewManager adViewManager, String key, String suffix) {
            adViewManagerWeakReference = new WeakReference<>(adViewManager);
            this.context = context;
            this.key = key;
            this.suffix = suffix;
        }

        /**
         * 模板请求
         *
         * @param context
         * @param adViewManager
         * @param key
         * @param suffix
         * @param width
         * @param height
         * @param count
         */
        public LoadAdRunnable(Context context, AdViewManager adViewManager, String key, String suffix, int width, int height, int count) {
            adViewManagerWeakReference = new WeakReference<>(adViewManager);
            this.context = context;
            this.key = key;
            this.suffix = suffix;
            this.width = width;
            this.height = height;
            this.count = count;
        }

        @Override
        public final synchronized void run() {
            try {
                keySuffix = key + suffix;
                LogUtils.i("InitRunnable: " + key);
                if (!adViewManagerWeakReference.get().hasConfig(keySuffix)) {
                    LogUtils.i("Can not find the config with key, plz check later");
                    // The bare key is passed, and getAdInteface appends the suffix to find the
                    // listener.
                    adViewManagerWeakReference.get().notifyInterface(adViewManagerWeakReference.get(), key, suffix,
                            "onAdFailed", new String[]{"Can not find the config with key, plz check later"});
                    return;
                }
                // Saved before the model is chosen, so getView and reports for this key use this
                // context.
                if (null != context) {
                    adViewManagerWeakReference.get().setAdRationContext(keySuffix, context);
                }
                //拿广告配置
                AdModel adModel = adViewManagerWeakReference.get().getAdModel(adViewManagerWeakReference.get().getAdRation(keySuffix));
                if (null == adModel) {
                    // If no model can be chosen, the subclass decides what happens through
                    // rotatePriAd.
                    adViewManagerWeakReference.get().rotatePriAd(keySuffix);
                } else {
                    // These setters change the AdModel held in the shared ration list, so the
                    // values stay on that model for later selections.
                    if ("_nativetemp".equals(suffix)) {
                        adModel.setWidth(width);
                        adModel.setHeight(height);
                        adModel.setCount(count);
                    } else if ("_native".equals(suffix)) {
                        adModel.setCount(count);
                    }
                    //保存当前请求的model
                    adRationList.get(keySuffix).setActiveAd(adModel);
                    //对应的适配器支持
                    adViewManagerWeakReference.get().handler.post(new RequestPlatformAd(adViewManagerWeakReference.get(), keySuffix));

                }

            } catch (Exception e) {
                // Any exception is reported to the listener as onAdFailed with the exception's
                // message.
                adViewManagerWeakReference.get().notifyInterface(adViewManagerWeakReference.get(), key, suffix, "onAdFailed", new String[]{e.getMessage()});
                e.printStackTrace();
            }

        }
    }

    //使用软引用，避免内存泄露
    public static class RequestPlatformAd implements Runnable {
        /**
         * Soft, so the GC may reclaim the manager while this task waits in the handler queue.
         */
        private SoftReference<AdViewManager> adViewManagerSoftReference;

        private String key;

        public RequestPlatformAd(AdViewManager adViewManager, String key) {
            this.key = key;
            adViewManagerSoftReference = new SoftReference(adViewManager);
        }

        @Override
        public final void run() {
            AdViewManager adViewManager = adViewManagerSoftReference.get();
            // If the manager has been reclaimed, the task does nothing.
            if (null != adViewManager) {
                adViewManager.handle(key);
            }
        }
    }

    //请求广告
    protected abstract void handle(String key);

    //轮询广告配置
    protected abstract void rotateAd(String key);

    /**
     * Called when no model could be chosen, and after a platform failure unless the manager is a
     * native template manager.
     */
    protected abstract void rotatePriAd(String key);

    protected abstract void rotateThreadedPri(String key, int interval);

    /**
     * Called from onAdRotated with the model's combined key plus suffix.
     */
    protected abstract void rotateThreadedDelayed(String key);

    /**
     * 向上报地址上报广告数据
     */
    public static class ReportRunnable implements Runnable {

        private Context mContext;
        private String urlStr;
        private String pid, key, suffix, aid, adp, channel;

        /**
         * Captures the app key, channel and model fields when constructed, so configuration must
         * already be set; a later init does not change a queued report.
         */
        public ReportRunnable(Context context, String urlStr, AdModel adModel, String aid) {
            this.mContext = context;
            this.urlStr = urlStr;
            pid = configuration.appKey;
            key = adModel.getKey();
            adp = adModel.getNa();
            channel = configuration.channel;
            suffix = getSuffix(adModel);
            this.aid = aid;
        }

        @Override
        public void run() {
            // Runs on the scheduler thread; the GET itself is performed by HttpRequest.reportGet.
            HttpRequest.getHttpRequest(mContext).
                    reportGet(urlStr, pid, key, suffix, aid, adp, channel);
        }
    }

    /**
     * Defers rotatePriAd so it can be scheduled; it does nothing if the manager has been
     * reclaimed.
     */
    public static class RotatePriAd implements Runnable {

        private SoftReference adViewManagerReference;

        private String key;

        public RotatePriAd(AdViewManager adViewManager, String key) {
            this.key = key;
            adViewManagerReference = new SoftReference(adViewManager);
        }

        @Override
        public final void run() {
            AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
            if (adViewManager != null) {
                adViewManager.rotatePriAd(key);
            }
        }
    }

    /**
     * 内部回调处理
     */
    public static class AdInnerCallBack implements InnerCallback {

        @Override
        public void onAdRotated(AdViewManager adViewManager, AdModel adModel) {
            adViewManager.rotateThreadedDelayed(adModel.getKeySuffix());
        }

        @Override
        public final void onAdRecieved(AdViewManager adViewManager, AdModel adModel, String key) {
            // Only managers that are neither native nor banner forward this to the app listener.
            if (!(adViewManager instanceof AdViewNativeManager)) {
                if (!(adViewManager instanceof AdViewBannerManager)) {
                    adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                            "onAdRecieved", new String[]{adViewManager.removeSuffix(key)});
                }
            }
        }

        @Override
        public final void onAdFailed(AdViewManager adViewManager, AdModel adModel, String key) {
            //---平台配置PR 修改的地方---
            adModel.setPr((int) (adModel.getPr() - (adModel.getPr() * 0.5)));
            LogUtils.i(AdViewManager.class.getName(), "============cnt=" + adModel.getCnt());
            // A non-banner manager stops after cnt reaches 10: it tells the listener and returns
            // before the report. Banner managers always rotate, and native template managers never
            // rotate here.
            if (!(adViewManager instanceof AdViewBannerManager) && adModel.getCnt() >= 10) {
                adViewManager.notifyInterface(adViewManager, adModel.getKey(),
                        getSuffix(adModel), "onAdFailed", new String[]{adViewManager.removeSuffix(key)});
                return;
            } else {
                if (!(adViewManager instanceof AdViewNativeTemplateManager)) {
                    adViewManager.rotatePriAd(adModel.getKeySuffix());
                }
            }
            // A report is sent only when aid is greater than 1.
            if (adModel.getAid() > 1) {
                adViewManager.getScheduler().execute(new AdViewManager.ReportRunnable(adViewManager.getAdRationContext(key),
                        "http://srn.r.adserver.example/", adModel, String.valueOf(adModel.getAid())));
            }
        }

        @Override
        public final void onAdReady(AdViewManager adViewManager, AdModel adModel, String key) {
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onAdReady", new String[]{adViewManager.removeSuffix(key)});
        }

        @Override
        public final void onAdClick(AdViewManager adViewManager, AdModel adModel, String key) {
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onAdClick", new String[]{adViewManager.removeSuffix(key)});
            // A splash manager reports only the first click of a model, using the click flag.
            // Other managers report every click, although the flag is set for them too.
            if (adViewManager instanceof AdViewSplashManager) {
                if (adModel.isClick()) {
                    return;
                }
            }
            if (adModel.getAid() > 1) {
                adModel.setClick(true);
                adViewManager.getScheduler().execute(new AdViewManager.ReportRunnable(adViewManager.getAdRationContext(key),
                        "http://c.r.adserver.example/", adModel, String.valueOf(adModel.getAid())));
            }

        }

        @Override
        public final void onAdDisplyed(AdViewManager adViewManager, AdModel adModel, String key) {
            // The listener method name is "onAdDisplay", while this callback is onAdDisplyed.
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onAdDisplay", new String[]{adViewManager.removeSuffix(key)});

            // A splash manager reports a display only once per model, using the show flag. Other
            // managers report every display.
            if (adViewManager instanceof AdViewSplashManager) {
                if (adModel.isShow()) {
                    return;
                }
            }

            if (adModel.getAid() > 1) {
                adModel.setShow(true);
                adViewManager.getScheduler().execute(new AdViewManager.ReportRunnable(adViewManager.getAdRationContext(key),
                        "http://s.r.adserver.example/", adModel, String.valueOf(adModel.getAid())));
            }

        }

        @Override
        public final void onAdClosed(AdViewManager adViewManager, AdModel adModel, String key) {
            // Interstitial managers receive onAdDismiss; all other managers receive onAdClose.
            if (adViewManager instanceof AdViewInterManager) {
                adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                        "onAdDismiss", new String[]{adViewManager.removeSuffix(key)});
            } else {
                adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                        "onAdClose", new String[]{adViewManager.removeSuffix(key)});
            }
        }

        @Override
        public final void onAdReturned(AdViewManager adViewManager, AdModel adModel, String key, List list) {
            // Two arguments are passed, so reflection looks for an onAdRecieved overload with a
            // second parameter matching the list's runtime class.
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onAdRecieved", new Object[]{adViewManager.removeSuffix(key), list});
            if (adModel.getAid() > 1) {
                adViewManager.getScheduler().execute(new AdViewManager.ReportRunnable(adViewManager.getAdRationContext(key),
                        "http://sda.r.adserver.example/", adModel, String.valueOf(adModel.getAid())));
            }
        }

        @Override
        public final void onAdStatusChanged(AdViewManager adViewManager, AdModel adModel, String key, int state) {
            // state is boxed to Integer here and mapped back to int by invokeInterface when
            // finding the method.
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onAdStatusChanged", new Object[]{adViewManager.removeSuffix(key), state});
        }

        public static void AdInnerCallBack(AdViewManager adViewManager, AdModel adModel) {

        }

        @Override
        public final void onAdSplashNotifyCallback(AdViewManager adViewManager, AdModel adModel, String key, ViewGroup spread, int remainSecond, int actionType) {
            // remainSecond and actionType are boxed and looked up as int, while spread is looked
            // up by its runtime class.
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onAdSplashNotifyCallback", new Object[]{adViewManager.removeSuffix(key), spread, remainSecond, actionType});
        }

        @Override
        public void onNativeTemp(AdViewManager adViewManager, AdModel adModel, String key, List views) {
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onNativeTemp", new Object[]{adViewManager.removeSuffix(key), views});
        }

        @Override
        public void onNativeClose(AdViewManager adViewManager, AdModel adModel, String key, Object object) {
            // Calls the listener's two-argument onAdClose, which is separate from the one-argument
            // form used by onAdClosed.
            adViewManager.notifyInterface(adViewManager, adModel.getKey(), getSuffix(adModel),
                    "onAdClose", new Object[]{adViewManager.removeSuffix(key), object});
        }
    }


}
