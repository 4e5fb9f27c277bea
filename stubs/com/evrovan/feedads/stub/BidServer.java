/*
 * Stand-in for the feed-ads bid server and its tracer log endpoint (an ad service is not rebuilt here).
 * A JDK HttpServer on 127.0.0.1 at a free port. useAsProxy() sets the JVM's http.proxyHost/http.proxyPort to
 * it, so the plain-http hosts the library names reach it unchanged. /ldsbid answers status 0 and one ad for
 * the first template the request names (status 1 when it names none), with no image for a template of height
 * 0; its page, image and report URLs point back at the host that was asked. Every other path (the tracer
 * upload /tracer/sdk, the reports) answers 200.
 * Every request is recorded; setFailing(true) makes every answer a 503, failAfter(n) every answer after n more bids.
 */
package com.evrovan.feedads.stub;

import com.jalvelio.adsdk.stub.AdServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BidServer {
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean failing;
    private int served;
    private volatile int failFrom = Integer.MAX_VALUE;

    public BidServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public synchronized void failAfter(int bids) {
        failFrom = served + bids;
    }

    public void stop() {
        server.stop(0);
    }

    /** The query and body ("query body") of each request that reached path, in arrival order. */
    public List<String> received(String path) {
        List<String> result = new ArrayList<>();
        for (String request : requests) {
            if (request.startsWith(path + " ")) {
                result.add(request.substring(path.length() + 1));
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String body = new String(AdServer.readAll(exchange.getRequestBody()), "UTF-8");
        requests.add(uri.getPath() + " " + uri.getRawQuery() + " " + body);
        int code = failing || served >= failFrom ? 503 : 200;
        String answer = "";
        if (code == 200 && "/ldsbid".equals(uri.getPath())) {
            try {
                answer = bid("http://" + exchange.getRequestHeaders().getFirst("Host"), new JSONObject(body));
            } catch (JSONException e) {
                code = 400;
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized String bid(String base, JSONObject request) throws JSONException {
        JSONArray templates = request.optJSONArray("templates");
        if (templates == null || templates.length() == 0) {
            return new JSONObject().put("status", 1).toString();
        }
        JSONObject tpl = templates.getJSONObject(0);
        int n = ++served;
        String pvid = request.getString("pvid");
        JSONObject ad = new JSONObject()
                .put("templateid", tpl.getInt("tpl_id"))
                .put("title", "Ad " + n + " for " + request.optString("mid"))
                .put("imglist", tpl.getInt("h") == 0 ? new JSONArray() // a text template: no images
                        : new JSONArray().put(base + "/img/" + n + "_" + tpl.getInt("w") + "x" + tpl.getInt("h") + ".png"))
                .put("client", "Advertiser " + n)
                .put("clickurl", base + "/page/" + n)
                .put("imptrackers", new JSONArray().put(base + "/imp?pvid=" + pvid))
                .put("clicktrackers", new JSONArray().put(base + "/clk?pvid=" + pvid
                        + "&down=__DOWN_X__,__DOWN_Y__&up=__UP_X__,__UP_Y__"));
        return new JSONObject().put("status", 0).put("adinfo", ad).toString();
    }
}
