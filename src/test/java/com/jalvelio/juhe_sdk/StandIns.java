/*
 * Starts feedads' BidServer, adsdk's AdServer and the aggregator's JuheServer on the loopback
 * address, then a fourth HttpServer that becomes the JVM's http proxy. After each of the first two
 * starts, http.proxyPort is read back as that server's port, so both ports are captured before the
 * router overwrites the property. forward() rebuilds the absolute URL from the Host header, picks
 * a target in portFor(), replays method, content type and body through that server used as a
 * proxy, and copies status, content type and body back. stop() closes the router first, then each
 * server.
 */
package com.jalvelio.juhe_sdk;

import com.evrovan.feedads.stub.BidServer;
import com.jalvelio.adsdk.stub.AdServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;

import standin.juhe.JuheServer;

/**
 * The servers juhe_sdk reaches, its own and, through its diankai and sogou adapters, adsdk's and
 * feedads', each on 127.0.0.1. The JVM's http proxy setting points at a router here that hands each
 * request to the server of its host; adsdk's https requests reach its server through the https proxy
 * setting AdServer.start() makes.
 */
public class StandIns {

    /**
     * Public so tests can read what the aggregator server received and ask its port.
     */
    public final JuheServer juhe;
    private final AdServer adsdk;
    private final BidServer feedads;
    /**
     * Captured from http.proxyPort during construction, because the property is later overwritten
     * with the router's port.
     */
    private final int adsdkPort;
    private final int feedadsPort;
    private final HttpServer router;

    public StandIns(String rations) throws Exception {
        feedads = new BidServer();
        feedads.useAsProxy();
        // Read before AdServer.start() runs, since the next read at adsdkPort takes the property's
        // new value.
        feedadsPort = Integer.parseInt(System.getProperty("http.proxyPort"));
        adsdk = AdServer.start();
        adsdkPort = Integer.parseInt(System.getProperty("http.proxyPort"));
        juhe = new JuheServer(rations);
        // Port 0 lets the system choose a free loopback port; the chosen one is read from
        // getAddress() below.
        router = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        router.createContext("/", this::forward);
        router.start();
        // Set last, so every http request made after construction goes to forward().
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(router.getAddress().getPort()));
    }

    public void stop() {
        // Router first so nothing is forwarded to a server already stopped; 0 means no wait for
        // open exchanges.
        router.stop(0);
        juhe.stop();
        adsdk.stop();
        feedads.stop();
    }

    private int portFor(String host) {
        // Hosts ending in .primary.example, .fallback.example or .feedsdk.example go to feedads; a
        // fixed set of adserver.example hosts, report.sdk.example and any host ending in
        // report.example go to the aggregator; the rest to adsdk. E.g. s.r.adserver.example and
        // c.r.report.example reach juhe, x.feedsdk.example reaches feedads.
        return host.matches(".*\\.(primary|fallback|feedsdk)\\.example") ? feedadsPort
                : host.matches("(s\\.a|srn\\.r|sda\\.r|s\\.r|c\\.r)\\.adserver\\.example|report\\.sdk\\.example|.*report\\.example")
                ? juhe.getPort() : adsdkPort;
    }

    private void forward(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        URI uri = exchange.getRequestURI();
        // Rebuilt as a plain http URL from the Host header plus the raw path and query, so
        // percent-encoding stays as sent.
        URL url = new URL("http://" + host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        // Connects through the chosen server acting as an http proxy, so it receives the same
        // absolute URL the client asked for.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", portFor(host))));
        connection.setRequestMethod(exchange.getRequestMethod());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            connection.setRequestProperty("Content-Type", type);
        }
        // Only a non-empty body switches the connection to output; bodiless GETs are sent as they
        // came.
        byte[] body = AdServer.readAll(exchange.getRequestBody());
        if (body.length > 0) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body);
        }
        int code = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream for codes of 400 and up, so those read
        // getErrorStream, which may be null; null becomes an empty reply.
        InputStream answer = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] reply = answer == null ? new byte[0] : AdServer.readAll(answer);
        if (connection.getContentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", connection.getContentType());
        }
        // -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }
}
