/*
 * Stand-in for the ad aggregator's server that com.jalvelio.juhe_sdk talks to (its config host
 * s.a.adserver.example and its report hosts), which can't be had here. A JDK HttpServer on
 * 127.0.0.1, reached as the JVM's HTTP proxy (useAsProxy), so the hosts in the code stay as
 * written. It answers the config POST (form fields ak, k, s, ch) with the rations of slot k for ad
 * type s from its data file, as {"k":slot,"al":[ration...]}, 404 for a slot or type it has none
 * for, and 200 to every report GET. It records each request it gets.
 */
package standin.juhe;

import com.jalvelio.adsdk.stub.AdServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class JuheServer {

    /** The data file it ships: slot → ad type suffix → rations (na, pid, sid, pr, aid, t, w, h). */
    public static final String RATIONS = "stubs/standin/juhe/rations.json";

    private final JSONObject rations;
    private final HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public JuheServer(String rationsFile) throws Exception {
        rations = new JSONObject(new String(Files.readAllBytes(Paths.get(rationsFile)), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's plain-http requests at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** Each request as "METHOD host/path?query body". */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(AdServer.readAll(exchange.getRequestBody()), "UTF-8");
        received.add(exchange.getRequestMethod() + " " + host + exchange.getRequestURI().getPath()
                + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
        String reply = "";
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod()) && "s.a.adserver.example".equals(host)) {
            Map<String, String> form = AdServer.form(body);
            JSONObject slot = rations.optJSONObject(String.valueOf(form.get("k")));
            JSONArray al = slot == null ? null : slot.optJSONArray(String.valueOf(form.get("s")));
            if (al == null) {
                status = 404;
            } else {
                reply = "{\"k\":" + JSONObject.quote(form.get("k")) + ",\"al\":" + al + "}";
            }
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
