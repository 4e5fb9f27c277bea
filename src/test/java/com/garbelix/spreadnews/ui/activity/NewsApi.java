package com.garbelix.spreadnews.ui.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.http.HostType;
import com.garbelix.spreadnews.util.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import spreadnews.server.ApiServer;

/** What a test of the news screens asks the API stand-in itself: a user's token, the user's state on the server. */
public class NewsApi {

    /** Points the app's DEV host at the server. */
    public static void use(ApiServer server) {
        server.proxyThisJvm();
        SPUtils.getInstance().putInt("DEV_HOST", HostType.DEV.ordinal());
    }

    /** Signs a WeChat user in on the server and stores the token where the app keeps it. */
    public static String login(ApiServer server, String unionid) {
        String token = ((JSONObject) post(server, "/wx_login", "unionid=" + unionid)).getString("token");
        SPUtils.getInstance().putString("user_token", token);
        return token;
    }

    /** The envelope's data of a form POST, sent straight to the server. */
    public static Object post(ApiServer server, String path, String form) {
        try {
            return send(server, path, form);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object send(ApiServer server, String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path)
                .openConnection(Proxy.NO_PROXY);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).get("data");
        }
    }
}
