/*
 * Stand-in for the ad server behind com.jalvelio.adsdk (an ad service is not rebuilt; this one lets the library's
 * code run). It listens on 127.0.0.1 and start() points the JVM's http.proxyHost/http.proxyPort at it, so every
 * plain-http host the library names (ga.a.*, s.r.*, c.r.*, d.r.example) and the ones in its ads reach it as written.
 * A get-ad POST to a ga.a.* host answers the ad response of the form's ad type ("at") from ads.json beside this file,
 * cut to "rc" ads when rc is set; body "1" when the form carries no app key (pid), "2" when no ads exist for the type.
 * A *.png path answers a solid image, a *.apk path a small zip with its Content-Length, a /landing path a page;
 * any other request (show, click and download reports, trackers) answers 200 "ok". It records every request.
 */
package com.jalvelio.adsdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AdServer implements HttpHandler {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JSONObject ads;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private AdServer() throws Exception {
        ads = new JSONObject(new String(readAll(AdServer.class.getResourceAsStream("ads.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    public static AdServer start() throws Exception {
        AdServer adServer = new AdServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(adServer.server.getAddress().getPort()));
        return adServer;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request that reached it, in order: "METHOD http://host/path?query", a POST followed by " " and its body. */
    public List<String> requests() {
        return requests;
    }

    /** The recorded requests that start with prefix, e.g. "GET http://s.r.ads.example/". */
    public int count(String prefix) {
        int n = 0;
        for (String request : requests) {
            if (request.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getPath();
            String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            String method = exchange.getRequestMethod();
            requests.add(method + " http://" + host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    + ("POST".equals(method) ? " " + body : ""));
            byte[] out;
            String type = "text/plain";
            if ("POST".equals(method) && host.startsWith("ga.a.")) {
                out = getAd(form(body)).getBytes("UTF-8");
                type = "application/json";
            } else if (path.endsWith(".png")) {
                out = png(path);
                type = "image/png";
            } else if (path.endsWith(".apk")) {
                out = apk(path);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/landing")) {
                out = ("<html><head><title>Landing " + path + "</title></head><body>" + path + "</body></html>").getBytes("UTF-8");
                type = "text/html";
            } else {
                out = "ok".getBytes("UTF-8");
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private String getAd(Map<String, String> form) throws Exception {
        if (isEmpty(form.get("pid"))) {
            return "1";
        }
        JSONObject response = ads.optJSONObject(String.valueOf(form.get("at")));
        if (response == null) {
            return "2";
        }
        int rc = isEmpty(form.get("rc")) ? 0 : Integer.parseInt(form.get("rc"));
        JSONArray al = response.getJSONArray("al");
        if (rc > 0 && rc < al.length()) {
            JSONArray cut = new JSONArray();
            for (int i = 0; i < rc; i++) {
                cut.put(al.get(i));
            }
            response = new JSONObject(response.toString()).put("al", cut);
        }
        return response.toString();
    }

    /** The fields of a url-encoded form body; the aggregator's and bid servers parse theirs with it too. */
    public static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A 100x100 image in one colour taken from the path, so different creatives look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A small zip, as an APK is; the app's API stand-in serves its update package with it too. */
    public static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("assets/stand-in.txt"));
        zip.write(("Stand-in package served for " + path + "\n").getBytes("UTF-8"));
        zip.close();
        return out.toByteArray();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
