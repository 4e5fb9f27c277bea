package com.garbelix.spreadnews.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.garbelix.spreadnews.bean.UserInfoBean;
import com.garbelix.spreadnews.util.FastJSONParser;
import com.garbelix.spreadnews.util.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import spreadnews.server.ApiServer;

/** RetrofitService as the app calls it, on HostType.DEV pointed at the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitServiceTest {

    /**
     * One day in milliseconds, as a long. Products such as 31 * DAY = 2,678,400,000 exceed the int
     * range, and DAY being long keeps them in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static ApiServer server;
    private RetrofitService api;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start();
        server.proxyThisJvm();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The RxAndroid hooks are reset after the class so later test classes get the normal
        // main-thread scheduler.
        RxAndroidPlugins.reset();
    }

    @Before
    public void setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clearing drops the token and user saved by an earlier test.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().putInt("DEV_HOST", 0);
        api = RetrofitService.getInstance();
    }

    @Test
    public void code402RenewsTheTokenAndRetries() {
        String token = login("13800000002", "union-2");
        server.advance(8 * DAY);
        // Eight days on, the user-info call still succeeds with the right mobile number, and the
        // stored token has been replaced.
        assertEquals("13800000002", JSON.parseObject(api.getUserInfo().blockingFirst()).getString("mobile"));
        assertNotEquals(token, SPUtils.getInstance().getString("user_token"));
    }

    @Test
    public void code401DropsTheSession() {
        login("13800000003", "union-3");
        server.advance(31 * DAY);
        // Thirty-one days on, the call fails with ApiException code 403. The stored token is then
        // empty and no saved user can be loaded.
        assertEquals(403, ((ApiException) error(api.getUserInfo())).getCode());
        assertEquals("", SPUtils.getInstance().getString("user_token"));
        assertNull(UserInfoBean.loadUser());
    }

    @Test
    public void code404RaisesUserLockedException() {
        login("13800000004", "union-4");
        server.lock("13800000004");
        Throwable locked = error(api.getUserInfo());
        assertTrue(locked instanceof UserLockedException);
        assertEquals("账号已被冻结，请联系客服", locked.getMessage());
    }

    @Test
    public void aPostCarriesTheAppVersionOnce() throws IOException {
        // A one-element array lets the interceptor lambda hand the request it saw back to the
        // test.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor() {
                    @Override
                    protected Map<String, String> getFormBodyParamMap() {
                        // No extra form parameters are supplied, so only the interceptor's own
                        // additions reach the request.
                        return null;
                    }
                })
                .addInterceptor(chain -> new Response.Builder().request(sent[0] = chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(null, "")).build())
                .build();
        client.newCall(new Request.Builder().url("http://example.com/").post(new FormBody.Builder().build()).build()).execute();
        assertEquals(1, sent[0].headers("version").size());
    }

    private String login(String phone, String unionid) {
        api.getCode(phone, 1).blockingFirst();
        // The server is asked for the code it issued to this phone, since no real SMS is sent.
        HashMap<String, String> form = phoneForm(phone, server.smsCode(phone));
        form.put("unionid", unionid);
        loginAndSave(form);
        return SPUtils.getInstance().getString("user_token");
    }

    /** As LoginPresenter.loginPhone: keep the token, fetch the user, save it. */
    private void loginAndSave(HashMap<String, String> form) {
        String user = api.loginPhone(form).flatMap(s -> {
            // The token must be stored before getUserInfo is called, since that call is made with
            // the stored token.
            SPUtils.getInstance().putString("user_token", JSON.parseObject(s).getString("token"));
            return api.getUserInfo();
        }).blockingFirst();
        FastJSONParser.getBean(user, UserInfoBean.class).save2Local();
    }

    /** The form LoginActivity sends for a phone login without WeChat. */
    private static HashMap<String, String> phoneForm(String phone, String code) {
        HashMap<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("code", code);
        for (String key : new String[]{"unionid", "openid", "nickname", "avatar", "sex"}) {
            form.put(key, "");
        }
        return form;
    }

    private static Throwable error(Observable<String> call) {
        try {
            // blockingFirst rethrows a runtime failure as it is, so callers can test the thrown
            // type and its code.
            call.blockingFirst();
        } catch (RuntimeException e) {
            return e;
        }
        // fail throws, so the null return is never reached when the call succeeds.
        fail("the call succeeded");
        return null;
    }
}
