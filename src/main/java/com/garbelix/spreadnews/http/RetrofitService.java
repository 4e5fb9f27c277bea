/*
 * Wraps the backend API as one Retrofit client per base URL, cached by HostType index, and offers
 * one method per endpoint. Each endpoint method fills a string map, posts it through GarbeLixApi
 * and passes the Observable to toSubscribe. toSubscribe adds an optional delay and then applies
 * handleResult. handleResult runs the call on the IO scheduler, delivers on the Android main
 * thread, turns the HttpResult code into either the data string or an exception, and retries
 * through RetryWithDelay. The client's interceptor adds the token, market name and device headers
 * to every POST, so endpoint methods pass only their own fields.
 */
package com.garbelix.spreadnews.http;

import android.util.SparseArray;

import com.garbelix.spreadnews.App;
import com.garbelix.spreadnews.bean.UploadBean;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.http.adapter.FastjsonConverterFactory;
import com.garbelix.spreadnews.http.observer.RetryWithDelay;
import com.garbelix.spreadnews.util.AppUtils;
import com.garbelix.spreadnews.util.SPUtils;
import com.garbelix.spreadnews.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitService {


    /**
     * Holds at most one instance per HostType index; the constructor argument is only an initial
     * capacity. Instances are created lazily in getInstance and never removed, so changing the
     * stored host switches to a different cached instance rather than rebuilding one.
     */
    private static SparseArray<RetrofitService> sparseArray = new SparseArray<>(HostType.values().length);
    private GarbeLixApi mApi;
    private OkHttpClient mClient;
    /**
     * Read from preferences once, when the instance is built.
     */
    private String channel;


    /**
     * The host should be one of the HostType URLs. Responses are parsed by the fastjson converter,
     * and calls are adapted to RxJava2 Observables.
     */
    private RetrofitService(String host) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(getOkHttpClient())
                .addConverterFactory(FastjsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApi = retrofit.create(GarbeLixApi.class);
        channel = SPUtils.getInstance().getString("channel");
        // When the stored channel string is empty, the literal default below is used.
        if (StringUtils.isEmpty(channel)) {
            channel = "zhenliao";
        }

    }

    /**
     * The host index is read from preferences on every call, so a changed DEV_HOST value takes
     * effect on the next call. Index 0 selects DEV and 1 selects Test. The default of 2 selects
     * Official, and a too-large index such as 5 also falls back to 2.
     */
    public static RetrofitService getInstance() {
        int hostType = SPUtils.getInstance().getInt("DEV_HOST", 2);
        if (hostType >= HostType.values().length) {
            hostType = 2;
        }
        String host = HostType.values()[hostType].getHost();
        RetrofitService retrofitService = sparseArray.get(hostType);
        if (null == retrofitService) {
            retrofitService = new RetrofitService(host);
            sparseArray.put(hostType, retrofitService);
        }
        return retrofitService;

    }

    /**
     * Builds the client lazily with double-checked locking on the class, so after the first build
     * it is returned without locking. mClient is an instance field, so each cached
     * RetrofitService, one per host, builds and keeps its own client.
     */
    private OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            synchronized (RetrofitService.class) {
                // The cache lives in a HttpCache folder under the app cache directory, with a
                // limit of 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB).
                Cache cache = new Cache(new File(App.getContext().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                if (mClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.cache(cache);
                    // Connecting, reading and writing each time out after 6 seconds.
                    builder.connectTimeout(6, TimeUnit.SECONDS);
                    builder.readTimeout(6, TimeUnit.SECONDS);
                    builder.writeTimeout(6, TimeUnit.SECONDS);
                    builder.addInterceptor(new CommonParamsInterceptor() {
                        @Override
                        protected Map<String, String> getFormBodyParamMap() {
                            HashMap<String, String> hashMap = new HashMap<>();
                            String token = SPUtils.getInstance().getString("user_token");
                            if (!StringUtils.isEmpty(token)) {
                                hashMap.put("token", token);
                            }
                            hashMap.put("market_name", AppUtils.getChannel(App.getContext()));
                            return hashMap;
                        }
                    });
                    mClient = builder.build();
                }
            }
        }
        return mClient;
    }


    /**
     * Cancels the queued and running calls of this instance's client only; clients for other hosts
     * carry on. The constructor sets mClient through getOkHttpClient, so it is non-null here.
     */
    public void cancelAllRequest() {
        mClient.dispatcher().cancelAll();
    }

    /**
     * delayTime is in milliseconds. A value of 0 skips the delay operator, and any other value,
     * such as upgrade's 1000, holds back the response by that long before handleResult maps it.
     * The caller's T must match the payload type of the HttpResult that upstream emits.
     */
    private <T> Observable<T> toSubscribe(Observable upstream, long delayTime) {
        if (delayTime == 0) {
            return upstream.compose(handleResult());
        } else {
            upstream = upstream.delay(delayTime, TimeUnit.MILLISECONDS);
            return upstream.compose(handleResult());
        }
    }


    /**
     * Codes are checked in order, so 402, 401 and 404 raise their own exceptions and never reach
     * the general ApiException rule. Any code other than 1 then becomes an ApiException with the
     * code and message. For example, code 1 with data "ok" emits "ok", and code 500 fails with
     * ApiException(500, msg). The map comes after observeOn, so it runs on the main thread, and
     * RetryWithDelay(3, 10) receives every error, including these mapped ones.
     */
    public <T> ObservableTransformer<HttpResult<T>, T> handleResult() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    if (result.getCode() == 402) {
                        throw new TokenInvalidException(result.getData());
                    } else if (result.getCode() == 401) {
                        throw new TokenExpireException();
                    } else if (result.getCode() == 404) {
                        throw new UserLockedException(result.getCode(), result.getMsg());
                    }
                    if (result.getCode() != 1) {
                        throw new ApiException(result.getCode(), result.getMsg());
                    }
                    return result.getData();
                }).retryWhen(new RetryWithDelay(3, 10));
    }


    /**
     * Wraps an existing value as an Observable that emits it once and then completes; any
     * exception raised while emitting is sent to onError.
     */
    private <T> Observable<T> createData(final T t) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }


    /**
     * Numbers become strings by concatenation, so page 2 is sent as "2". The interceptor adds the
     * token and market_name to this form POST.
     */
    public Observable<String> getNews(int typeId, int status, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("type_id", "" + typeId);
        map.put("status", "" + status);
        map.put("page", "" + page);
        return toSubscribe(mApi.postRequest("/news_lists", map), 0);

    }


    public Observable<String> getSearchResult(String keyword, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("keyword", keyword);
        return toSubscribe(mApi.postRequest("/news_search", map), 0);

    }

    public Observable<String> getNewsDetail(String newsId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", newsId);
        return toSubscribe(mApi.postRequest("/news_detail", map), 0);

    }

    public Observable<String> newsLike(String newsId) {
        Map<String, String> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("is_like", "1");
        return toSubscribe(mApi.postRequest("/news_like", map), 0);

    }

    public Observable<String> newsCollect(String newsId, int isCollection) {
        Map<String, String> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("is_collection", "" + isCollection);
        return toSubscribe(mApi.postRequest("/news_collection", map), 0);

    }

    public Observable<String> getShareInfo(String newsId) {
        Map<String, String> map = new HashMap<>();
        map.put("news_id", newsId);
        return toSubscribe(mApi.postRequest("/get_share", map), 0);

    }

    /**
     * The map is empty, but the call is still a form POST, so the server receives only the
     * interceptor's common fields.
     */
    public Observable<String> getInvite() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/get_invite", map), 0);

    }


    /**
     * The caller's map is copied, so it is never changed. recommend_id is taken from the stored
     * openinstall_id, or an empty string if none is stored, and it replaces any recommend_id the
     * caller passed.
     */
    public Observable<String> loginWX(HashMap<String, String> map) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.putAll(map);
        String openinstallId = SPUtils.getInstance().getString("openinstall_id", "");
        hashMap.put("recommend_id", openinstallId);
        return toSubscribe(mApi.postRequest("/wx_login", hashMap), 0);

    }

    /**
     * Applies the same copying and recommend_id rule as loginWX, but posts to the SMS check
     * endpoint.
     */
    public Observable<String> loginPhone(HashMap<String, String> map) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.putAll(map);
        String openinstallId = SPUtils.getInstance().getString("openinstall_id", "");
        hashMap.put("recommend_id", openinstallId);
        return toSubscribe(mApi.postRequest("/check_sms", hashMap), 0);

    }


    public Observable<String> getCode(String phoneNum, int codeType) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("type", "" + codeType);
        return toSubscribe(mApi.postRequest("/send_sms", map), 0);

    }


    public Observable<String> unBindPhone(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        return toSubscribe(mApi.postRequest("/unbind_mobile", map), 0);

    }

    public Observable<String> bindPhone(String phoneNum, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("mobile", phoneNum);
        return toSubscribe(mApi.postRequest("/bind_mobile", map), 0);

    }

    /**
     * Copies the caller's fields into a new map, leaving the caller's map untouched.
     */
    public Observable<String> updateUserInfo(HashMap<String, String> map) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.putAll(map);
        return toSubscribe(mApi.postRequest("/update_user", hashMap), 0);

    }


    public Observable<String> getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/user_info", map), 0);

    }


    public Observable<String> getSignData() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/index_sign", map), 0);

    }


    public Observable<String> sign() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/check_sign", map), 0);

    }


    public Observable<String> taskList() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/welfare_list", map), 0);

    }


    public Observable<String> collectionList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        return toSubscribe(mApi.postRequest("/collection_list", map), 0);

    }


    public Observable<String> shareCallBack(String newsId, String shareUrl, int place) {
        Map<String, String> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("share_url", shareUrl);
        map.put("place", "" + place);
        return toSubscribe(mApi.postRequest("/share_callback", map), 0);

    }


    public Observable<String> goodsList() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/goods_list", map), 0);

    }


    public Observable<String> getFriend(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        return toSubscribe(mApi.postRequest("/my_friend", map), 0);

    }


    public Observable<String> getRecord(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        return toSubscribe(mApi.postRequest("/withdraw_log", map), 0);

    }


    public Observable<String> getCash(String goodsId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", "" + goodsId);
        map.put("type", "" + type);
        return toSubscribe(mApi.postRequest("/withdraw", map), 0);

    }

    /**
     * uid is added only when a user is stored locally; otherwise the server gets only the page and
     * the interceptor's fields.
     */
    public Observable<String> noticeList(String page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        UserInfoBean userInfoBean = UserInfoBean.loadUser();
        if (userInfoBean != null) {
            map.put("uid", userInfoBean.getId() + "");
        }
        return toSubscribe(mApi.postRequest("/notice_list", map), 0);

    }

    public Observable<String> noticeDetail(String nid) {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        return toSubscribe(mApi.postRequest("/notice_info", map), 0);
    }

    public Observable<String> getTopMessage() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/invite_news", map), 0);

    }

    public Observable<String> inviteCallback(int type, int place) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("place", "" + place);
        return toSubscribe(mApi.postRequest("/invite_callback", map), 0);

    }


    public Observable<String> userLog() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/user_logs", map), 0);

    }

    /**
     * user_id is added only when a stored user exists. bindPushToken sends these same fields to
     * this same path.
     */
    public Observable<String> bindDeviceToken(String deviceToken) {
        Map<String, String> map = new HashMap<>();
        map.put("device_token", deviceToken);
        UserInfoBean userInfoBean = UserInfoBean.loadUser();
        if (userInfoBean != null) {
            map.put("user_id", "" + userInfoBean.getId());
        }
        return toSubscribe(mApi.postRequest("/rec_device_token", map), 0);

    }

    public Observable<String> getCoinDetail(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        return toSubscribe(mApi.postRequest("/my_wallet", map), 0);

    }


    /**
     * Sends one part named file, whose filename is the bean's name and whose body is the whole
     * file with media type multipart/form-data, while the params map stays empty. The interceptor
     * rebuilds this body and puts token and market_name parts before the file part.
     */
    public Observable<String> uploadAvatar(UploadBean data) {
        Map<String, RequestBody> map = new HashMap<>();
        List<MultipartBody.Part> partList = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data.getFile());
        partList.add(MultipartBody.Part.createFormData("file", data.getName(), requestBody));
        return toSubscribe(mApi.uploads("/upload_file", map, partList), 0);
    }

    public Observable<String> getAlipayLogin() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/alipay_login", map), 0);

    }

    /**
     * Copies the caller's fields into a new map before posting, as updateUserInfo does.
     */
    public Observable<String> alipayCallback(HashMap<String, String> map) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.putAll(map);
        return toSubscribe(mApi.postRequest("/alipay_login_callback", hashMap), 0);

    }

    /**
     * This is the only endpoint here with a delay: toSubscribe holds back its response by 1000 ms.
     */
    public Observable<String> upgrade() {
        HashMap<String, String> map = new HashMap<>();
        return toSubscribe(mApi.postRequest("/upgrade", map), 1000);

    }


    public Observable<String> bindPushToken(String deviceToken) {
        Map<String, String> map = new HashMap<>();
        map.put("device_token", deviceToken);
        UserInfoBean userInfoBean = UserInfoBean.loadUser();
        if (userInfoBean != null) {
            map.put("user_id", "" + userInfoBean.getId());
        }
        return toSubscribe(mApi.postRequest("/rec_device_token", map), 0);
    }
}
