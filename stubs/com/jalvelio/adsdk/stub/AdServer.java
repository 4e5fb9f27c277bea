/*
 * Stand-in for the ad server behind com.jalvelio.adsdk (an ad service is not rebuilt; this one lets the library's
 * code run). It listens on 127.0.0.1 and start() points the JVM's http.proxyHost/http.proxyPort at it, so the
 * plain-http hosts in its ads reach it as written. The https hosts the library names (ga.a.*, s.r.*, c.r.*,
 * d.r.example) reach it through https.proxyHost/https.proxyPort: a CONNECT front joins each tunnel to an https
 * server here whose key, made at start by the JDK's keytool, names those hosts; start() makes that key's certificate
 * the one trust of HttpsURLConnection until stop().
 * A get-ad POST to a ga.a.* host answers the ad response of the form's ad type ("at") from ads.json beside this file,
 * cut to "rc" ads when rc is set; body "1" when the form carries no app key (pid), "2" when no ads exist for the type.
 * A *.png path answers a solid image, a *.apk path a small zip with its Content-Length, a /landing path a page;
 * any other request (show, click and download reports, trackers) answers 200 "ok". It records every request.
 */
package com.jalvelio.adsdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class AdServer implements HttpHandler {
    /** The https hosts the library names; the stand-in's certificate carries each as a DNS name. */
    private static final String[] HOSTS = {"ga.a.ads.example", "s.r.ads.example", "c.r.ads.example",
            "ga.a.adserver.example", "s.r.adserver.example", "c.r.adserver.example", "ga.a.adnetwork.example",
            "s.r.adnetwork.example", "c.r.adnetwork.example", "ga.a.adhost.example", "s.r.adhost.example",
            "c.r.adhost.example", "d.r.example"};
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static SSLContext tls;
    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final ServerSocket front;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JSONObject ads;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private AdServer() throws Exception {
        ads = new JSONObject(new String(readAll(AdServer.class.getResourceAsStream("ads.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        httpsServer.createContext("/", this);
        httpsServer.setExecutor(executor);
        httpsServer.start();
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        executor.execute(this::acceptTunnels);
    }

    public static AdServer start() throws Exception {
        AdServer adServer = new AdServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(adServer.server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(adServer.front.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        return adServer;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        try {
            front.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        server.stop(0);
        httpsServer.stop(0);
        executor.shutdownNow();
    }

    /** A TLS context whose key, made once by keytool, names HOSTS and whose one trusted certificate is that key's. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = new File(Files.createTempDirectory("adserver").toFile(), "key.p12");
            StringBuilder names = new StringBuilder("SAN=");
            for (String host : HOSTS) {
                names.append(names.length() > 4 ? ",dns:" : "dns:").append(host);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", new String(PASSWORD), "-alias", "ad-server", "-dname", "CN=ad server stand-in",
                    "-ext", names.toString())
                    .redirectErrorStream(true).start();
            String output = new String(readAll(keytool.getInputStream()), "UTF-8");
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, PASSWORD);
            }
            store.delete();
            store.getParentFile().delete();
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("ad-server", keys.getCertificate("ad-server"));
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            TrustManagerFactory trustManagers =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            tls = context;
        }
        return tls;
    }

    /** The https proxy: answers each CONNECT with 200, then joins its socket to the https server's, bytes both ways. */
    private void acceptTunnels() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Socket target = new Socket("127.0.0.1", httpsServer.getAddress().getPort());
                executor.execute(() -> {
                    try {
                        InputStream in = client.getInputStream();
                        for (int ends = 0, b; ends < 4; ends = b == '\r' || b == '\n' ? ends + 1 : 0) {
                            if ((b = in.read()) < 0) {
                                throw new IOException("CONNECT cut short");
                            }
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                        executor.execute(() -> pipe(target, client));
                        pipe(client, target);
                    } catch (IOException | RejectedExecutionException e) {
                        // stop() came while the tunnel was set up: closing it fails the client at once, where it would
                        // wait out its read timeout and hold up the HttpUtils requests queued behind it
                        close(client, target);
                    }
                });
            } catch (Exception e) {
                return; // stop() closed the front
            }
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed the sockets
        } finally {
            close(from, to);
        }
    }

    private static void close(Socket one, Socket other) {
        try {
            one.close();
            other.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every request that reached it, in order: "METHOD http://host/path?query" (https:// for the https hosts), a POST
     * followed by " " and its body.
     */
    public List<String> requests() {
        return requests;
    }

    /** The recorded requests that start with prefix, e.g. "GET https://s.r.ads.example/". */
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
            requests.add(method + (exchange instanceof HttpsExchange ? " https://" : " http://") + host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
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
