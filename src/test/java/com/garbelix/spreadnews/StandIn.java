package com.garbelix.spreadnews;

import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.http.HostType;
import com.garbelix.spreadnews.util.SPUtils;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import cn.sharesdk.framework.ShareSDK;

import spreadnews.server.ApiServer;

/**
 * The stand-in server for one test, on a device whose settings, shared-file roots, local broadcasts and ShareSDK
 * platforms start afresh (their static caches outlive a test), and the server's users made as a WeChat login makes them.
 */
public class StandIn extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Exception {
        server = ApiServer.start();
        SPUtils.getInstance().clear();
        reach();
        forgetFileProviderRoots();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance"); // with receivers an earlier test left
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Field platforms = ShareSDK.class.getDeclaredField("platforms"); // with an earlier test's listener and shares
        platforms.setAccessible(true);
        ((Map<?, ?>) platforms.get(null)).clear();
    }

    /** FileProvider keeps the roots it found under the data folder of an earlier test: forgets them. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Points the app at the server, as each test starts: HostType.DEV through the JVM's proxy setting. */
    public void reach() {
        server.proxyThisJvm();
        SPUtils.getInstance().putInt("DEV_HOST", HostType.DEV.ordinal());
    }

    /** Posts a form straight to the server and answers its reply's data. */
    public JSONObject post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path)
                .openConnection(Proxy.NO_PROXY);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    /** A WeChat user (invited by the user inviterId when above 0); answers its token. */
    public String weChat(String unionid, int inviterId) throws IOException {
        return post("/wx_login", "unionid=" + unionid + "&recommend_id=" + inviterId).getString("token");
    }

    /** Signs a WeChat user in on this device as the app's login does (token and user info stored); answers its id. */
    public int signIn(String unionid) throws IOException {
        String token = weChat(unionid, 0);
        JSONObject info = post("/user_info", "token=" + token);
        SPUtils.getInstance().putString("user_token", token);
        SPUtils.getInstance().putString("user_info", info.toJSONString());
        return info.getIntValue("id");
    }
}
